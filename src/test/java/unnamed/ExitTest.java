/*
 * Answers the exit question first with key -7, which returns to the main menu, state 6, and then
 * with -6, which saves and stops the game.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import javax.microedition.rms.RecordStore;

import network.AppManager;

import org.junit.Test;

/** Exiting ends the game, so it has a JVM of its own. */
public class ExitTest extends GameHarness {

    @Test
    public void exitBeforeAnyGameGoesBackOnNoAndSavesAndEndsOnYes() throws Exception {
        choose(7);
        waitFor(() -> MenuScreen.screenState == 3);
        canvas.keyPressed(-7);
        assertEquals(6, MenuScreen.screenState);

        choose(7);
        waitFor(() -> MenuScreen.screenState == 3);
        canvas.keyPressed(-6);
        waitFor(() -> !MainCanvas.running);
        assertNull(AppManager.midlet);
        // Opening with false throws unless the save created the store Alps, which must hold one
        // record.
        assertEquals(1, RecordStore.openRecordStore("Alps", false).getNumRecords());
    }
}
