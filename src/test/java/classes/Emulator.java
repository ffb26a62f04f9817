/*
 * Test helper that boots the MIDlet once per JVM under MicroEmulator's Headless host, then drives
 * it as a user would: it calls the canvases' key and pointer handlers and polls until the wanted
 * screen is current. start records every URL the MIDlet asks the host to open in requests, and
 * writes a 200 x 40 PNG that serveAds offers to the MIDlet through system properties. mainMenu,
 * levelMenu and startLevel each build on the one before, so a test can reach any screen from
 * whatever is up. Tests read requests.size() before acting and pass it to lastRequest, which waits
 * for a newer entry.
 */
package classes;

import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Method;
import java.util.Vector;

import javax.imageio.ImageIO;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Image;

import org.microemu.MIDletBridge;
import org.microemu.app.Headless;
import org.microemu.app.ui.Message;
import org.microemu.app.ui.MessageListener;

/**
 * Starts the MIDlet under MicroEmulator's Headless host, as the README starts it, and reads what
 * the host shows. Each test class runs in a JVM of its own.
 */
final class Emulator {
    static final String AD_LINK = "http://localhost/served-ad";
    // the URLs the MIDlet asked the host to open, in order
    static final Vector requests = new Vector();
    /**
     * Written once by start; serveAds needs start to have run first, or creative is null.
     */
    static File creative;

    private Emulator() {
    }

    /** Starts the MIDlet and waits for its splash. */
    static PhysEngineSample start() throws Exception {
        // startApp sets PhysEngineSample.instance, so a second call in the same JVM skips the boot
        // and just returns the running MIDlet.
        if (PhysEngineSample.instance == null) {
            // The host reports a platform request as a message with this fixed prefix; the
            // listener keeps only the URL after it.
            Message.addListener(new MessageListener() {
                public void showMessage(int level, String title, String text, Throwable t) {
                    String prefix = "MIDlet requests that the device handle the following URL: ";
                    if (text != null && text.startsWith(prefix)) {
                        requests.addElement(text.substring(prefix.length()));
                    }
                }
            });
            creative = File.createTempFile("creative", ".png");
            creative.deleteOnExit();
            // Type 1 is TYPE_INT_RGB; the width of 200 lets tests tell a served creative from the
            // built-in banner by getWidth() == 200.
            java.awt.image.BufferedImage png = new java.awt.image.BufferedImage(200, 40, 1);
            FileOutputStream out = new FileOutputStream(creative);
            ImageIO.write(png, "png", out);
            out.close();
            // The system class loader makes the MIDlet's classes the same ones the tests load, so
            // statics such as PhysEngineSample.instance and MainMenuCanvas.menuEnabled are shared;
            // the 240 x 320 screen is the size the tests' tap coordinates assume.
            Headless.main(new String[] {"--appclassloader", "system", "--resizableDevice", "240", "320",
                    "classes.PhysEngineSample"});
            // Waits up to 10 s for startApp to have run and the splash to be current.
            waitFor(new Condition() {
                public boolean met() {
                    return PhysEngineSample.instance != null && current() instanceof SplashCanvas;
                }
            }, 10000);
        }
        return PhysEngineSample.instance;
    }

    /** Starts the MIDlet, the first time going past the splash, and shows the main menu. */
    static MainCanvas mainMenu() throws Exception {
        start();
        if (current() instanceof SplashCanvas) {
            // 3.5 s lets the splash finish loading, since select is ignored until then.
            Thread.sleep(3500);
            ((SplashCanvas) current()).keyPressed(-5);
        }
        // From the game, goBack reaches the level menu, and from there the main menu, so two
        // passes are enough; the 200 ms let each setCurrent take effect.
        while (!(current() instanceof MainCanvas)) {
            PhysEngineSample.instance.goBack();
            Thread.sleep(200);
        }
        return (MainCanvas) shown(MainCanvas.class);
    }

    /** From the main menu's Start to the level menu, past its story pages the first time. */
    static MainMenuCanvas levelMenu() throws Exception {
        // (120, 70) is the main menu's Start row.
        mainMenu().pointerPressed(120, 70);
        MainMenuCanvas menu = (MainMenuCanvas) shown(MainMenuCanvas.class);
        // Each select turns one story page until menuEnabled is true; when it is already true, the
        // loop is skipped.
        while (!MainMenuCanvas.menuEnabled) {
            menu.keyPressed(-5);
        }
        return menu;
    }

    /** Taps a level on the level menu: its rows start at 68 and step by 38. */
    static PhysicsGameCanvas startLevel(int level) throws Exception {
        // The +15 lands inside the row: level 3 taps y = 68 + 2 * 38 + 15 = 159.
        levelMenu().pointerPressed(120, 68 + (level - 1) * 38 + 15);
        return (PhysicsGameCanvas) shown(PhysicsGameCanvas.class);
    }

    static void serveAds(boolean on) {
        // Serving hinges on ad.image: turning ads off clears it and leaves ad.link as it was.
        if (on) {
            System.setProperty("ad.image", creative.getPath());
            System.setProperty("ad.link", AD_LINK);
        } else {
            System.clearProperty("ad.image");
        }
    }

    static Displayable current() {
        return Display.getDisplay(PhysEngineSample.instance).getCurrent();
    }

    /** Waits until the host shows a screen of the given kind, and returns it. */
    static Displayable shown(final Class kind) throws Exception {
        waitFor(new Condition() {
            public boolean met() {
                return kind.isInstance(current());
            }
        }, 3000);
        return current();
    }

    static boolean running() {
        // After notifyDestroyed the host no longer reports this MIDlet as current, which is how
        // ExitTest sees the program end.
        return MIDletBridge.getCurrentMIDlet() == PhysEngineSample.instance;
    }

    /** The last URL the MIDlet asked the host to open, once it has. */
    static String lastRequest(final int before) throws Exception {
        // before is the size of requests taken before the action, so an entry already there does
        // not count; the wait lasts up to 3 s.
        waitFor(new Condition() {
            public boolean met() {
                return requests.size() > before;
            }
        }, 3000);
        return (String) requests.lastElement();
    }

    static Vector commands(Displayable d) throws Exception {
        // Reads the Displayable's command list by reflection through its declared getCommands,
        // made accessible first.
        Method m = Displayable.class.getDeclaredMethod("getCommands");
        m.setAccessible(true);
        return (Vector) m.invoke(d);
    }

    static Command command(Displayable d, String label) throws Exception {
        Vector all = commands(d);
        for (int i = 0; i < all.size(); i++) {
            if (((Command) all.elementAt(i)).getLabel().equals(label)) {
                return (Command) all.elementAt(i);
            }
        }
        // Null when no command has that label, so callers can poll for one to appear.
        return null;
    }

    /** The colour at (x, y) of an image. */
    static int pixel(Image image, int x, int y) {
        int[] rgb = new int[1];
        image.getRGB(rgb, 0, 1, x, y, 1, 1);
        // Masks off the alpha byte, leaving 0xRRGGBB to compare with colour constants.
        return rgb[0] & 0xffffff;
    }

    interface Condition {
        boolean met() throws Exception;
    }

    /**
     * Checks the condition every 20 ms; if the deadline passes with it still unmet, the assertion
     * fails with "timed out".
     */
    static void waitFor(Condition c, long millis) throws Exception {
        long end = System.currentTimeMillis() + millis;
        while (!c.met()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(20);
        }
    }
}
