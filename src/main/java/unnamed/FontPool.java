package unnamed;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * Draws the game's text in one font. The anchor is worked out here, so only its horizontal part
 * counts and y is always the top of the text.
 */
public class FontPool {

    public static final int MARGIN = 16;
    public static Font font = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_BOLD, Font.SIZE_SMALL);

    public void drawString(Graphics g, String s, int x, int y, int anchor) {
        drawString(g, s, x, y, anchor, false);
    }

    /** Highlighted text, such as titles, soft keys and the selected menu item, is drawn in yellow. */
    public void drawString(Graphics g, String s, int x, int y, int anchor, boolean highlighted) {
        // The menu arrows leave small clips set, so the clip goes back to the whole screen first.
        g.setClip(0, 0, 240, 320);
        g.setFont(font);
        g.setColor(highlighted ? 0xffd200 : 0xffffff);
        g.drawString(s, textX(s, x, anchor), y, Graphics.TOP | Graphics.LEFT);
    }

    /**
     * The left edge of a string's box: the text with MARGIN pixels either side, in which the menu
     * draws its arrows.
     */
    public static int getTextLeftX(String s, int x, int anchor) {
        return textX(s, x, anchor) - MARGIN;
    }

    public static int getTextRightX(String s, int x, int anchor) {
        return textX(s, x, anchor) + font.stringWidth(s) + MARGIN;
    }

    private static int textX(String s, int x, int anchor) {
        if ((anchor & Graphics.HCENTER) != 0) {
            return x - font.stringWidth(s) / 2;
        }
        if ((anchor & Graphics.RIGHT) != 0) {
            return x - font.stringWidth(s);
        }
        return x;
    }
}
