/*
 * Runs the game's online hall of fame and score submission against a real local ScoreServer,
 * driving the menus with key presses on the harness canvas and checking MenuScreen's static state.
 * The class-level setup starts one server for every test and stores its address in
 * SendRequest.server, and tests that point the game elsewhere set it back when they end.
 * Submissions go through compete and submit, fetches go through download, and the server keeps
 * every submitted score in memory for the whole run.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.sun.net.httpserver.HttpServer;

import java.io.InputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;

import org.junit.BeforeClass;
import org.junit.Test;

import scores.ScoreServer;

public class OnlineScoresTest extends GameHarness {
    /**
     * The "host:port" of the shared score server, put back into SendRequest.server by tests that
     * redirect it.
     */
    private static String address;

    @BeforeClass
    public static void startScoreServer() throws Exception {
        // Port 0 lets the system pick a free port, so the real port is read back from the bound
        // address.
        HttpServer server = ScoreServer.start(0);
        address = "127.0.0.1:" + server.getAddress().getPort();
        SendRequest.server = address;
    }

    @Test
    public void competeSubmitsTheScoreAndTheHallOfFameShowsItAtItsRank() {
        submit("ann", 300);
        assertEquals("ann", download()[0]);

        submit("bob", 500);
        submit("cy", 100);
        assertArrayEquals(new String[] {"bob", "ann", "cy", "empty"}, first(download(), 4));
        // The score rows stay filled after the hall of fame is left, so bob's 500 from the last
        // download is still readable.
        assertEquals("500", onlineScores()[0]);

        MenuScreen.playerName = "dan";
        MenuScreen.pendingScore = 900;
        choose(4);
        canvas.keyPressed(-6);
        // Pressing -7 after OK answers no to "wanna compete", so the screen returns to state 6 and
        // dan's 900 never reaches the server, leaving bob first.
        canvas.keyPressed(-7);
        assertEquals(6, MenuScreen.screenState);
        assertEquals("bob", download()[0]);
    }

    @Test
    public void aSubmissionClosesItsConnection() throws Exception {
        // A backlog of 1 on loopback is enough for the game's single connection to wait until
        // accept.
        ServerSocket listener = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"));
        SendRequest.server = "127.0.0.1:" + listener.getLocalPort();
        compete("eve", 70);
        Socket socket = listener.accept();
        // With a three-second timeout, a connection the game leaves open makes the read loop below
        // throw instead of hanging the run.
        socket.setSoTimeout(3000);
        socket.getOutputStream().write("HTTP/1.1 200 OK\r\nContent-Length: 2\r\n\r\nok".getBytes());
        // Reads the request, then ends only when the game closes the connection.
        InputStream in = socket.getInputStream();
        while (in.read() != -1) {
        }
        waitFor(() -> MenuScreen.submitFinished);
        assertTrue(MenuScreen.scoreSubmitted);
        listener.close();
        SendRequest.server = address;
    }

    @Test
    public void withNoServerTheHallOfFameFallsBackToItsText() {
        // Port 1 is expected to have no listener, so the fetch fails.
        SendRequest.server = "127.0.0.1:1";
        choose(5);
        canvas.keyPressed(-6);
        // Only the failed fetch clears the request that OK made.
        waitFor(() -> !MenuScreen.scoreRequested && !MenuScreen.connectionStarted);
        // After the failed fetch scoresReceived stays false, so the screen keeps its fallback
        // text.
        assertFalse(MenuScreen.scoresReceived);
        canvas.keyPressed(-7);
        SendRequest.server = address;
    }

    @Test
    public void parseScoresFillsAtMostTenRowsAndEmptiesTheRest() {
        // "null~~null", the server's answer for an empty table, fills no row, so the rows read
        // "empty" and "--".
        MenuScreen.parseScores("null~~null");
        assertArrayEquals(new String[] {"empty", "empty"}, first(onlineNames(), 2));
        assertEquals("--", onlineScores()[0]);

        // The trailing "~~" adds no row: two pairs fill rows 0 and 1, and row 2 stays empty.
        MenuScreen.parseScores("ann~~120~~bob~~90~~");
        assertArrayEquals(new String[] {"ann", "bob", "empty"}, first(onlineNames(), 3));
        assertArrayEquals(new String[] {"120", "90", "--"}, first(onlineScores(), 3));

        // Twelve pairs, p1 to p12, score 99 down to 88; only the first ten are kept, so row 9
        // holds p10 with 90.
        String reply = "";
        for (int i = 1; i <= 12; i++) {
            reply += "p" + i + "~~" + (100 - i) + "~~";
        }
        MenuScreen.parseScores(reply);
        assertEquals("p10", onlineNames()[9]);
        assertEquals("90", onlineScores()[9]);
        assertTrue(MenuScreen.scoresReceived);
        // If left true, the flag would let a later wait on scoresReceived pass before a new fetch
        // has ended.
        MenuScreen.scoresReceived = false;
    }

    /** Sends a score the way a player does and waits until the submission has ended. */
    private static void submit(String name, int score) {
        compete(name, score);
        waitFor(() -> MenuScreen.submitFinished);
        assertTrue(MenuScreen.scoreSubmitted);
    }

    /** Goes to TOP SCORE with name and score entered, then OK and yes on "wanna compete". */
    private static void compete(String name, int score) {
        MenuScreen.playerName = name;
        MenuScreen.pendingScore = score;
        // Cleared first so that the wait in submit ends on this submission, not on one that
        // finished earlier.
        MenuScreen.submitFinished = false;
        choose(4);
        canvas.keyPressed(-6);
        canvas.keyPressed(-6);
    }

    /** Opens the hall of fame, downloads the table and goes back to the menu. */
    private static String[] download() {
        choose(5);
        canvas.keyPressed(-6);
        waitFor(() -> MenuScreen.scoresReceived);
        // Cloned so that a later fetch writing into onlineNames cannot change the names returned
        // here.
        String[] names = (String[]) onlineNames().clone();
        canvas.keyPressed(-7);
        return names;
    }

    private static String[] onlineNames() {
        return (String[]) read(MenuScreen.class, "onlineNames");
    }

    private static String[] onlineScores() {
        return (String[]) read(MenuScreen.class, "onlineScores");
    }

    /**
     * Copies the leading count rows so they can be compared with a short expected array; a count
     * beyond the array's length makes arraycopy throw.
     */
    private static String[] first(String[] rows, int count) {
        String[] part = new String[count];
        System.arraycopy(rows, 0, part, 0, count);
        return part;
    }
}
