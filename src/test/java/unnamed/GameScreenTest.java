/*
 * Steps one shared game by hand to check the run's rules. newRun holds the frame loop and starts a
 * fresh run at a chosen level, place sets things on the slope directly, and step or stepUntil call
 * update. Things move 4 plus the level pixels a frame, 5 at level 1.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Vector;

import javax.microedition.media.Player;

import org.junit.Test;

/** The rules of a run, with the game stepped frame by frame by the test. */
public class GameScreenTest extends GameHarness implements Constants {

    @Test
    public void aJumpClearsAGroundObstacleAndRunningIntoItCostsALife() {
        GameScreen game = newRun(1);
        place(game, 0, 0, 135);
        // Key 50 is the 2 key, which handleKeyPress treats like -1, so the running hero jumps.
        game.handleKeyPress(50);
        assertEquals(ANIM_JUMP, game.hero.animState);
        step(game, 20);
        assertEquals(GameScreen.LIVES, game.lives);

        place(game, 0, 0, 135);
        // Six frames bring the new obstacle from 135 to 105, into the hero, who is running and not
        // jumping, so hit takes a life.
        step(game, 6);
        assertEquals(GameScreen.LIVES - 1, game.lives);
        assertEquals(ANIM_HITSTART, game.hero.animState);
        assertEquals(3, game.things[0].animState);
        assertTrue(GameScreen.pendingHit);
        assertEquals(Player.STARTED, players()[4].getState());

        // No second hit counts until the first obstacle's hit sequence has ended.
        place(game, 1, 4, 90);
        // Getting up sets speed to 0, so the thing at 90 stays put, and hit returns at once while
        // pendingHit is set.
        step(game, 1);
        assertEquals(GameScreen.LIVES - 1, game.lives);
        game.onSlope[1] = false;
        step(game, 10);
        assertFalse(GameScreen.pendingHit);
        assertEquals(2, game.things[0].animState);
        assertEquals(ANIM_RUN, game.hero.animState);
    }

    @Test
    public void pressingUpTwiceGivesTheLongerJump() {
        GameScreen game = newRun(1);
        game.handleKeyPress(-1);
        step(game, 2);
        // A second up press during ANIM_JUMP only sets hero.extendedJump, which takes the hero
        // through the extended states instead.
        game.handleKeyPress(-1);
        Vector states = new Vector();
        while (game.hero.animState != ANIM_RUN) {
            step(game, 1);
            states.addElement(new Integer(game.hero.animState));
        }
        assertTrue(states.contains(new Integer(ANIM_JUMP_EXTENDED)));
        assertTrue(states.contains(new Integer(ANIM_JUMP_DOWN_EXTENDED)));
        assertFalse(states.contains(new Integer(ANIM_JUMP1)));
    }

    @Test
    public void duckingClearsAnOverheadObstacleAndStandingDoesNot() {
        GameScreen game = newRun(1);
        place(game, 0, 4, 135);
        game.handleKeyPress(56);
        step(game, 20);
        assertEquals(ANIM_DUCK, game.hero.animState);
        game.handleKeyRelease(56);
        assertEquals(ANIM_RUN, game.hero.animState);
        assertEquals(GameScreen.LIVES, game.lives);

        // A hit sound that failed to load leaves its slot empty; the hit still counts.
        Player hitSound = players()[4];
        // read returns the array itself, so writing into it changes SoundPlayer's slot; it is put
        // back before the assert so a failure cannot leave it empty.
        players()[4] = null;
        place(game, 0, 4, 135);
        step(game, 6);
        players()[4] = hitSound;
        assertEquals(GameScreen.LIVES - 1, game.lives);
    }

    @Test
    public void itemsRaiseTheScoreAndTheLifeItemAddsALife() {
        GameScreen game = newRun(1);
        int[] items = {6, 1, 5};
        // Scores add up over the loop: 10, then 10 plus 50, and the life adds no points.
        int[] scores = {10, 60, 60};
        int[] lives = {3, 3, 4};
        for (int i = 0; i < items.length; i++) {
            place(game, 0, items[i], 135);
            step(game, 6);
            assertFalse(game.onSlope[0]);
            assertEquals(scores[i], game.score);
            assertEquals(lives[i], game.lives);
            assertEquals(Player.STARTED, players()[i + 1].getState());
        }
    }

    @Test
    public void halfwayTheHeroPutsOnSkisAndAHitOnSkisTumblesBackOnFoot() {
        GameScreen game = newRun(1);
        // One frame at 5 pixels takes distance from 1200 to 1205, past half the level, while the
        // hero runs.
        game.distance = GameScreen.LEVEL_LENGTH / 2;
        step(game, 1);
        assertEquals(ANIM_TRANSFORM, game.hero.animState);
        assertEquals(1, GameScreen.skiMode);
        stepUntil(game, ANIM_TRANS_SKI);
        game.handleKeyPress(-1);
        assertEquals(ANIM_TRANS_JUMP, game.hero.animState);
        stepUntil(game, ANIM_TRANS_SKI);

        place(game, 0, 0, 135);
        step(game, 6);
        assertEquals(ANIM_TUMBLE, game.hero.animState);
        // reachedTop stays set, so the hero goes on by foot for the rest of the level.
        assertEquals(0, GameScreen.skiMode);
        stepUntil(game, ANIM_HITSTART);
        stepUntil(game, ANIM_RUN);
    }

