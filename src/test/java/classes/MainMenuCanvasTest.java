/*
 * Walks the level menu from the main menu's Start tap. Two selects clear the story pages, and a
 * tap between them leaves menuEnabled false. Level 3 then opens the game on layout 3, and -7
 * climbs back to the same level menu and then to the main menu. The second test serves ads, waits
 * for the 200-wide creative, checks that a tap on the top bar opens the served link, then turns
 * serving off again.
 */
package classes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class MainMenuCanvasTest {

    @Test
    public void storyPagesThenLevelsStartAndBackGoesUp() throws Exception {
        Emulator.mainMenu().pointerPressed(120, 70);
        MainMenuCanvas menu = (MainMenuCanvas) Emulator.shown(MainMenuCanvas.class);
        menu.keyPressed(-5);
        menu.pointerPressed(120, 150);
        assertFalse(MainMenuCanvas.menuEnabled);
        menu.keyPressed(-5);
        assertTrue(MainMenuCanvas.menuEnabled);

        PhysicsGameCanvas game = Emulator.startLevel(3);
        assertEquals(3, PhysicsGameCanvas.layout);
        game.keyPressed(-7);
        assertSame(menu, Emulator.shown(MainMenuCanvas.class));
        menu.keyPressed(-7);
        Emulator.shown(MainCanvas.class);
    }

    @Test
    public void adBarsTakeAServedCreativeAndOpenItsLink() throws Exception {
        final MainMenuCanvas menu = Emulator.levelMenu();
        Emulator.serveAds(true);
        menu.refreshAds();
        Emulator.waitFor(new Emulator.Condition() {
            public boolean met() {
                return MainMenuCanvas.topAdImage.getWidth() == 200 && Emulator.AD_LINK.equals(MainMenuCanvas.bottomAdUrl);
            }
        }, 3000);
        int before = Emulator.requests.size();
        menu.pointerPressed(120, 20);
        assertEquals(Emulator.AD_LINK, Emulator.lastRequest(before));
        Emulator.serveAds(false);
    }
}
