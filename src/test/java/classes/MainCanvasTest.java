/*
 * Checks the main menu, which every test reaches afresh through Emulator.mainMenu in toMainMenu.
 * Each test feeds key and pointer events, then reads currentState, paints the canvas into an
 * off-screen 240 x 320 image and samples a pixel, or catches the URL the MIDlet asks to open. The
 * highlight colour at (5, 50) or (5, 268) tells which ad strip is selected. Ads served in one test
 * stay served, through the system properties, until a test turns them off.
 */
package classes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Image;

import org.junit.Before;
import org.junit.Test;

public class MainCanvasTest {
    // MainCanvas's states: the menu, stateHelp, stateAbout and stateDisclaimer
    private static final int MENU = 1, HELP = 2, ABOUT = 3, DISCLAIMER = 4;
    private static final int HIGHLIGHT = 0xf6ea2e;
    private MainCanvas menu;

    @Before
    public void toMainMenu() throws Exception {
        menu = Emulator.mainMenu();
        assertEquals(MENU, menu.currentState);
    }

    private Image paint() {
        // Painting into an image instead of the screen lets the pixels be read back at once,
        // without waiting for a repaint.
        Image screen = Image.createImage(240, 320);
        menu.paint(screen.getGraphics());
        return screen;
    }

    private String select() throws Exception {
        // The size is taken before the key, so lastRequest waits for the request that this select
        // makes.
        int before = Emulator.requests.size();
        menu.keyPressed(-5);
        return Emulator.lastRequest(before);
    }

    // a tap on a menu row selects and opens it: the rows start at 50 and step by 45
    private void open(int item) {
        // Row y = 70 + (item - 1) * 45, so item 2 taps y 115 and item 4 taps y 205.
        menu.pointerPressed(120, 70 + (item - 1) * 45);
    }

    private void tap(int x, int y) {
        // Sends both halves of a tap, so the test holds whichever of the two the canvas acts on.
        menu.pointerPressed(x, y);
        menu.pointerReleased(x, y);
    }

    @Test
    public void upAndDownWrapThroughTheAdStripsWhichOpenTheirLinks() throws Exception {
        int before = Emulator.requests.size();
        // A tap on the top strip opens bottomAdUrl and leaves the highlight at y 50; up then moves
        // it to y 268, where select opens topAdUrl, and down wraps it back to y 50.
        tap(120, 20);
        assertEquals(MainCanvas.bottomAdUrl, Emulator.lastRequest(before));
        assertEquals(HIGHLIGHT, Emulator.pixel(paint(), 5, 50));
        menu.keyPressed(-1);
        assertEquals(HIGHLIGHT, Emulator.pixel(paint(), 5, 268));
        assertEquals(MainCanvas.topAdUrl, select());
        menu.keyPressed(-2);
        assertEquals(HIGHLIGHT, Emulator.pixel(paint(), 5, 50));
    }

    @Test
    public void bannerFallsBackOnErrorAndTakesAServedCreative() throws Exception {
        Emulator.serveAds(true);
        // The result is polled for rather than read at once: a served creative is Emulator's
        // 200-wide image, with AD_LINK as the bottom link.
        menu.refreshAds();
        Emulator.waitFor(new Emulator.Condition() {
            public boolean met() {
                return MainCanvas.topAdImage.getWidth() == 200 && Emulator.AD_LINK.equals(MainCanvas.bottomAdUrl);
            }
        }, 3000);
        Emulator.serveAds(false);
        // With ad.image cleared, the top banner falls back to menu.adImage and the bottom link is
        // no longer AD_LINK; the bottom image is 240 wide, the width of the screen.
        menu.refreshAds();
        Emulator.waitFor(new Emulator.Condition() {
            public boolean met() {
                return MainCanvas.topAdImage == menu.adImage && !Emulator.AD_LINK.equals(MainCanvas.bottomAdUrl);
            }
        }, 3000);
        assertEquals(240, MainCanvas.bottomAdImage.getWidth());
        assertEquals("http://www.studio.example/", MainCanvas.topAdUrl);
    }

    @Test
    public void disclaimerOpensTheBottomLinkAndGoesBackByKeyAndIcon() throws Exception {
        // open(2) taps y 115, the disclaimer row; -7 goes back by key, and (230, 310) goes back by
        // the corner icon.
        open(2);
        assertEquals(DISCLAIMER, menu.currentState);
        assertEquals(MainCanvas.bottomAdUrl, select());
        menu.keyPressed(-7);
        assertEquals(MENU, menu.currentState);
        open(2);
        tap(230, 310);
        assertEquals(MENU, menu.currentState);
    }

    @Test
    public void helpBreaksItsTextAtEachBangAndGoesBackByKeyAndIcon() throws Exception {
        // the word before a "!" closes its line with no space, as the help text's "ico n." shows
        String[] lines = AboutScreen.wrapText("How to use : ! 1. Launch the ico n. ! 2. Go on and on and on and on and on.",
                Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_PLAIN, Font.SIZE_SMALL), 200);
        assertEquals("How to use:|1. Launch the icon.|2. Go on and on and on and on and|on.",
                lines[0] + "|" + lines[1] + "|" + lines[2] + "|" + lines[3]);
        open(3);
        assertEquals(HELP, menu.currentState);
        menu.keyPressed(-7);
        assertEquals(MENU, menu.currentState);
        open(3);
        tap(230, 310);
        assertEquals(MENU, menu.currentState);
    }

    @Test
    public void aboutMovesTheUnderlineAndOpensTheChosenLink() throws Exception {
        // About's select first opens the privacy-policy link; up moves the underline to the top
        // strip, and a second up moves it to the bottom one.
        open(4);
        assertEquals(ABOUT, menu.currentState);
        assertEquals("http://www.studio.example/privacy-policy.html", select());
        menu.keyPressed(-1);
        assertEquals(HIGHLIGHT, Emulator.pixel(paint(), 5, 50));
        assertEquals(MainCanvas.topAdUrl, select());
        // a tap far from the privacy link leaves the underline where it is
        menu.pointerPressed(120, 150);
        assertEquals(HIGHLIGHT, Emulator.pixel(paint(), 5, 50));
        menu.keyPressed(-1);
        assertEquals(HIGHLIGHT, Emulator.pixel(paint(), 5, 268));
        assertEquals(MainCanvas.bottomAdUrl, select());
        // Two downs, then -7, take About back to the menu.
        menu.keyPressed(-2);
        menu.keyPressed(-2);
        menu.keyPressed(-7);
        assertEquals(MENU, menu.currentState);
    }

    @Test
    public void anotherScreenSizeShowsTheNoticeAndIgnoresInput() throws Exception {
        // In landscape the canvas paints 0x191919 at (5, 5) and select does not leave the menu;
        // back at 240 x 320 that colour is gone.
        menu.sizeChanged(320, 240);
        assertEquals(0x191919, Emulator.pixel(paint(), 5, 5));
        menu.keyPressed(-5);
        assertSame(menu, Emulator.current());
        menu.sizeChanged(240, 320);
        assertTrue(Emulator.pixel(paint(), 5, 5) != 0x191919);
    }
}
