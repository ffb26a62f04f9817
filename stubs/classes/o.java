/*
 * Each a() starts a new thread that waits one second, then hands the listener a two-element Vector
 * or error code 0.
 */
package classes;

import java.io.FileInputStream;
import java.io.InputStream;
import java.util.Vector;

import javax.microedition.lcdui.Image;

/**
 * Stand-in for the ad SDK's ad manager (the SDK and its ad server are not to be had). There is no
 * ad server: a() answers on a thread of its own, after the moment a request would take, with the
 * creative named by the system property "ad.image" (an image file) and its link "ad.link" (by
 * default this machine), or with adsReceivedError when no creative is set or it can't be read.
 * b() ends the program and d() goes on into the game, both through the MIDlet.
 */
public final class o {
    private static final long ANSWER_DELAY = 1000;

    private final PhysEngineSample midlet;
    private final r listener;

    public o(PhysEngineSample midlet, int screenWidth, int width, int height, r listener,
            String platform, String fullScreen) {
        // Only the MIDlet and the listener are kept; the sizes, platform and full-screen arguments
        // are ignored.
        this.midlet = midlet;
        this.listener = listener;
    }

    // ask for an ad
    public final void a() {
        new Thread() {
            public void run() {
                try {
                    Thread.sleep(ANSWER_DELAY);
                } catch (InterruptedException e) {
                }
                Image creative = null;
                String file = System.getProperty("ad.image");
                if (file != null && file.length() > 0) {
                    try {
                        InputStream in = new FileInputStream(file);
                        creative = Image.createImage(in);
                        in.close();
                    } catch (Exception e) {
                        System.out.println("Ad creative not readable: " + e);
                    }
                }
                if (creative == null) {
                    listener.adsReceivedError(0);
                    return;
                }
                Vector creatives = new Vector();
                creatives.addElement(creative);
                creatives.addElement(System.getProperty("ad.link", "http://localhost/"));
                listener.adsReceived(creatives);
            }
        }.start();
    }

    // end the program
    public final void b() {
        midlet.exit();
    }

    // go on into the game
    public final void d() {
        midlet.showLevelMenu();
    }
}
