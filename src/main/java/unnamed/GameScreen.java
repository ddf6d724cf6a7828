package unnamed;

import java.io.IOException;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

/**
 * The run: in each of the 7 levels the hero climbs the first half on foot and skis down the
 * second, while obstacles and items come in from the right. gameState is 5 while playing, 6 when
 * paused and 7 while the hero shows how a level or the run ended.
 */
public class GameScreen implements Constants {

    public static int gameState;
    public static int skiMode;
    public static boolean pendingHit;
    /** True until a run starts, so the first update starts one; true again when a run ends. */
    public static boolean gameOver = true;

    public static final int LEVEL_LENGTH = 2400;
    /** The time for a level in frames, about 14 a second. */
    public static final int LEVEL_TIME = 60 * 14;
    public static final int LIVES = 3;
    public static final int GROUND_Y = 239;
    public static final int HERO_WIDTH = 24;
    public static final int THING_WIDTH = 16;
    /** The Obstacles states a new thing is drawn from: ground, overhead, item, red item, life. */
    public static final int[] KINDS = {0, 0, 0, 4, 4, 6, 6, 1, 5};

    public int level = 1;
    public int score;
    public int lives;
    public int timeLeft;
    /** Pixels run in this level. */
    public int distance;
    /** The distance at which the next thing comes in. */
    public int nextThing;
    public boolean reachedTop;
    public boolean flagPlaced;
    public boolean levelDone;
    /** Frames left in state 7 before the next level starts or the run ends. */
    public int endFrames;

    public MainCanvas canvas;
    public MyCharacter hero;
    public Obstacles[] things = new Obstacles[4];
    public boolean[] onSlope = new boolean[4];

    public GameScreen(MainCanvas canvas) throws IOException {
        this.canvas = canvas;
        hero = new MyCharacter(new AnuData("hero"), this);
        AnuData thingData = new AnuData("obstacles");
        for (int i = 0; i < things.length; i++) {
            things[i] = new Obstacles(thingData, this);
        }
    }

    public void update() {
        if (gameOver) {
            startRun();
        }
        switch (gameState) {
            case 5:
                play();
                break;
            case 7:
                hero.updateAnimation();
                endFrames--;
                if (endFrames == 0) {
                    endLevel();
                }
                break;
        }
    }

    private void startRun() {
        // A run that finished level 7 starts again at level 1.
        if (level > 7) {
            level = 1;
        }
        score = 0;
        lives = LIVES;
        gameOver = false;
        MainCanvas.gameStarted = true;
        MainCanvas.shouldPauseOnHide = true;
        startLevel();
    }

    private void startLevel() {
        distance = 0;
        nextThing = 200;
        timeLeft = LEVEL_TIME;
        reachedTop = false;
        flagPlaced = false;
        levelDone = false;
        skiMode = 0;
        pendingHit = false;
        for (int i = 0; i < things.length; i++) {
            onSlope[i] = false;
        }
        hero.setAnimation(ANIM_STARTAPP);
        gameState = 5;
    }

    private void play() {
        hero.updateAnimation();
        timeLeft--;
        if (timeLeft == 0) {
            hero.setAnimation(ANIM_TIMEUP);
            SoundPlayer.playSound(5);
            showEnd();
            return;
        }

        // The hero stands still while opening the level, putting on skis or getting up from a hit.
        int state = hero.animState;
        int speed = 0;
        if (state != ANIM_STARTAPP && state != ANIM_TRANSFORM && state != ANIM_HITSTART && state != ANIM_TUMBLE) {
            speed = 4 + level;
        }
        distance += speed;

        // Halfway the hero reaches the top and puts on skis for the way down.
        if (!reachedTop && distance >= LEVEL_LENGTH / 2 && state == ANIM_RUN) {
            reachedTop = true;
            skiMode = 1;
            hero.setAnimation(ANIM_TRANSFORM);
        }
        if (distance >= nextThing) {
            placeThing();
        }

        for (int i = 0; i < things.length && gameState == 5; i++) {
            if (onSlope[i]) {
                Obstacles thing = things[i];
                thing.updateAnimation();
                thing.setX(thing.x - speed);
                if (thing.x + THING_WIDTH < 0) {
                    onSlope[i] = false;
                } else if (thing.x < hero.x + HERO_WIDTH && thing.x + THING_WIDTH > hero.x) {
                    meet(i);
                }
            }
        }
    }

    /** Brings in a new thing at the right edge, or the finish flag once the level is run. */
    private void placeThing() {
        for (int i = 0; i < things.length; i++) {
            if (!onSlope[i]) {
                int kind = KINDS[MainCanvas.randomBelow(KINDS.length)];
                if (distance >= LEVEL_LENGTH) {
                    if (flagPlaced) {
                        return;
                    }
                    flagPlaced = true;
                    kind = 8;
                }
                things[i].setPosition(240, GROUND_Y);
                things[i].setAnimation(kind);
                onSlope[i] = true;
                nextThing = distance + MainCanvas.randomInRange(150, 300);
                return;
            }
        }
    }

