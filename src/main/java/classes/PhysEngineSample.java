/*
 * Drives the MIDlet's screens through one Display. startApp shows the splash and has a Timer
 * repaint it, onTap cancels that timer and shows the main menu, and showLevelMenu and the
 * startLevel methods go deeper; goBack climbs back up by looking at which screen is current. Each
 * screen is built on first use and kept in a field, so going back returns the same canvas with its
 * state. The static instance is set on the first startApp and gives code outside the MIDlet, such
 * as the tests, a way to reach it.
 */
package classes;

import java.util.Timer;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.midlet.MIDlet;

/**
 * The MIDlet: the splash, then the main menu, the level menu and the game.
 */
public final class PhysEngineSample extends MIDlet {
    //--application name
    static String appName = "Balloon Fan";
    //--the running MIDlet
    static PhysEngineSample instance;

    private SplashCanvas splash;
    private Timer splashTimer;
    private MainCanvas mainCanvas;
    private MainMenuCanvas levelMenu;
    private PhysicsGameCanvas game;

    protected final void startApp() {
        // startApp runs again each time the MIDlet resumes from a pause; checking splash keeps it
        // to one splash and one timer.
        if (splash == null) {
            instance = this;
            splash = new SplashCanvas(this);
            show(splash);
            // The splash is handed an engine, so it leaves its repaints to us.
            splashTimer = new Timer();
            // The first repaint comes after 10 ms, then one every 500 ms until onTap or destroyApp
            // cancels the timer.
            splashTimer.schedule(new RepaintTask(splash), 10, 500);
        }
    }

    protected final void pauseApp() {
    }

    protected final void destroyApp(boolean unconditional) {
        splashTimer.cancel();
    }

    // loading is done: on to the main menu
    final void onTap() {
        // Stops the splash repaints before leaving the splash; cancelling a Timer a second time
        // does nothing, so a later call is harmless.
        splashTimer.cancel();
        if (mainCanvas == null) {
            mainCanvas = new MainCanvas(this);
        }
        show(mainCanvas);
    }

    // from the game to the level menu, from the level menu to the main menu
    final void goBack() {
        // Only the game counts as deeper than the level menu; any other screen, the level menu or
        // the main menu itself, leads to the main menu.
        if (Display.getDisplay(this).getCurrent() == game) {
            showLevelMenu();
        } else {
            show(mainCanvas);
        }
    }

    // go on into the game: the level menu
    final void showLevelMenu() {
        if (levelMenu == null) {
            levelMenu = new MainMenuCanvas(this);
        }
        show(levelMenu);
    }

    // end the program
    final void exit() {
        // notifyDestroyed does not call destroyApp, so the timer is cancelled here first.
        destroyApp(true);
        notifyDestroyed();
    }

    final void startLevel1() {
        startLevel();
    }

    final void startLevel2() {
        startLevel();
    }

    final void startLevel3() {
        startLevel();
    }

    final void startLevel4() {
        startLevel();
    }

    final void startLevel5() {
        startLevel();
    }

    // the level's layout is already set; one game canvas serves every level
    private void startLevel() {
        if (game == null) {
            game = new PhysicsGameCanvas(this);
        }
        // A new world on each start, so a level begins from LevelBuilder's layout and not from
        // where the last game left it, while the canvas is reused.
        game.setWorld(new LevelBuilder().createWorld());
        game.startGame();
        show(game);
    }

    private void show(Displayable d) {
        Display.getDisplay(this).setCurrent(d);
    }
}
