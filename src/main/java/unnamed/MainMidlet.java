/*
 * Entry-point MIDlet that registers itself with AppManager, lets AppManager's controller start the
 * app, creates the MainCanvas on the first showCanvas call and hands it to AppManager for display;
 * exitApp releases AppManager and then ends the MIDlet.
 */
package unnamed;

import network.AppManager;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

public class MainMidlet extends MIDlet {
    public MainCanvas canvas;
    private boolean canvasCreated;

    public void createCanvas() {
        canvas = new MainCanvas(this);
    }

    public void showCanvas() {
        // The flag makes repeated calls reuse one canvas and one game thread.
        if (!canvasCreated) {
            canvasCreated = true;
            createCanvas();
        }
        if (canvas != null) {
            AppManager.show(Display.getDisplay(this), canvas);
        }
    }

    public void pauseApp() {
    }

    public void destroyApp(boolean unconditional) {
        AppManager.release();
    }

    public void exitApp() {
        destroyApp(true);
        notifyDestroyed();
    }

    public void startApp() {
        AppManager.controller.start();
    }

    public MainMidlet() {
        AppManager.midlet = this;
    }
}
