/*
 * Runs level 1 on the real frame loop: START opens it and things come in, then key -7 goes to the
 * menu and continue resumes the same run.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class GameStartTest extends GameHarness implements Constants {

    @Test
    public void startOpensTheLevelRunsAndF2KeepsTheRunForContinue() {
        startFromMenu();
        GameScreen game = canvas.gameScreen;
        waitFor(() -> game.hero.animState == ANIM_STARTAPP);
        waitFor(() -> game.hero.animState == ANIM_RUN && (game.onSlope[0] || game.onSlope[1]));
        assertEquals(1, game.level);
        assertEquals(GameScreen.LIVES, game.lives);
        // timeLeft starts at LEVEL_TIME and falls by one each played frame, so the clock has run.
        assertTrue(game.timeLeft < GameScreen.LEVEL_TIME);

        canvas.keyPressed(-7);
        assertEquals(0, MainCanvas.screenState);
        int distance = game.distance;
        waitFor(() -> "continue".equals(((String[]) read(MenuScreen.class, "menuItems"))[0]));
        choose(0);
        waitFor(() -> MainCanvas.screenState == 1 && game.distance > distance);
        // Continue reuses the run object rather than building a new one.
        assertSame(game, canvas.gameScreen);
    }
}
