/*
 * Drives the exit screen from the main menu with ads served. The tap at (120, 250) opens
 * SplashCanvas2, whose Click command appears once its ad has arrived; by then its text has
 * scrolled left of x 180 and its loading has moved on. Click must open the ad link, Option must
 * add an Exit command, and Exit must end the MIDlet, which Emulator.running checks before and
 * after.
 */
package classes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class ExitTest {

    @Test
    public void exitScreenScrollsShowsTheArrivingAdAndItsOptionEndsTheProgram() throws Exception {
        MainCanvas menu = Emulator.mainMenu();
        Emulator.serveAds(true);
        menu.pointerPressed(120, 250);
        final SplashCanvas2 exit = (SplashCanvas2) Emulator.shown(SplashCanvas2.class);
        Emulator.waitFor(new Emulator.Condition() {
            public boolean met() throws Exception {
                return Emulator.command(exit, "Click") != null;
            }
        }, 3000);
        assertTrue(exit.textX < 180);
        assertTrue(exit.loadStep > 0);

        int before = Emulator.requests.size();
        exit.commandAction(Emulator.command(exit, "Click"), exit);
        assertEquals(Emulator.AD_LINK, Emulator.lastRequest(before));
        exit.commandAction(Emulator.command(exit, "Option"), exit);
        assertNotNull(Emulator.command(exit, "Exit"));
        assertTrue(Emulator.running());
        exit.commandAction(Emulator.command(exit, "Exit"), exit);
        assertFalse(Emulator.running());
    }
}
