/*
 * Checks that exiting after a run saves its level and the sound setting, which are read back once
 * the game has stopped.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import org.junit.Test;

/** Exiting ends the game, so it has a JVM of its own. */
public class ExitAfterGameTest extends GameHarness {

    @Test
    public void exitAfterAGameSavesWhatTheNextStartLoads() {
        startFromMenu();
        canvas.gameScreen.level = 4;
        canvas.keyPressed(-7);
        // Item 3 turns sound off.
        choose(3);
        choose(7);
        waitFor(() -> MenuScreen.screenState == 3);
        canvas.keyPressed(-6);
        waitFor(() -> !MainCanvas.running);

        // Other values go in first, so only loadScores can bring back 4 and false.
        MainCanvas.startLevel = 1;
        MainCanvas.soundOn = true;
        RmsDemo.loadScores();
        assertEquals(4, MainCanvas.startLevel);
        assertFalse(MainCanvas.soundOn);
    }
}
