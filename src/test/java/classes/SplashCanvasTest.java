/*
 * Checks that select and a tap during loading leave the splash up, and that Emulator.mainMenu,
 * after waiting out the loading, reaches the main menu.
 */
package classes;

import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class SplashCanvasTest {

    @Test
    public void splashIgnoresSelectUntilLoadedThenGoesToMainMenu() throws Exception {
        Emulator.start();
        SplashCanvas splash = (SplashCanvas) Emulator.current();
        splash.keyPressed(-5);
        splash.pointerReleased(10, 10);
        Thread.sleep(300);
        assertTrue(Emulator.current() instanceof SplashCanvas);
        // the MIDlet's repaints fill the bar, then the main picture is up and select goes on
        assertTrue(Emulator.mainMenu() instanceof MainCanvas);
    }
}
