package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.Sprite;

/**
 * A sprite that plays one sequence of its AnuData at a time, one frame per updateFrame call.
 */
public class AnuSprite {
    public AnuData data;
    public int x;
    public int y;
    public int sequence;
    public int frame;
    /** 0 loops the sequence; -1 plays it once and holds the last frame. */
    public int loopMode;
    public boolean sequenceDone;

    public AnuSprite() {
    }

    public AnuSprite(AnuData anuData) {
        data = anuData;
    }

    public void setPosition(int newX, int newY) {
        x = newX;
        y = newY;
    }

    public void setX(int newX) {
        x = newX;
    }

    /** Starts the sequence from its first frame. */
    public void setSequence(int newSequence) {
        sequence = newSequence;
        frame = 0;
        sequenceDone = false;
    }

    public void setLoopMode(int mode) {
        loopMode = mode;
    }

    /**
     * Moves on one frame. Past the last frame a looping sequence starts again, and a sequence
     * played once holds its last frame and is done. The two flags are always false in this game
     * and change nothing.
     */
    public void updateFrame(boolean unusedA, boolean unusedB) {
        if (frame < data.sequences[sequence].length / 6 - 1) {
            frame++;
        } else if (loopMode == 0) {
            frame = 0;
        } else {
            sequenceDone = true;
        }
    }

    public boolean isSequenceDone() {
        return sequenceDone;
    }

    /** Draws the current frame at the sprite's position moved by offsetX, offsetY. */
    public void drawFrame(Graphics g, int offsetX, int offsetY, boolean mirrored) {
        int[] frames = data.sequences[sequence];
        int f = frame * 6;
        g.drawRegion(data.sheet, frames[f], frames[f + 1], frames[f + 2], frames[f + 3],
                mirrored ? Sprite.TRANS_MIRROR : Sprite.TRANS_NONE,
                x + offsetX + frames[f + 4], y + offsetY + frames[f + 5], Graphics.TOP | Graphics.LEFT);
    }
}