    /** The thing in slot i has reached the hero. */
    private void meet(int i) {
        switch (things[i].animState) {
            case 0:
                if (!isJumping()) {
                    hit(things[i]);
                }
                break;
            case 4:
                if (hero.animState != ANIM_DUCK) {
                    hit(things[i]);
                }
                break;
            case 6:
            case 7:
                collect(i, 10, 1);
                break;
            case 1:
                collect(i, 50, 2);
                break;
            case 5:
                lives++;
                collect(i, 0, 3);
                break;
            case 8:
                levelDone = true;
                hero.setAnimation(ANIM_WELLDONE);
                showEnd();
                break;
        }
    }

    private boolean isJumping() {
        int state = hero.animState;
        return state == ANIM_JUMP || state == ANIM_JUMP1 || state == ANIM_JUMP_EXTENDED
                || state == ANIM_JUMP_DOWN_EXTENDED || state == ANIM_TRANS_JUMP || state == ANIM_TRANS_JUMP1;
    }

    /** A hit costs a life; until the obstacle's hit sequence ends no other hit counts. */
    private void hit(Obstacles thing) {
        if (pendingHit) {
            return;
        }
        pendingHit = true;
        thing.setAnimation(3);
        lives--;
        if (lives == 0) {
            SoundPlayer.playSound(6);
            hero.setAnimation(ANIM_GAMEOVER);
            showEnd();
            return;
        }
        SoundPlayer.playSound(4);
        if (skiMode == 0) {
            hero.setAnimation(ANIM_HITSTART);
        } else {
            skiMode = 0;
            hero.setAnimation(ANIM_TUMBLE);
        }
    }

    private void collect(int i, int points, int sound) {
        onSlope[i] = false;
        score += points;
        SoundPlayer.playSound(sound);
    }

    private void showEnd() {
        gameState = 7;
        endFrames = 30;
    }

    /** After state 7: the next level, or the end of the run and back to the menu. */
    private void endLevel() {
        if (levelDone) {
            level++;
            if (level <= 7) {
                startLevel();
                return;
            }
        }
        gameOver = true;
        MainCanvas.shouldPauseOnHide = false;
        MainCanvas.screenState = 0;
        MenuScreen.beginScoreEntry(score);
    }

    public void handleKeyPress(int keyCode) {
        if (keyCode == -7) {
            // Back to the menu; the run is kept, and START continues it.
            MainCanvas.screenState = 0;
        } else if (gameState == 6) {
            if (keyCode == -6 || keyCode == -5) {
                gameState = 5;
            }
        } else if (gameState == 5) {
            int state = hero.animState;
            if (keyCode == -1 || keyCode == Canvas.KEY_NUM2) {
                if (state == ANIM_RUN) {
                    hero.setAnimation(ANIM_JUMP);
                } else if (state == ANIM_JUMP) {
                    hero.extendedJump = true;
                } else if (state == ANIM_TRANS_SKI) {
                    hero.setAnimation(ANIM_TRANS_JUMP);
                }
            } else if ((keyCode == -2 || keyCode == Canvas.KEY_NUM8) && (state == ANIM_RUN || state == ANIM_TRANS_SKI)) {
                hero.setAnimation(ANIM_DUCK);
            }
        }
    }

    public void handleKeyRelease(int keyCode) {
        if ((keyCode == -2 || keyCode == Canvas.KEY_NUM8) && hero.animState == ANIM_DUCK) {
            hero.setAnimation(skiMode == 0 ? ANIM_RUN : ANIM_TRANS_SKI);
        }
    }

    public void paint(Graphics g) {
        g.setColor(0x3a6ea5);
        g.fillRect(0, 0, 240, 320);
        g.setColor(0xf0f4f8);
        g.fillRect(0, GROUND_Y, 240, 320 - GROUND_Y);
        for (int i = 0; i < things.length; i++) {
            if (onSlope[i]) {
                things[i].paint(g);
            }
        }
        hero.paint(g);

        FontPool fontPool = canvas.fontPool;
        fontPool.drawString(g, "score " + score, 2, 2, Graphics.TOP | Graphics.LEFT);
        fontPool.drawString(g, "lives " + lives, 238, 2, Graphics.TOP | Graphics.RIGHT);
        fontPool.drawString(g, "time " + timeLeft / 14, 2, 18, Graphics.TOP | Graphics.LEFT);
        fontPool.drawString(g, "level " + level, 238, 18, Graphics.TOP | Graphics.RIGHT);
        if (gameState == 6) {
            fontPool.drawString(g, "paused", 120, 150, Graphics.TOP | Graphics.HCENTER, true);
        }
    }
}
