package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * Obstacle sprite. States are plain numbers from 0 to 8, and each is also used directly as the
 * sequence index.
 */
public class Obstacles extends AnuSprite implements Constants{
	
    // Gameplay mechanics variables
    public GameScreen gameScreen;
    public int animState;
    public int direction;

    // Direction constants
    public static int DIR_NORMAL = 0;
    public static int DIR_FLIPPED  = 1;

    /**
     * Default constructor for the obstacle
     */
    public Obstacles() {
    }

    /**
     * Obstacle constructor
     * @param anuData The sprite data
     * @param screen Reference to GameScreen
     */
    public Obstacles(AnuData anuData, GameScreen screen) {
        super(anuData);

        // Save reference to parent screen
        gameScreen = screen;

        // Initialize direction
        direction = DIR_NORMAL;
    }

    /**
     * Call this method to paint the obstacle
     */
    public void paint(Graphics graphics) {

        // Resets the clip to the full 240x320 area before drawing.
        graphics.setClip(0,0, 240, 320);

        // Draw the sprite, mirrored when not in the normal direction
        drawFrame(graphics, 0, 0, direction != DIR_NORMAL);
    }

    /**
     * Animation update handler
     * Manages state transitions and animation completion
     */
    public void updateAnimation() {

        // States 0, 2 and 4 loop with mode 0. States 1, 5 and 8 use -1 and have no follow-up, so
        // they stay until set from outside. State 3 ends in 2. States 6 and 7 alternate with no
        // exit.
        switch(animState) {

            case 0:
                setLoopMode(0);
                updateFrame(false, false);
                break;

            case 1:
                setLoopMode(-1);
                updateFrame(false, false);
                break;

            case 2:
                setLoopMode(0);
                updateFrame(false, false);
                break;

            case 3:
                setLoopMode(-1);
                updateFrame(false, false);
                if (isSequenceDone()) {
                    // When finished, clear the pending hit and switch to state 2
                	GameScreen.pendingHit = false;
                    setAnimation(2);
                }
                break;

            case 4:
                setLoopMode(0);
                updateFrame(false, false);
                break;

            case 5:
                setLoopMode(-1);
                updateFrame(false, false);
                break;

            case 6:
                setLoopMode(-1);
                updateFrame(false, false);
                if (isSequenceDone()) {
                    // States 6 and 7 alternate
                    setAnimation(7);
                }
                break;

            case 7:
                setLoopMode(-1);
                updateFrame(false, false);
                if (isSequenceDone()) {
                    setAnimation(6);
                }
                break;

            case 8:
                setLoopMode(-1);
                updateFrame(false, false);
                break;
        }
    }

    /**
     * Sets the animation state
     * @param newState The new animation state to set
     */
    public void setAnimation(int newState) {
        // Values outside 0 to 8 are ignored and animState is left unchanged.
        switch(newState) {

            case 0:
                animState = 0;
                setSequence(animState);
                break;

            case 1:
                animState = 1;
                setSequence(animState);
                break;

            case 2:
                animState = 2;
                setSequence(animState);
                break;

            case 3:
                animState = 3;
                setSequence(animState);
                break;

            case 4:
                animState = 4;
                setSequence(animState);
                break;

            case 5:
                animState = 5;
                setSequence(animState);
                break;

            case 6:
                animState = 6;
                setSequence(animState);
                break;

            case 7:
                animState = 7;
                setSequence(animState);
                break;

            case 8:
                animState = 8;
                setSequence(animState);
                break;
        }
    }
}
