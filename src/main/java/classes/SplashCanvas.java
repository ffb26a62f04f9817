/*
 * Shows a splash screen: a logo and a progress bar that fills over the first paints, then a
 * full-screen main image. Once that image is up, taps and the select key go to the engine. The
 * screen size is stored in static fields shared with ScreenConfig and BitmapTextRenderer, and
 * updateLayout maps it to longSide and shortSide; in the fixed mode it also rescales every image.
 * With no engine, a Timer repaints through RepaintTask every 500 ms until the main image has
 * shown. scaleImage does the bilinear, alpha-aware resizing used for all assets.
 */
package classes;

import java.util.Timer;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

/**
 * SplashCanvas class
 */
public final class SplashCanvas extends Canvas {
    //Other Objects
    private BitmapTextRenderer textRenderer;
    /**
     * Created only when no engine is given. stopTimer cancels it and sets it to null.
     */
    private Timer timer;
    private int modeFitLandscape = 1;
    private int modeFitPortrait = 2;
    private int modeFixed = 3; //Use the screen size as reported
    /**
     * Decides how the screen sides map to longSide and shortSide and which paint path runs. It
     * starts as modeFixed.
     */
    private int mode = modeFixed;

    //Graphics and Sprites
    private static Image logoImage;
    /**
     * Images and sprites are static, so they are shared, and each loadImages call replaces them.
     */
    private static Image adImage;
    private static Image backgroundImage;
    private static Image mainImage;
    /**
     * Public so other screens can draw the back button and size their tap areas from it.
     */
    public static Image backImage;
    private static Sprite logoSprite;
    private static Sprite mainSprite;
    //Dimensions
    public static int screenHeight;
    /**
     * In landscape-fit mode, longSide holds the smaller screen side (see updateLayout).
     */
    private static int longSide; //To assist canvas re-orientation
    public static int screenWidth;
    private static int shortSide; //
    private static int modeLandscape = 1;
    private static int modePortrait = 0;

    //Changing switched values
    private int barX = 50;
    private int barY = 80;
    /**
     * Grows by barStep up to 20 and is drawn as barProgress * 5 px, so 20 fills the 100 px
     * outline.
     */
    private int barProgress = 0;
    private int barStep = 4;
    /**
     * Counts paints. From 6 on, the main image shows and input is accepted, and once it passes 6
     * the timer stops.
     */
    private int frameCount = 0;

    //Other Objects
    private PhysEngineSample engine;

    protected final void sizeChanged(int w, int h) {
        // The sizes come from getHeight and getWidth, not the arguments. They are written to both
        // these fields and ScreenConfig before the layout, and in fixed mode the images, are
        // rebuilt.
        ScreenConfig.height = screenHeight = getHeight();
        ScreenConfig.width = screenWidth = getWidth();
        updateLayout();
    }

    /**
     * Constructor
     */
    public SplashCanvas(final PhysEngineSample pes) {
        //Set Fonts
        Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_BOLD, Font.SIZE_SMALL);

        //Misc Housekeeping
       setFullScreenMode(true);

        // The sizes must be set before updateLayout and before BitmapTextRenderer, which scales
        // its fonts from screenWidth and screenHeight.
        ScreenConfig.height = screenHeight = getHeight();
        ScreenConfig.width = screenWidth = getWidth();

        //Update screen-wide references
        updateLayout();

        //Fonts
        textRenderer = new BitmapTextRenderer();

        //Engine Reference
        engine = pes;

        //Graphics Housekeeping
        if (mode != modeFixed) {
            // In fixed mode, updateLayout has already loaded the images.
            loadImages();
        }

