package network;

import unnamed.SendRequest;

/**
 * Submits a score to the online table through SendRequest, on its own thread.
 */
public class NetworkConnector {

    /** SendRequest sends MenuScreen.pendingScore, the score passed here, with the entered name. */
    public static void submitScore(int score) {
        SendRequest request = new SendRequest();
        request.requestType = 2;
        request.start();
    }
}
