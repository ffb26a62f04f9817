/*
 * Loads the plain font sheet unscaled into a static field and builds a 6 by 8 frame sprite over
 * it.
 */
package classes;

import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public final class FontHolder {

    private static Image fontImage;

    public FontHolder() {
        try {
            fontImage = Image.createImage("/res/" + "Text" + ".png");

        } catch (Exception ie) {
        }
        new Sprite(fontImage, 6, 8);
    }
}
