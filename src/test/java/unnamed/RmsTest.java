/*
 * Checks the local top-five score table kept in MenuScreen and saved through RmsDemo, covering
 * ranking, insertion, multi-tap name entry and a save and load round trip. The tests press key
 * codes on the harness canvas and set the table directly with setTable, whose "n" plus score names
 * show which rows moved. Static fields keep their values between tests, so a test that changes a
 * setting sets it back.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import org.junit.Test;

public class RmsTest extends GameHarness {

    @Test
    public void topScoreShowsFiveRowsAndLeadsToCompete() {
        assertArrayEquals(new String[] {"AAA", "BBB", "CCC", "DDD", "EEE"}, MenuScreen.topNames);
        choose(4);
        // Choosing item 4 opens the top-score screen (73); OK moves on to 74, and -7 returns to
        // the menu (6).
        assertEquals(73, MenuScreen.screenState);
        canvas.keyPressed(-6);
        assertEquals(74, MenuScreen.screenState);
        canvas.keyPressed(-7);
        assertEquals(6, MenuScreen.screenState);
    }

    @Test
    public void nameEntryTakesMultiTapLettersAndSavesAtTheRank() throws Exception {
        setTable(new int[] {500, 400, 300, 200, 100});
        MenuScreen.beginScoreEntry(50);
        // 50 does not beat the lowest score of 100, so no name entry starts and the menu state
        // stays.
        assertEquals(6, MenuScreen.screenState);

        MenuScreen.beginScoreEntry(350);
        assertEquals(65, MenuScreen.screenState);
        // Key 50 is '2', and three taps cycle through a, b and c, giving "c".
        keys(new int[] {50, 50, 50});
        assertEquals("c", MenuScreen.playerName);
        // Waiting past the multi-tap pause commits the c, so the next 50 starts a new letter.
        Thread.sleep(1100);
        // 50 adds a, 51 adds d, and 42 ('*') removes the last letter, leaving "ca".
        keys(new int[] {50, 51, 42});
        assertEquals("ca", MenuScreen.playerName);
        // Each key differs from the one before, so each adds a letter at once; the name stops at
        // eight characters, so the last two presses are dropped.
        keys(new int[] {52, 53, 54, 55, 56, 57, 52, 53});
        assertEquals("cagjmptw", MenuScreen.playerName);
        // OK saves the score: 350 is below 400 and above 300, so it lands at index 2 and 100 drops
        // off the end.
        canvas.keyPressed(-6);
        assertEquals(73, MenuScreen.screenState);
        assertArrayEquals(new int[] {500, 400, 350, 300, 200}, MenuScreen.topScores);
        assertEquals("cagjmptw", MenuScreen.topNames[2]);
        assertEquals("n300", MenuScreen.topNames[3]);

        // Zeroing the row in memory and then loading again shows that the saved record holds 350.
        MenuScreen.topScores[2] = 0;
        RmsDemo.loadScores();
        assertEquals(350, MenuScreen.topScores[2]);
        canvas.keyPressed(-7);

        MenuScreen.beginScoreEntry(450);
        keys(new int[] {50, 42, 50});
        assertEquals("a", MenuScreen.playerName);
        // -7 cancels the entry, so 450 is never inserted and 400 stays at index 1.
        canvas.keyPressed(-7);
        assertEquals(6, MenuScreen.screenState);
        assertEquals(400, MenuScreen.topScores[1]);
    }

    @Test
    public void rankIsStrictlyAboveATieAndInsertDropsTheLastRow() {
        setTable(new int[] {500, 400, 300, 200, 100});
        // A score ranks only when it is strictly above a row: 300 ties index 2 and goes below it
        // at 3, and 100 ties the last row, so it gets -1.
        assertEquals(0, RmsDemo.findRankIndex(501));
        assertEquals(3, RmsDemo.findRankIndex(300));
        assertEquals(4, RmsDemo.findRankIndex(101));
        assertEquals(-1, RmsDemo.findRankIndex(100));

        MenuScreen.playerName = "top";
        // Inserting at 0 shifts every row down by one, drops 100, and takes the name from
        // playerName.
        RmsDemo.insertScore(0, 900);
        assertArrayEquals(new int[] {900, 500, 400, 300, 200}, MenuScreen.topScores);
        assertArrayEquals(new String[] {"top", "n500", "n400", "n300", "n200"}, MenuScreen.topNames);
    }

    @Test
    public void aSaveIsLoadedBackWhole() {
        setTable(new int[] {50, 40, 30, 20, 10});
        MainCanvas.startLevel = 5;
        MainCanvas.soundOn = false;
        // The save holds the start level and the sound setting along with the table; both are
        // changed and the table is zeroed so that only loading can bring the values back.
        RmsDemo.saveScores();
        MainCanvas.startLevel = 1;
        MainCanvas.soundOn = true;
        setTable(new int[] {0, 0, 0, 0, 0});
        RmsDemo.loadScores();
        assertEquals(5, MainCanvas.startLevel);
        assertFalse(MainCanvas.soundOn);
        assertArrayEquals(new int[] {50, 40, 30, 20, 10}, MenuScreen.topScores);
        assertEquals("n20", MenuScreen.topNames[3]);
        // Set back so that later tests start with sound on.
        MainCanvas.soundOn = true;
    }

    /**
     * Writes the scores from the top row down and names each "n" plus its score, so a moved row
     * can be recognised by its name.
     */
    private static void setTable(int[] scores) {
        for (int i = 0; i < scores.length; i++) {
            MenuScreen.topScores[i] = scores[i];
            MenuScreen.topNames[i] = "n" + scores[i];
        }
    }

    /**
     * Sends each key code through the canvas in order, as a player pressing the keys would.
     */
    private static void keys(int[] codes) {
        for (int i = 0; i < codes.length; i++) {
            canvas.keyPressed(codes[i]);
        }
    }
}
