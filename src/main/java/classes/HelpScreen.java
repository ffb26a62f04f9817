/*
 * Draws a block of help text that scrolls between two 50-pixel bands. Keys and taps become link
 * requests or a return to MainCanvas's main state. Each paint wraps the text again, draws it
 * clipped to the middle and shifted up by scrollY, then advances scrollY. The text therefore
 * drifts upward in 5 px steps and starts over once it has fully left the top.
 */
package classes;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * HelpScreen class
 */
public final class HelpScreen {
    private MainCanvas parent;

    //Dimensions
    int viewHeight = ScreenConfig.height;
    /**
     * Copied from ScreenConfig when the object is built, so a later size change is not seen here.
     */
    private int viewWidth = ScreenConfig.width;

    private int lineIndex;
    private int textY;
    private int scrollY = 0; //vertical scroll amount of the text
    private String helpText =
            "How to use application : " +
            "!" +
            "1. Launch application by clicking the app ico n. " +
            "!" +
            " 2. Select start game to begi n. " +
            "!" +
            " 3. Press 2,8 or touch at top on screen to control speed of fan.  " +
            "!" +
            " 4. Press 4,6 or arrows to control ballon different directions. ";
    private Font helpFont = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_PLAIN, Font.SIZE_SMALL);
    private String[] lines;

    /**
     * Constructor
     * @param m
     */
    public HelpScreen(final MainCanvas m) {
        parent = m;
    }

    /**
     * Renders the help screen
     * @param g
     */
    final void paintHelp(Graphics g) {

        // Wrapping and line positions are recomputed on every paint; only scrollY carries
        // scroll state between frames.
        lines = AboutScreen.wrapText(helpText, helpFont, viewWidth);
        textY = 55;
        lineIndex = 0;
        //Draw Text
        g.setFont(helpFont);
        g.setColor(255, 255, 255);
        // The clip runs from 55 - adOffset down to the same distance above the bottom. With
        // adOffset 0 on a 320-high view, that is y 55 to 265.
        g.setClip(0, 55 - parent.adOffset, viewWidth, viewHeight - 2 * (55 - parent.adOffset));
        while (lineIndex < lines.length) {
            g.drawString(lines[lineIndex], 2, textY - scrollY, 0);
            textY += helpFont.getHeight();
            lineIndex++;
        }
        // Scrolls only when the text reaches past the bottom band. Once the bottom of the last
        // line is above the top band, scrollY returns to 0.
        if (textY > viewHeight - 50 + parent.adOffset) {
            scrollY += 5;
            if (textY - scrollY < 55 - parent.adOffset) {
                scrollY = 0;
                textY = 55;
            }
        }
        // Resets the clip to the whole view so the borders and the back button are drawn in full.
        g.setClip(0, 0, viewWidth, viewHeight);

        //Draw borders
        try {
            // Each border is drawn only when its link is set.
            if (MainCanvas.topAdUrl != null) {
                g.setColor(246, 234, 46);
                g.fillRect(0, 50 - parent.adOffset, viewWidth, 2);
            }
            if (MainCanvas.bottomAdUrl != null) {
                g.setColor(0, 0, 0);
                g.fillRect(0, viewHeight - 50 + parent.adOffset - 2, viewWidth, 2);
            }
        } catch (Exception e) {
        }

        //Draw Back Button
        g.drawImage(SplashCanvas.backImage, viewWidth - SplashCanvas.backImage.getWidth(), viewHeight - SplashCanvas.backImage.getHeight(), Graphics.TOP | Graphics.LEFT);
    }

    /**
     * Key -5 opens the bottom link and -7 returns to the main state. The other listed codes, and
     * any unlisted code, do nothing.
     */
    protected final void handleKey(int keyCode) {
        switch (keyCode) {
            case -5: {
                try {
                    parent.midlet.platformRequest(MainCanvas.bottomAdUrl);
                } catch (Exception e) {
                    System.out.println("Add");
                }
                break;
            }
            case -2: {
				break;
            }
			case -1: {
              	break;
            }
			case -6: {
                break;
            }
            case -7: {
                parent.currentState = parent.stateMain;
                break;
            }
        }
    }

    protected final void handlePointer(int x, int y) {
        // The bottom 50 px, excluding the back-button corner, act like key code -5; the top 50 px
        // open the top link.
        if ((x > 0 && x < viewWidth && y > viewHeight - 50 && y < viewHeight - SplashCanvas.backImage.getHeight())
            || (x > 0 && x < viewWidth - SplashCanvas.backImage.getWidth() && y > viewHeight - 50 && y < viewHeight)) {
            handleKey(-5);
        } else {
            // The top 50 px open the top link. This is tested only after the bottom-band test has
            // failed.
            if (x > 0 && x < viewWidth && y > 0 && y < 50) {
                parent.openTopUrl();
            } else {
                // Only the back-button corner is left at this point, since the bottom test
                // excludes it. A tap there returns to the main state.
                if (x > viewWidth - SplashCanvas.backImage.getWidth() && y > viewHeight - SplashCanvas.backImage.getHeight()) {
                    parent.currentState = parent.stateMain;
                }
            }
        }
    }
}
