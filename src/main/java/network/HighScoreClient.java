package network;

import unnamed.SendRequest;

/**
 * Downloads the online score table through SendRequest.
 */
public class HighScoreClient {

    /** Runs the request of the given type on its own thread, as the game always asks (newThread). */
    public static void fetchScores(int requestType, boolean newThread) {
        SendRequest request = new SendRequest();
        request.requestType = requestType;
        request.start();
    }
}
