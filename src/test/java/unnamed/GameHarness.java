package unnamed;

import static org.junit.Assert.fail;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import javax.microedition.media.Player;

import network.AppManager;

import org.junit.BeforeClass;
import org.microemu.app.Headless;

/**
 * Starts the game in the emulator's headless mode, in this JVM, and leads it to the main menu.
 * Each test class gets a JVM and a game of its own.
 */
public abstract class GameHarness {
    protected static MainCanvas canvas;

    @BeforeClass
    public static void startGame() {
        Headless.main(new String[] {"--rms", "memory", "--appclassloader", "system",
                "--resizableDevice", "240", "320", "unnamed.MainMidlet"});
        waitFor(() -> AppManager.midlet != null && AppManager.midlet.canvas != null);
        canvas = AppManager.midlet.canvas;
        waitFor(() -> MenuScreen.screenState == 5 && MenuScreen.images[4] != null);
        canvas.keyPressed(-5);
        waitFor(() -> MenuScreen.screenState == 6);
    }

    protected static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 8000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    protected static Object read(Class owner, String name) {
        try {
            Field field = owner.getDeclaredField(name);
            field.setAccessible(true);
            return field.get(null);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /** Scrolls the main menu down to item and selects it. */
    protected static void choose(int item) {
        while (selectedItem() != item) {
            scroll(-2);
        }
        canvas.keyPressed(-5);
    }

    /** Selects START in the main menu and waits until the game screen runs. */
    protected static void startFromMenu() {
        choose(0);
        waitFor(() -> MainCanvas.screenState == 1 && canvas.gameScreen != null);
    }

    /** Scrolls the main menu one item with key and waits until the scroll has ended. */
    protected static void scroll(int key) {
        int before = selectedItem();
        canvas.keyPressed(key);
        waitFor(() -> selectedItem() != before && MenuScreen.scrollDirection == 0);
    }

    protected static Player[] players() {
        return (Player[]) read(SoundPlayer.class, "players");
    }

    protected static int selectedItem() {
        return ((Number) read(MenuScreen.class, "selectedItem")).intValue();
    }
}