        //Begin Timer
        if (engine == null) {
            // The first repaint comes after 10 ms, then one every 500 ms.
            timer = new Timer();
            timer.schedule(new RepaintTask(this), 10, 500);
        }

    }

    private static void loadImages() {
        try {
            // Each asset is sized as a fraction of the two sides. The logo is about 53% of
            // shortSide wide and 9% of longSide tall (28 px for a longSide of 320). The back
            // button is 50 px wide when shortSide is 240, and the ad strip is full width by 50 px.
            // The main and background images fill the screen.
            logoImage = scaleImage(Image.createImage("/res/logo.png"), (int) (shortSide * 0.5333333333333333), (int) (longSide * 0.09));
            mainImage = scaleImage(Image.createImage("/res/main.png"), shortSide, longSide);
            backImage = scaleImage(Image.createImage("/res/back.png"), (int) (shortSide * 0.20833333333333337), (int) (longSide * 0.075));
            adImage = scaleImage(Image.createImage("/res/add.png"), shortSide, 50);
            backgroundImage = scaleImage(Image.createImage("/res/background.png"), shortSide, longSide);
            logoSprite = new Sprite(logoImage);
            new Sprite(adImage);
            new Sprite(backgroundImage);
            mainSprite = new Sprite(mainImage);
            new Sprite(backImage);

        } catch (Exception e) {
        }
    }

    private void updateLayout() {
        if (mode == modeFitLandscape) {
            // Landscape fit puts the smaller side in longSide. A screen 240 wide and 320 high
            // gives longSide 240 and shortSide 320.
            if (screenHeight >= screenWidth) {
                longSide = screenWidth;
                shortSide = screenHeight;
            }
            else {
                longSide = screenHeight;
                shortSide = screenWidth;
            }
        }
        else if (mode == modeFitPortrait) {
            // Portrait fit puts the larger side in longSide, whatever the orientation.
            if (screenHeight >= screenWidth) {
                longSide = screenHeight;
                shortSide = screenWidth;
            }
            else {
                longSide = screenWidth;
                shortSide = screenHeight;
            }
        }
        else if (mode == modeFixed) {
            // Fixed mode takes height and width as reported and rescales every image to match.
            longSide = screenHeight;
            shortSide = screenWidth;
            loadImages();
        }
    }

    private void stopTimer() {
        // Needs frameCount above 6. The paint with frameCount 6 draws the main image but leaves
        // the timer running, and the next paint cancels it.
        if (frameCount > 6 && timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    public final void paint(Graphics g) {
        g.setColor(255, 255, 255);
        // Clears to white on every paint, so only the current frame's logo and bar show.
        g.fillRect(0, 0, screenWidth, screenHeight);
        if (mode == modeFitLandscape) {
            if (screenHeight >= screenWidth) {
                logoSprite.setFrame(0);
                logoSprite.setTransform(Sprite.TRANS_ROT90);
                logoSprite.setPosition(longSide * 3 / 4 - logoSprite.getWidth(), (shortSide - logoSprite.getHeight()) / 2);
                logoSprite.paint(g);
                g.setColor(255, 0, 0);
                // In this rotated layout the bar runs down the screen and grows in height instead
                // of width.
                g.fillRect(barY - 5, shortSide / 2 - barX, 5, barProgress * 5);
                g.setColor(0, 0, 0);
                g.drawRect(barY - 5, shortSide / 2 - barX, 5, 100);
                g.setColor(255, 0, 0);
                textRenderer.drawText(g, "www.gamestudio.example", barY, shortSide / 2, 4, 6, Sprite.TRANS_ROT90, 1);
                // The first paints fill the bar as 4, 8, 12, 16, 20, and it then holds at 20. From
                // the seventh paint the main image covers the screen.
                if (frameCount < 6) {
                    if (barProgress < 20) {
                        barProgress += barStep;
                    }
                }
                else if (frameCount > 5) {
                    mainSprite.setFrame(0);
                    mainSprite.setTransform(Sprite.TRANS_ROT90);
                    mainSprite.setPosition(0, 0);
                    mainSprite.paint(g);
                    stopTimer();
                }
                frameCount++;

            }
            else {
                paintIntro(g);
            }
        }
        else if (mode == modeFitPortrait) {
            if (screenHeight >= screenWidth) {
                paintIntro(g);
            }
            else {
                logoSprite.setFrame(0);
                logoSprite.setTransform(Sprite.TRANS_ROT270);
                logoSprite.setPosition(longSide / 4, (shortSide - logoSprite.getHeight()) / 2);
                logoSprite.paint(g);
                g.setColor(255, 0, 0);
                g.fillRect(longSide - barY - 10, shortSide / 2 - barX, 5, 100);
                g.setColor(255, 255, 255);
                // Red is drawn at full length, then the top (20 - barProgress) * 5 px is painted
                // white. The red part therefore grows from the bottom up.
                g.fillRect(longSide - barY - 10, shortSide / 2 - barX, 5, (20 - barProgress) * 5);
                g.setColor(0, 0, 0);
                g.drawRect(longSide - barY - 10, shortSide / 2 - barX, 5, 100);
                g.setColor(255, 0, 0);
                textRenderer.drawText(g, "www.gamestudio.example", longSide - barY, shortSide / 2, 3, 6, Sprite.TRANS_ROT270, 1);
                if (frameCount < 6) {
                    if (barProgress < 20) {
                        barProgress += barStep;
                    }
                }
                else if (frameCount > 5) {
                    mainSprite.setFrame(0);
                    mainSprite.setTransform(Sprite.TRANS_ROT270);
                    mainSprite.setPosition(0, 0);
                    mainSprite.paint(g);
                    stopTimer();
                }
                frameCount++;
            }
        }
        else if (mode == modeFixed) {
            // Fixed mode always uses the upright layout.
            paintIntro(g);
        }
    }

    private void paintIntro(Graphics g) {
        logoSprite.setFrame(0);
        logoSprite.setTransform(Sprite.TRANS_NONE);
        logoSprite.setPosition((shortSide - logoSprite.getWidth()) / 2, longSide / 4);
        logoSprite.paint(g);
        g.setColor(255, 0, 0);
        // With shortSide 240, the bar starts at x 70 and sits 80 px above the bottom.
        g.fillRect(shortSide / 2 - barX, longSide - barY, barProgress * 5, 5);
        g.setColor(0, 0, 0);
        g.drawRect(shortSide / 2 - barX, longSide - barY, 100, 5);
        g.setColor(255, 0, 0);
        g.drawString("www.gamestudio.example", shortSide / 2, longSide - barY + 10, Graphics.TOP | Graphics.HCENTER);
        if (frameCount < 6) {
            if (barProgress < 20) {
                barProgress += barStep;
            }

        }
        else if (frameCount > 5) {
            // frameCount > 5 is the same as frameCount not below 6, so this branch handles every
            // later paint.
            mainSprite.setFrame(0);
            mainSprite.setTransform(Sprite.TRANS_NONE);
            mainSprite.setPosition(0, 0);
            mainSprite.paint(g);
            stopTimer();
        }
        frameCount++;
    }

    protected final void pointerReleased(int x, int y) {
        // Taps are ignored until the main image is showing, and without an engine.
        if (frameCount > 5 && engine != null) {
            engine.onTap();
        }
    }

    protected final void keyPressed(int keyCode) {
        switch (keyCode) {
            case -5: {
                if (frameCount > 5 && engine != null) { //accept keys after loading finishes
                    engine.onTap();
                }
                break;
            }
        }
    }

    public final void refresh() //Repaints the canvas immediately
    {
        // serviceRepaints blocks until the paint is done, so the timer thread in RepaintTask waits
        // for each frame.
        repaint();
        serviceRepaints();
    }

    /** Returns a new image with the pels of the given image scaled to
      newWidth x newHeight. The interpolation is produced by a bilinear filter
      which applies a weighted average of the closest four pels in the source
      image to a destination pel. The pels are averaged in proportion to
      their respective weights, which is calculated on their distance from the
      sampling point. */
    public static Image scaleImage(Image imageIn, final int newWidth, final int newHeight) {
        int bi1[] = new int[imageIn.getHeight() * imageIn.getWidth()];
        // Pixels are read as one ARGB int each, row by row, with the source width as the scan
        // length.
        imageIn.getRGB(bi1, 0, imageIn.getWidth(), 0, 0, imageIn.getWidth(), imageIn.getHeight());
        int bi2[] = new int[newWidth * newHeight];
        final int numXPelsInBi1UsedInNewBi2 = imageIn.getWidth();
        // 4 bits precision. Values goes from 0 to 16
        final int[] bi1_xPosDivNewBi2Width = new int[newWidth];
        // The highest source coordinate allowed, in sixteenths, is (width - 1) << 4, because shift
        // binds less tightly than minus.
        final int hp2 = numXPelsInBi1UsedInNewBi2 - 1 << 4;
        for (int i = 0; i < newWidth; i++) {
            // Maps each destination pixel centre to source space in sixteenths: 16 * ((i + 0.5) *
            // W / newW - 0.5). Doubling 4 px to 8 gives -4 clamped to 0, then 4, 12, and so on up
            // to 52, which is clamped to 48 (exactly pel 3).
            bi1_xPosDivNewBi2Width[i] = (((i << 1) + 1) * numXPelsInBi1UsedInNewBi2 << 3) / newWidth - 8; // in (0, numXPelsInBi1UsedInNewBi2-1)x16 units
            if (bi1_xPosDivNewBi2Width[i] < 0) {
                bi1_xPosDivNewBi2Width[i] = 0;
            }
            else if (bi1_xPosDivNewBi2Width[i] > hp2) {
                bi1_xPosDivNewBi2Width[i] = hp2;
            }
        }
        final int numYPelsInBi1UsedInNewBi2 = imageIn.getHeight();
        final int[] bi1_yPosDivNewBi2Height = new int[newHeight];
        final int vp2 = numYPelsInBi1UsedInNewBi2 - 1 << 4;
        for (int j = 0; j < newHeight; j++) {
            bi1_yPosDivNewBi2Height[j] = (((j << 1) + 1) * numYPelsInBi1UsedInNewBi2 << 3) / newHeight - 8; // in (0, numYPelsInBi1UsedInNewBi2-1)x16 units
            if (bi1_yPosDivNewBi2Height[j] < 0) {
                bi1_yPosDivNewBi2Height[j] = 0;
            }
            else if (bi1_yPosDivNewBi2Height[j] > vp2) {
                bi1_yPosDivNewBi2Height[j] = vp2;
            }
        }
        final int[] bi1XPels = new int[2];
        final int[] bi1YPels = new int[2];
        final int[] factorX = new int[2];
        final int[] factorY = new int[2];
        int newBi2Offset = 0;
        for (int y = 0; y < newHeight; y++) {
            // The high bits pick the upper source row. The low four bits give the weight toward
            // the next row, out of 16.
            bi1YPels[0] = bi1_yPosDivNewBi2Height[y] >>> 4;
            factorY[1] = bi1_yPosDivNewBi2Height[y] & 0x0F;
            factorY[0] = 16 - factorY[1];
            bi1YPels[1] = factorY[1] == 0 ? bi1YPels[0] : bi1YPels[0] + 1; // avoid extrapolation problems
            for (int x = 0; x < newWidth; x++) {
                bi1XPels[0] = bi1_xPosDivNewBi2Width[x] >>> 4;
                factorX[1] = bi1_xPosDivNewBi2Width[x] & 0x0F;
                factorX[0] = 16 - factorX[1];
                bi1XPels[1] = factorX[1] == 0 ? bi1XPels[0] : bi1XPels[0] + 1; // avoid extrapolation problems
                {
                    // calculates the average of close pels weighted by distance
                    int sumOfAllWeights = 0;
                    int weightXY;
                    int finalA = 0;
                    int finalR = 0;
                    int finalG = 0;
                    int finalB = 0;

                    for (int ysp = 0; ysp < 2; ysp++) {
                        for (int xsp = 0; xsp < 2; xsp++) {
                            // select the closest pels. In a matrix 2x2
                            //                                                       +---+---+
                            //  Pick pel in this matrix ====>                        | 1 | 2 |
                            //                                                       +---+---+
                            //                                                       | 3 | 4 |
                            //                                                       +---+---+
                            if (factorY[ysp] == 0 || factorX[xsp] == 0) {
                                // A pel with zero weight adds nothing and is skipped. Otherwise
                                // the four weights total 16 * 16 = 256.
                                continue;
                            }
                            weightXY = factorX[xsp] * factorY[ysp];
                            sumOfAllWeights += weightXY;
                            int rgbOrigRight;
                            int alphaRight;
                            // A fully transparent pel adds its weight only to sumOfAllWeights. It
                            // lowers the result's alpha without darkening the colour.
                            if ((alphaRight = (rgbOrigRight = bi1[bi1XPels[xsp] + bi1YPels[ysp] * imageIn.getWidth()]) >>> 24) != 0x00) {
                                // only adds contribution when alpha present
                                finalA += weightXY * alphaRight;
                                weightXY *= alphaRight; // adjusts contribution because of the alpha information in the rgb
                                finalR += (weightXY) * (rgbOrigRight >>> 16 & 0xff);
                                finalG += (weightXY) * (rgbOrigRight >>> 8 & 0xff);
                                finalB += (weightXY) * (rgbOrigRight & 0xff);
                            }
                        }
                    }
                    if (finalA > 0) {
                        // Dividing the colour sums by the alpha-weighted total gives an
                        // alpha-weighted colour, while alpha is averaged over all weights. For
                        // example, an opaque red pel and a clear pel at 128 each give red 255 with
                        // alpha 32640 / 256 = 127.
                        finalR /= finalA;
                        finalG /= finalA;
                        finalB /= finalA;
                        finalA /= sumOfAllWeights;
                    }
                    // When every sampled pel is transparent, all parts stay 0 and the pixel is
                    // transparent black.
                    int rgbFinal = (finalA << 24) | (finalR << 16) | (finalG << 8) | finalB;
                    bi2[x + newBi2Offset] = rgbFinal;

                }
            }
            // newBi2Offset equals y * newWidth, the start of the next destination row.
            newBi2Offset += newWidth;
        }
        // processAlpha set to true keeps the computed alpha in the new image.
        return Image.createRGBImage(bi2, newWidth, newHeight, true);
    }
}
