/*
 * Runs one HTTP exchange with the score server on its own thread, chosen by requestType, which is
 * set before start(). Type 1 fetches the top-ten list, reads the body as text and hands it to
 * MenuScreen.parseScores; a failure resets the MenuScreen request flags. Type 2 submits
 * MenuScreen.playerName and pendingScore, and sets scoreSubmitted to reflect success. The
 * connection and stream are static, so every instance and closeConnection share them.
 */
package unnamed;

import java.io.InputStream;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;

public class SendRequest extends Thread implements Constants {

    public static HttpConnection connection;
    public static InputStream inputStream;
    /**
     * Only 1 and 2 are handled; any other value makes run return without doing anything.
     */
    public int requestType;
    /** The score server; -Dscore.server=host:port points the requests at another one. */
    public static String server = System.getProperty("score.server") != null ? System.getProperty("score.server") : "203.0.113.10";

    public void run() {
        switch(requestType) {

                // Handle score list request
            case 1:
                try {
                    // Build URL with game parameters
                    String url = "http://" + server + "/wapsite/ShowScore.asp?game=AlpsChallenge&series=60&top=10";

                    // Open connection to server
                    connection = (HttpConnection) Connector.open(url);
                    inputStream = connection.openInputStream();

                    // Get response details
                    connection.getType();
                    // HttpConnection reports -1 when the length is unknown. A positive length
                    // selects the fixed-size read below; anything else reads byte by byte until
                    // end of stream.
                    int dataLength = (int)connection.getLength();
                    int responseCode = connection.getResponseCode();

                    // Verify successful connection
                    if (responseCode != HttpConnection.HTTP_OK) {
                        // A non-200 code is thrown so the catch below resets the request flags,
                        // the same as a network failure.
                        throw new Exception("Cannot connect ... "+responseCode);
                    }

                    // Read and parse response data
                    String responseData = "";
                    if (dataLength > 0) {
                        byte responseBody[] = new byte[dataLength];
                        // A single read may return fewer bytes than requested
                        int offset = 0;
                        // A single read may return fewer bytes, so reading repeats until the
                        // buffer is full or the stream ends. Early end of stream leaves the rest
                        // of the buffer at zero.
                        while (offset < dataLength) {
                            int count = inputStream.read(responseBody, offset, dataLength - offset);
                            if (count == -1) {
                                break;
                            }
                            offset += count;
                        }
                        // Converts the full declared length, one char per byte, so the text is
                        // treated as single-byte characters.
                        for (int i = 0; i < responseBody.length; i++){
                            // Convert bytes to string
                            responseData += (char) responseBody[i];
                        }
                    } else {
                        int ch;
                        while ((ch = inputStream.read()) != -1) {
                            responseData +=(char) ch;
                        }
                    }
                    // Parse scores if data was received
                    if (responseData != null){
                        // The whole body goes to the parser, including an empty string when
                        // nothing was read.
                        MenuScreen.parseScores(responseData);
                    }

                } catch (Exception e) {

                    // Reset states on failure
                    MenuScreen.scoreRequested = false;
                    // With all three flags false, MenuScreen sees the fetch as not started, so it
                    // can issue it again.
                    MenuScreen.connectionStarted = false;
                    MenuScreen.scoresReceived = false;

                } finally{
                    // Fields are nulled after closing so later cleanup does not close them a
                    // second time.
                    try{
                        //Close the streams
                        if(inputStream != null)
                        {
                            inputStream.close();
                            inputStream = null;
                        }

                        if(connection != null)
                        {
                            connection.close();
                            connection = null;
                        }
                    }catch(Exception e){}
                }
                break;

                // Handle score submission request
            case 2:
                try {
                    // Build submission URL with user data
                    String url = "http://" + server + "/wapsite/SubmitScore.asp?game=AlpsChallenge&name="+MenuScreen.playerName+"&score="+MenuScreen.pendingScore+"&series=60";

                    // Open connection and get response
                    connection = (HttpConnection) Connector.open(url);
                    // Asking for the response code sends the request. The code itself is not
                    // checked, so only an exception marks the submission as failed.
                    connection.getResponseCode();

                    // Update states after successful submission
                    MenuScreen.scoreSubmitted = true;

                } catch (Exception ex) {
                    // Handle submission failure
                    MenuScreen.scoreSubmitted = false;

                } finally {
                    try {
                        // Clean up connection
                        if(connection != null) {

                            connection.close();
                            connection = null;
                        }
                    } catch (Exception ex) {
                        // Ignore cleanup errors

                    }

                    // Set in finally, so the menu learns the submission is over whether it
                    // succeeded or not.
                    MenuScreen.submitFinished = true;
                    MenuScreen.extraFlag3 = true;
                }
                break;
        }
    }

    // Clean up connection resources
    public static void closeConnection(){
        // The stream is closed before the connection, and any exception, including a null field,
        // ends the method silently.
        try {

            inputStream.close();
            inputStream = null;
            connection.close();
            connection = null;

        } catch (Exception err) {
        }
    }

}
