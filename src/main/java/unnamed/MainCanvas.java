/*
 * Runs the app's full-screen canvas: the constructor sets up the menu, loads saved scores and
 * starts a thread whose loop repaints and then updates whichever screen screenState selects,
 * pacing frames to about 70 ms. Key events go to the same active screen. State 0 is the menu,
 * state 1 the game, and state 99 drops both screens, stops the loop and exits the MIDlet. Static
 * particle arrays and random helpers are kept here for the screens to use.
 */
package unnamed;

import com.nokia.mid.ui.DirectGraphics;
import com.nokia.mid.ui.DirectUtils;

import java.util.Random;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

public class MainCanvas extends Canvas implements Runnable, Constants {
    public MainMidlet midlet;
    public MenuScreen menuScreen;
    public GameScreen gameScreen;
    public SoundPlayer soundPlayer;
    public FontPool fontPool;

    /**
     * Positions for 85 particles; indices 0 to 41 are drawn as single squares and 42 to 84 as
     * small crosses.
     */
    public static int[] particleX = new int[85];
    public static int[] particleY = new int[85];

    /**
     * Stays 0 until the first updateParticles call seeds every position, then 1.
     */
    public static int particlesInitialized = 0;
    public static int screenState;
    public static Random random = new Random(System.currentTimeMillis());
    public static int lastRandom;
    public static int startLevel = 1;
    public static boolean soundOn = true;
    public static boolean shouldPauseOnHide;
    public static boolean gameStarted;
    public Thread gameThread;
    public static boolean initialized = true;
    public static boolean running;

    public static DirectGraphics directGraphics;

    /**
     * The thread is started last so the loop's first pass already finds menuScreen built and the
     * start level applied.
     */
    public MainCanvas(MainMidlet midlet) {
        setFullScreenMode(true);

        System.out.println("w = " + getWidth() + "h =  " + getHeight());

        this.midlet = midlet;
        running = true;
        screenState = 0;
        fontPool = new FontPool();
        menuScreen = new MenuScreen(this);
        RmsDemo.loadScores();
        MenuScreen.currentLevel = startLevel;
        gameThread = new Thread(this);
        gameThread.start();
    }

    public void showNotify() {
    }

    public void hideNotify() {
        // Moves the game from state 5 to 6 only when the pause-on-hide flag is set; other states
        // are left alone.
        if (shouldPauseOnHide && GameScreen.gameState == 5) {
            GameScreen.gameState = 6;
        }
    }

    public void run() {
        long startTime;

        while (running) {
            startTime = System.currentTimeMillis();
            // serviceRepaints blocks until paint has finished, so each update runs after the frame
            // for the previous state is drawn.
            repaint();
            serviceRepaints();

            switch (screenState) {
                case 0:
                    menuScreen.update();
                    break;
                case 1:
                    // gameScreen must be assigned before screenState is set to 1, or this call
                    // fails.
                    gameScreen.update();
                    break;
                // State 99 clears both screens and sets running false, so the loop ends after this
                // pass.
                case 99:
                    if (gameScreen != null) {
                        gameScreen = null;
                    }
                    if (menuScreen != null) {
                        menuScreen = null;
                    }
                    running = false;
                    gameThread = null;
                    midlet.exitApp();
                    break;
            }

            long elapsed = System.currentTimeMillis() - startTime;

            // Keep each frame at least 70 ms long
            try {
                // For example, a 30 ms frame waits 40 ms more; frames of 70 ms or longer start the
                // next one at once.
                if (elapsed < 70L) {
                    synchronized (this) {
                        wait(70L - elapsed);
                    }
                }
            } catch (Exception e) {
                // Ignore
            }
        }
    }

    public void paint(Graphics g) {
        // The clip is a fixed 240 by 320, whatever getWidth and getHeight report.
        g.setClip(0, 0, 240, 320);

        switch (screenState) {
            case 0:
                menuScreen.paint(g);
                break;
            case 1:
                // The DirectGraphics wrapper is rebuilt for each game frame's Graphics and kept in
                // a static field.
                directGraphics = DirectUtils.getDirectGraphics(g);
                gameScreen.paint(g);
                break;
            case 99:
                if (gameScreen != null) {
                    gameScreen = null;
                }
                if (menuScreen != null) {
                    menuScreen = null;
                }
                running = false;
                gameThread = null;
                midlet.exitApp();
                break;
        }
    }

    /**
     * Keys in state 99 are ignored.
     */
    public void keyPressed(int keyCode) {
        switch (screenState) {
            case 0:
                menuScreen.handleKeyEvent(keyCode);
                break;
            case 1:
                gameScreen.handleKeyPress(keyCode);
                break;
        }
    }

    public void keyReleased(int keyCode) {
        switch (screenState) {
            case 1:
                gameScreen.handleKeyRelease(keyCode);
                break;
        }
    }

    /**
     * With width 240, x is seeded in 0..479 and y in 0..height-1; each call moves x left by 0 to 5
     * and y down by 4.
     */
    public void updateParticles(int screenWidth, int screenHeight) {
        if (particlesInitialized == 0) {
            particlesInitialized = 1;
            for (int i = 0; i < 85; i++) {
                particleX[i] = Math.abs(random.nextInt()) % (screenWidth * 2);
                particleY[i] = Math.abs(random.nextInt()) % screenHeight;
            }
        }

        for (int i = 0; i < 85; i++) {
            particleX[i] -= randomInRange(0, 5);
            particleY[i] += 4;

            if (particleX[i] < 0 || particleY[i] > screenHeight) {
                particleX[i] = Math.abs(random.nextInt()) % (screenWidth * 2);
                // A particle that leaves the left or bottom edge restarts above the top, with y in
                // -16..-1.
                particleY[i] = Math.abs(random.nextInt()) % 16 - 16;
            }
        }
    }

    public void drawParticles(Graphics g) {
        g.setColor(14480124);

        for (int i = 0; i < 42; i++) {
            g.fillRect(particleX[i], particleY[i], 2, 2);
        }

        g.setColor(14480124);

        // Four overlapping 2x2 squares offset by one pixel form a plus shape.
        for (int i = 42; i < 85; i++) {
            g.fillRect(particleX[i], particleY[i] + 1, 2, 2);
            g.fillRect(particleX[i] + 1, particleY[i], 2, 2);
            g.fillRect(particleX[i] - 1, particleY[i], 2, 2);
            g.fillRect(particleX[i], particleY[i] - 1, 2, 2);
        }
    }

    /**
     * With min 0 and max 5, rand is 0..5; if it matches a lastRandom of 5, it becomes 6, which is
     * at least diff, so it drops to 4. lastRandom is shared by every caller.
     */
    public static int randomInRange(int min, int max) {
        int diff = max - min;
        if (diff == 0) {
            return max;
        }
        int rand = Math.abs(random.nextInt() % (diff + 1));
        // Shift the value when it repeats the previous one
        if (rand == lastRandom) {
            int bonus = diff / 3;
            rand += bonus;
            if (rand <= 0) {
                rand += diff / 2;
            } else if (rand >= diff) {
                rand -= diff / 2;
            }
        }
        lastRandom = rand;
        return min + Math.abs(rand);
    }

    public static int randomBelow(int max) {
        // Gives 0..max-1; a max of 0 throws ArithmeticException from the remainder.
        return Math.abs(random.nextInt() % max);
    }
}
