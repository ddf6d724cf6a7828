/*
 * Drives the main menu with keys through the shared game: scrolling with wrap, the text screens
 * and their layout, and the sound switch.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Image;
import javax.microedition.media.Player;

import org.junit.Test;

public class MenuTest extends GameHarness {

    @Test
    public void scrollingWrapsAroundBothWays() {
        while (selectedItem() != 0) {
            scroll(-2);
        }
        // Up from item 0 wraps round to the last item, 7.
        scroll(-1);
        assertEquals(7, selectedItem());
        // Key 56, the 8 key, scrolls down like -2, so 7 wraps to 0.
        scroll(56);
        assertEquals(0, selectedItem());
        // Key 50, the 2 key, scrolls up like -1: 0 to 7, then two steps down reach 1.
        scroll(50);
        scroll(-2);
        scroll(-2);
        assertEquals(1, selectedItem());
        scroll(-1);
    }

    @Test
    public void textScreensShowWholeLinesAndGoBack() {
        int[] items = {1, 2, 6};
        int[] screens = {61, 71, 63};
        for (int i = 0; i < items.length; i++) {
            choose(items[i]);
            assertEquals(screens[i], MenuScreen.screenState);

            // Every line starts at x 53 and ends on the screen: nothing is drawn left of it.
            Image shot = Image.createImage(240, 320);
            canvas.menuScreen.paint(shot.getGraphics());
            // Each row of the strip left of x 53 must be one colour, the same as its leftmost
            // pixel.
            int[] row = new int[53];
            for (int y = 55; y < 270; y++) {
                shot.getRGB(row, 0, 53, 0, y, 53, 1);
                for (int x = 0; x < 53; x++) {
                    assertEquals("pixel " + x + "," + y, row[0], row[x]);
                }
            }
            canvas.keyPressed(-7);
            assertEquals(6, MenuScreen.screenState);
        }
    }

    @Test
    public void soundOffStopsTheMusicAndStartsNoneAgain() throws Exception {
        choose(3);
        assertFalse(MainCanvas.soundOn);
        // Players are checked only after a short wait, giving them time to stop.
        Thread.sleep(300);
        Player[] players = players();
        for (int i = 0; i < players.length; i++) {
            assertNotEquals(Player.STARTED, players[i].getState());
        }
        choose(3);
        assertTrue(MainCanvas.soundOn);
        waitFor(() -> players[0].getState() == Player.STARTED);
    }
}