    @Test
    public void theFlagEndsTheLevelAndLevelSevenEndsTheRunWithNameEntry() {
        GameScreen game = newRun(1);
        // At 2405 distance passes nextThing and the level's end, so placeThing puts the flag in
        // slot 0; the halfway test also passes this frame, so the hero puts on skis.
        game.distance = GameScreen.LEVEL_LENGTH;
        game.nextThing = 0;
        step(game, 1);
        assertEquals(8, game.things[0].animState);
        // Once the flag is out, placeThing places nothing more in this level.
        stepUntil(game, ANIM_WELLDONE);
        assertEquals(7, GameScreen.gameState);
        step(game, 30);
        assertEquals(2, game.level);
        assertEquals(ANIM_STARTAPP, game.hero.animState);
        assertEquals(5, GameScreen.gameState);

        game = newRun(7);
        game.score = 120;
        game.distance = GameScreen.LEVEL_LENGTH;
        game.nextThing = 0;
        stepUntil(game, ANIM_WELLDONE);
        step(game, 30);
        assertTrue(GameScreen.gameOver);
        // level stays 8 here; the next startRun puts it back to 1.
        assertEquals(8, game.level);
        assertEquals(0, MainCanvas.screenState);
        assertEquals(65, MenuScreen.screenState);
        canvas.keyPressed(-7);
    }

    @Test
    public void losingTheLastLifeOrTheTimeEndsTheRunAndStartPlaysAgain() {
        GameScreen game = newRun(1);
        game.lives = 1;
        place(game, 0, 0, 135);
        step(game, 6);
        assertEquals(ANIM_GAMEOVER, game.hero.animState);
        assertEquals(Player.STARTED, players()[6].getState());
        step(game, 30);
        assertEquals(ANIM_GAMEOVER1, game.hero.animState);
        assertTrue(GameScreen.gameOver);
        assertEquals(6, MenuScreen.screenState);

        game = newRun(3);
        game.timeLeft = 1;
        step(game, 1);
        assertEquals(ANIM_TIMEUP, game.hero.animState);
        assertEquals(Player.STARTED, players()[5].getState());
        step(game, 30);
        assertTrue(GameScreen.gameOver);
        assertEquals(0, MainCanvas.screenState);

        waitFor(() -> "play again".equals(((String[]) read(MenuScreen.class, "menuItems"))[0]));
        choose(0);
        waitFor(() -> !GameScreen.gameOver);
        // startRun resets level only after level 7, so play again starts at level 3.
        assertEquals(3, canvas.gameScreen.level);
        assertEquals(GameScreen.LIVES, canvas.gameScreen.lives);
    }

    @Test
    public void hidingTheCanvasPausesUntilTheLeftSoftKey() {
        GameScreen game = newRun(1);
        canvas.hideNotify();
        assertEquals(6, GameScreen.gameState);
        int distance = game.distance;
        // update has no case for state 6, so nothing moves.
        step(game, 5);
        assertEquals(distance, game.distance);
        game.handleKeyPress(-6);
        step(game, 1);
        assertTrue(game.distance > distance);
    }

    /** Starts a new run at level with the frame loop held, so that the test steps the game. */
    private static GameScreen newRun(int level) {
        if (MainCanvas.screenState == 0) {
            startFromMenu();
        }
        GameScreen game = canvas.gameScreen;
        // Screen state 2 holds the frame loop; the pause gives it time to stop before the test
        // calls update itself.
        MainCanvas.screenState = 2;
        try {
            Thread.sleep(150);
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
        game.level = level;
        // gameOver makes this update call startRun, so score, lives and the level's fields start
        // fresh at the given level.
        GameScreen.gameOver = true;
        game.update();
        stepUntil(game, ANIM_RUN);
        // distance never reaches this, so placeThing adds nothing and only things set by place are
        // on the slope.
        game.nextThing = Integer.MAX_VALUE;
        return game;
    }

    private static void place(GameScreen game, int slot, int state, int x) {
        game.things[slot].setPosition(x, GameScreen.GROUND_Y);
        game.things[slot].setAnimation(state);
        game.onSlope[slot] = true;
    }

    private static void step(GameScreen game, int frames) {
        for (int i = 0; i < frames; i++) {
            game.update();
        }
    }

    /**
     * Fails after 100 frames, so a state never reached ends the test instead of hanging it.
     */
    private static void stepUntil(GameScreen game, int heroState) {
        for (int i = 0; game.hero.animState != heroState; i++) {
            assertTrue("hero state " + heroState + " not reached", i < 100);
            game.update();
        }
    }

}
