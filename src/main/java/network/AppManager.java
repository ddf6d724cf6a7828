package network;

import unnamed.MainMidlet;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;

/**
 * Holds the running midlet and shows its screens. controller.start() shows the game's canvas.
 */
public class AppManager {
    public static MainMidlet midlet;
    public static AppManager controller = new AppManager();

    public void start() {
        midlet.showCanvas();
    }

    public static void show(Display display, Displayable screen) {
        display.setCurrent(screen);
    }

    /** Drops the midlet. */
    public static void release() {
        midlet = null;
    }
}
