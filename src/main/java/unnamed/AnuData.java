package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.util.Vector;

import javax.microedition.lcdui.Image;

/**
 * Sprite data: the sheet /NAME.png and its sequences from /NAME.txt. Each line of the text file is
 * one sequence, in sequence index order. A frame is six numbers: the x, y, width and height of its
 * part of the sheet, then the x and y offset it is drawn at from the sprite's position.
 */
public class AnuData {
    public Image sheet;
    public int[][] sequences;

    public AnuData(String name) throws IOException {
        sheet = Image.createImage("/" + name + ".png");
        InputStream in = getClass().getResourceAsStream("/" + name + ".txt");
        Vector lines = new Vector();
        int[] numbers = new int[600];
        int count = 0;
        int value = 0;
        int sign = 1;
        boolean inNumber = false;
        int c;
        do {
            c = in.read();
            if (c == '-') {
                sign = -1;
            } else if (c >= '0' && c <= '9') {
                value = value * 10 + (c - '0');
                inNumber = true;
            } else {
                if (inNumber) {
                    numbers[count++] = sign * value;
                }
                value = 0;
                sign = 1;
                inNumber = false;
                if ((c == '\n' || c == -1) && count > 0) {
                    int[] sequence = new int[count];
                    System.arraycopy(numbers, 0, sequence, 0, count);
                    lines.addElement(sequence);
                    count = 0;
                }
            }
        } while (c != -1);
        in.close();
        sequences = new int[lines.size()][];
        lines.copyInto(sequences);
    }
}
