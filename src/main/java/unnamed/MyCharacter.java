/*
 * Drives the player sprite through named animation states on top of AnuSprite's frame sequencing.
 * setAnimation records a state in animState, selects the sequence with the same number and, for
 * some states, moves the sprite to a fixed spot. updateAnimation, called repeatedly, advances the
 * current sequence one frame, and for one-shot states chains to a follow-up state once the
 * sequence ends. The chains are JUMP to JUMP1 or JUMP_EXTENDED and then RUN, and TUMBLE to
 * HITSTART to RUN. paint draws the current frame, mirrored by the direction field.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public class MyCharacter extends AnuSprite implements Constants{

    // Variables
    public GameScreen gameScreen;
    /**
     * Read only when ANIM_JUMP finishes, to pick ANIM_JUMP_EXTENDED over ANIM_JUMP1; entering
     * ANIM_JUMP_EXTENDED clears it, so a true value affects a single jump.
     */
    public boolean extendedJump;
    /**
     * Assigned in this class only by setAnimation and also used as the sequence index, so each
     * state constant must equal the index of its sequence in the AnuData.
     */
    public int animState;
    /**
     * paint mirrors the frame for any value other than DIR_NORMAL, not just DIR_FLIPPED.
     */
    public int direction;

    /**
     * Static but not final, so these cannot serve as switch case labels; they are only compared at
     * run time.
     */
    public static int DIR_NORMAL = 0;
    public static int DIR_FLIPPED = 1;


    /**
     * Subtracted from the base y: 176 - 5 = 171 in the constructor and 196 - 5 = 191 for the
     * ground spot in setAnimation.
     */
    public static int GROUND_OFFSET    = 5;

    // Constructor
    public MyCharacter() {
    }

    // Initialize the character
    public MyCharacter(AnuData anuData, GameScreen screen) {
        // After the sprite data goes to AnuSprite, the constructor stores the screen and starts
        // ANIM_RUN, whose setAnimation moves the sprite to (84, 191), replacing the (0, 171) set
        // just before.
        super(anuData);

        // Save GameScreen reference
        gameScreen = screen;

        // Initial properties
        direction = DIR_NORMAL;

        // Set starting position
        setPosition(0, (176-GROUND_OFFSET));

        // Initialize with character animation
        setAnimation(ANIM_RUN);
    }


    public void paint(Graphics graphics) {

        // Resets the clip to the full 240x320 area so a clip left by earlier painting cannot cut
        // off the sprite.
        graphics.setClip(0, 0, 240, 320);

        // Paint the character
        drawFrame(graphics, 0, 0, direction != DIR_NORMAL);
    }

    // Handle animation changes
    public void updateAnimation() {

        // States with no isSequenceDone check (RUN, TIMEUP, WELLDONE, TRANS_SKI, DUCK, GAMEOVER1)
        // stay as they are until another setAnimation call; a state value with no case leaves the
        // sprite frozen.
        switch (animState) {

                // Running animation - continuous loop
            case ANIM_RUN:
                // Loop mode is set before each updateFrame, on every tick, because states switch
                // sequences and each state needs its own mode; RUN uses 0 and has no exit here.
                setLoopMode(0);
                updateFrame(false, false);
                break;

                // Jump up animation
            case ANIM_JUMP:
                setLoopMode(-1);
                updateFrame(false, false);
                // Checked after the frame advance, so the follow-up state starts on the same tick
                // the last jump frame is reached.
                if (isSequenceDone()) {

                    // When jump completes, continue with the extended or the second jump part
                    if (extendedJump) {
                        setAnimation(ANIM_JUMP_EXTENDED);
                    } else {
                        setAnimation(ANIM_JUMP1);
                    }
                }
                break;

                // App opening animation
            case ANIM_STARTAPP:
                setLoopMode(-1);
                updateFrame(false, false);
                if (isSequenceDone()) {

                    // After opening animation, start running
                    setAnimation(ANIM_RUN);
                }
                break;

                // Transform/special animation
            case ANIM_TRANSFORM:
                setLoopMode(-1);
                updateFrame(false, false);
                // TRANSFORM skips ANIM_TRANS_JUMP and goes straight to the second transformed jump
                // part, which then lands in ANIM_TRANS_SKI.
                if (isSequenceDone()) {

                    // After transform, continue with the transformed jump
                    setAnimation(ANIM_TRANS_JUMP1);
                }
                break;

                // Game time over animation
            case ANIM_TIMEUP:
                // No transition out; TIMEUP, like WELLDONE, stays in this state until setAnimation
                // is called again.
                setLoopMode(-1);
                updateFrame(false, false);
                break;

                // Start of hit animation
            case ANIM_HITSTART:
                setLoopMode(-1);
                updateFrame(false, false);
                if (isSequenceDone()) {

                    // After the hit, return to running
                    setAnimation(ANIM_RUN);
                }
                break;

                // Win/complete animation
            case ANIM_WELLDONE:
                setLoopMode(-1);
                updateFrame(false, false);
                break;

                // Ski animation - continuous loop
            case ANIM_TRANS_SKI:
                setLoopMode(0);
                updateFrame(false, false);
                break;

                // Jump transition animation
            case ANIM_TRANS_JUMP:
                setLoopMode(-1);
                updateFrame(false, false);
                // The landing state depends on the shared GameScreen.skiMode: 0 returns to RUN,
                // and any other value goes to TRANS_SKI.
                if (isSequenceDone()) {

                    // Check ski mode state
                    if (GameScreen.skiMode == 0) {
                        setAnimation(ANIM_RUN);
                    } else {
                        setAnimation(ANIM_TRANS_SKI);
                    }
                }
                break;

                // Second part of the transformed jump
            case ANIM_TRANS_JUMP1:
                setLoopMode(-1);
                updateFrame(false, false);
                if (isSequenceDone()) {

                    // Continue skiing when landing
                    setAnimation(ANIM_TRANS_SKI);
                }
                break;

                // Second part of jump animation
            case ANIM_JUMP1:
                setLoopMode(-1);
                updateFrame(false, false);
                if (isSequenceDone()) {

                    // After second jump part, return to running
                    setAnimation(ANIM_RUN);
                }
                break;

                // Duck/slide animation
            case ANIM_DUCK:
                // Loop mode 0 with no done check, so ducking lasts until another state is set.
                setLoopMode(0);
                updateFrame(false, false);
                break;

                // Game over animation
            case ANIM_GAMEOVER:
                setLoopMode(-1);
                updateFrame(false, false);
                if (isSequenceDone()) {

                    // Transition to second game over state
                    setAnimation(ANIM_GAMEOVER1);
                }
                break;

                // Second game over state
            case ANIM_GAMEOVER1:
                // GAMEOVER1 is the end of the game-over chain and has no exit here.
                setLoopMode(0);
                updateFrame(false, false);
                break;

                // Extended jump animation
            case ANIM_JUMP_EXTENDED:
                setLoopMode(-1);
                updateFrame(false, false);
                if (isSequenceDone()) {

                    // After extended jump, move to extended jump down
                    setAnimation(ANIM_JUMP_DOWN_EXTENDED);
                }
                break;

                // Extended jump down animation
            case ANIM_JUMP_DOWN_EXTENDED:
                setLoopMode(-1);
                updateFrame(false, false);
                if (isSequenceDone()) {

                    // Complete extended jump cycle
                    setAnimation(ANIM_RUN);
                }
                break;

                // Tumble animation
            case ANIM_TUMBLE:
                setLoopMode(-1);
                updateFrame(false, false);
                // Tumbling leads into HITSTART, which in turn returns to RUN, so a tumble takes
                // two completed sequences to finish.
                if (isSequenceDone()) {

                    // After tumbling, start the hit animation
                    setAnimation(ANIM_HITSTART);
                }
                break;
        }
    }

    // Initialize or change animation with appropriate offsets
    public void setAnimation(int newState) {
        // Every case prints a trace line, sets animState, and passes the same number to
        // setSequence. A value matching no case changes nothing. The case labels require the
        // Constants values to be compile-time int constants.
        switch (newState) {

            case ANIM_RUN:
                System.out.println("in init Animation ANIM_RUN ");
                animState = ANIM_RUN;
                setSequence(animState);
                // This ground spot, x 84 and y 196 - 5 = 191, is also restored by HITSTART and
                // TRANS_SKI, so each landing or hit recovery puts the sprite back there. The other
                // states keep the current position.
                setPosition(84, (196-GROUND_OFFSET));
                break;

            case ANIM_JUMP:
                System.out.println("in init Animation ANIM_JUMP ");
                animState = ANIM_JUMP;
                setSequence(animState);
                break;

            case ANIM_STARTAPP:
                System.out.println("in init Animation ANIM_STARTAPP ");
                animState = ANIM_STARTAPP;
                setSequence(animState);
                break;

            case ANIM_TRANSFORM:
                System.out.println("in init Animation ANIM_TRANSFORM ");
                animState = ANIM_TRANSFORM;
                setSequence(animState);
                // Only x changes, to 70; y stays where it was.
                setX(70);
                break;

            case ANIM_TIMEUP:
                System.out.println("in init Animation ANIM_TIMEUP ");
                animState = ANIM_TIMEUP;
                setSequence(animState);
                break;

            case ANIM_HITSTART:
                System.out.println("in init Animation ANIM_HITSTART ");
                animState = ANIM_HITSTART;
                setSequence(animState);
                setPosition(84, (196-GROUND_OFFSET));
                break;

            case ANIM_WELLDONE:
                System.out.println("in init Animation ANIM_WELLDONE ");
                animState = ANIM_WELLDONE;
                setSequence(animState);
                break;

            case ANIM_TRANS_SKI:
                System.out.println("in init Animation ANIM_TRANS_SKI ");
                animState = ANIM_TRANS_SKI;
                setSequence(animState);
                setPosition(84, (196-GROUND_OFFSET));
                break;

            case ANIM_TRANS_JUMP:
                System.out.println("in init Animation ANIM_TRANS_JUMP ");
                animState = ANIM_TRANS_JUMP;
                setSequence(animState);
                break;

            case ANIM_TRANS_JUMP1:
                System.out.println("in init Animation ANIM_TRANS_JUMP1 ");
                animState = ANIM_TRANS_JUMP1;
                setSequence(animState);
                break;

            case ANIM_JUMP1:
                System.out.println("in init Animation ANIM_JUMP1 ");
                animState = ANIM_JUMP1;
                setSequence(animState);
                break;

            case ANIM_DUCK:
                System.out.println("in init Animation ANIM_DUCK ");
                animState = ANIM_DUCK;
                setSequence(animState);
                break;

            case ANIM_GAMEOVER:
                System.out.println("in init Animation ANIM_GAMEOVER ");
                animState = ANIM_GAMEOVER;
                setSequence(animState);
                break;

            case ANIM_GAMEOVER1:
                System.out.println("in init Animation ANIM_GAMEOVER1 ");
                animState = ANIM_GAMEOVER1;
                setSequence(animState);
                break;

            case ANIM_JUMP_EXTENDED:
                System.out.println("in init Animation ANIM_JUMP_EXTENDED ");
                // Cleared here so the next ANIM_JUMP ends in ANIM_JUMP1 unless a caller sets the
                // flag again.
                extendedJump = false;
                animState = ANIM_JUMP_EXTENDED;
                setSequence(animState);
                break;

            case ANIM_JUMP_DOWN_EXTENDED:
                System.out.println("in init Animation ANIM_JUMP_DOWN_EXTENDED ");
                animState = ANIM_JUMP_DOWN_EXTENDED;
                setSequence(animState);
                break;

            case ANIM_TUMBLE:
                System.out.println("in init Animation ANIM_TUMBLE ");
                animState = ANIM_TUMBLE;
                setSequence(animState);
                break;
        }
    }



}
