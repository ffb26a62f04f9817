/*
 * Plays levels on the game canvas. play starts a level through the menus, then swaps in a
 * LevelBuilder world that the test keeps, so it can move the balloon and read the gravity the
 * canvas steps. Keys 4 and 6 turn the fan's push and 2 and 8 change its strength. Moving the
 * balloon onto the coins, the key and the door drives the score, the end of a level, game over and
 * the full-screen ad.
 */
package classes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

import org.junit.BeforeClass;
import org.junit.Test;

public class PhysicsGameCanvasTest {
    /**
     * π/18 rad is the 10° turn that one press of 4 or 6 gives.
     */
    private static final double TEN_DEGREES = Math.PI / 18;
    private PhysicsGameCanvas game;
    private PhysWorld world;
    private PhysBody balloon;

    @BeforeClass
    public static void serveFullScreenAds() throws Exception {
        Emulator.start();
        Emulator.serveAds(true);
    }

    /** Starts a level from the level menu, on a world of LevelBuilder's that the test holds. */
    private void play(int level) throws Exception {
        game = Emulator.startLevel(level);
        // Replaces the world startLevel built with one held here, so the balloon and gravity the
        // test reads are those the canvas steps.
        world = new LevelBuilder().createWorld();
        game.setWorld(world);
        for (int i = 0; i < world.getBodyCount(); i++) {
            // In PhysBody only a circle gives a single vertex, its centre, so the circle is taken
            // as the balloon.
            if (world.getBodies()[i].getVertices().length == 1) {
                balloon = world.getBodies()[i];
            }
        }
        // Waits until the ready screen has passed and the game is running.
        Emulator.waitFor(new Emulator.Condition() {
            public boolean met() {
                return PhysicsGameCanvas.running && !PhysicsGameCanvas.ready;
            }
        }, 3000);
    }

    // holds the balloon's drawn corner still on the sprite as drawn (or at x, y) until the condition holds
    private void moveBalloon(Sprite onto, int x, int y, Emulator.Condition until) throws Exception {
        long end = System.currentTimeMillis() + 3000;
        while (!until.met()) {
            if (onto != null) {
                // The sprite is re-read on each pass, so the balloon follows it as it is drawn.
                x = onto.getX();
                y = onto.getY();
            }
            // PhysWorld.step is synchronized on the world, so this lock keeps the move from
            // landing in the middle of a step.
            synchronized (world) {
                // Adds 8 to go from the drawn corner to the body's centre, then divides by 10 px
                // per metre: a sprite at (100, 60) puts the body at (10.8, 6.8) m.
                balloon.body.setTransform(new org.jbox2d.common.Vec2((x + 8) / 10f, (y + 8) / 10f), 0);
                // Zero speed keeps the push from carrying the balloon off between polls, 40 ms
                // apart, the length of one tick.
                balloon.body.setLinearVelocity(new org.jbox2d.common.Vec2());
            }
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(40);
        }
    }

    private void collectEveryCoin() throws Exception {
        for (int i = 0; i < 24; i++) {
            final Sprite coin = game.coinSprites[i];
            moveBalloon(coin, 0, 0, new Emulator.Condition() {
                public boolean met() {
                    return !coin.isVisible();
                }
            });
        }
        assertEquals(24, (int) PhysicsGameCanvas.currentScore);
    }

    private double pushAngle() {
        // atan2(y, x) of the gravity; with y growing down the screen, π/2 is straight down.
        return Math.atan2(world.getGravity().yFx, world.getGravity().xFx);
    }

    @Test
    public void levelShowsReadyThenPlaysAndTheBalloonFallsInsideTheBorder() throws Exception {
        game = Emulator.startLevel(2);
        assertTrue(PhysicsGameCanvas.ready);
        play(2);
        int y = balloon.getPosition().getY();
        Thread.sleep(400);
        // y grows downward, so a larger y means the balloon has fallen.
        assertTrue(balloon.getPosition().getY() > y);
        // pushed up, the balloon stops at the top border line
        for (int i = 0; i < 18; i++) {
            game.keyPressed(52);
        }
        Thread.sleep(3000);
        Vec2 at = balloon.getPosition();
        assertTrue(at.getY() >= 7 && at.getY() < 285 && at.getX() > 0 && at.getX() < 240);
    }

    @Test
    public void keys4And6TurnThePushByTenDegrees() throws Exception {
        play(1);
        double before = pushAngle();
        game.keyPressed(52);
        assertEquals(before + TEN_DEGREES, pushAngle(), 1e-4);
        game.keyPressed(54);
        game.keyPressed(54);
        // One 4 and then two 6s give a net turn of -10°.
        assertEquals(before - TEN_DEGREES, pushAngle(), 1e-4);
    }

    @Test
    public void keys2And8StepTheForceWithinItsClamp() throws Exception {
        play(1);
        PhysWorld.Thrust thrust = world.getThrust();
        // 131072 is 32 px/s² with 12 fraction bits; the force starts at 3 such steps.
        assertEquals(3 * 131072, thrust.getForce());
        game.keyPressed(50);
        game.keyPressed(50);
        // Two presses of 2 reach only 4 steps (524288), the top of the clamp.
        assertEquals(524288, thrust.getForce());
        for (int i = 0; i < 5; i++) {
            game.keyPressed(56);
        }
        // Five presses of 8 take the force from 4 steps to 0 and hold it there.
        assertEquals(0, thrust.getForce());
        game.keyPressed(52);
        game.keyPressed(50);
        // At force 0 the gravity is (0, 0), so key 4 leaves the direction at π/2; key 2 then gives
        // one step pointing straight down.
        assertEquals(131072, world.getGravity().yFx);
        assertEquals(0, world.getGravity().xFx);
    }

    @Test
    public void coinsThenKeyThenDoorClearTheLevelAndShowTheScore() throws Exception {
        play(1);
        collectEveryCoin();
        // bestScore reaches 24 once the key is taken with all 24 coins.
        moveBalloon(game.keySprite, 0, 0, new Emulator.Condition() {
            public boolean met() {
                return PhysicsGameCanvas.bestScore == 24;
            }
        });
        // the door stands at the right, on the bottom strip: 33 x 50 at (207, 225)
        moveBalloon(null, 207, 225, new Emulator.Condition() {
            public boolean met() {
                return PhysicsGameCanvas.levelCleared || PhysicsGameCanvas.showScore;
            }
        });
        Emulator.waitFor(new Emulator.Condition() {
            public boolean met() {
                return PhysicsGameCanvas.showScore;
            }
        }, 2000);
        assertFalse(PhysicsGameCanvas.running);
    }

    @Test
    public void upAndDownPauseAndTheAdBarOpensItsLink() throws Exception {
        play(1);
        // Down pauses the game.
        game.keyPressed(-2);
        assertTrue(PhysicsGameCanvas.paused && !PhysicsGameCanvas.running);
        int before = Emulator.requests.size();
        // While the game is paused, select opens the level menu's bottom ad link.
        game.keyPressed(-5);
        assertEquals(MainMenuCanvas.bottomAdUrl, Emulator.lastRequest(before));
        game.pointerPressed(120, 150);
        assertTrue(!PhysicsGameCanvas.paused && PhysicsGameCanvas.running);
        before = Emulator.requests.size();
        // A tap at y 300 on the ad bar opens the top link and pauses the game again.
        game.pointerPressed(120, 300);
        assertEquals(MainMenuCanvas.topAdUrl, Emulator.lastRequest(before));
        assertTrue(PhysicsGameCanvas.paused);
        // A release on the corner icon goes back to the level menu.
        game.pointerReleased(230, 310);
        Emulator.shown(MainMenuCanvas.class);
    }

    @Test
    public void lastLevelEndsInGameOverThenTheFullScreenAdClicksAndCloses() throws Exception {
        play(5);
        collectEveryCoin();
        // On level 5, collecting every coin ends in game over.
        assertTrue(PhysicsGameCanvas.gameOver);
        Emulator.Condition adUp = new Emulator.Condition() {
            public boolean met() {
                return PhysicsGameCanvas.currentMode == PhysicsGameCanvas.MODE_OVER;
            }
        };
        Emulator.waitFor(adUp, 3000);
        // the selected button, click, is drawn pressed (light green) and close plain (dark red)
        Image screen = Image.createImage(240, 320);
        game.paint(screen.getGraphics());
        assertEquals(0x78ff78, Emulator.pixel(screen, 230, 200));
        assertEquals(0xb40000, Emulator.pixel(screen, 5, 120));
        // Down then up leaves click selected before select opens the ad link and returns to play
        // mode.
        game.keyPressed(-2);
        game.keyPressed(-1);
        int before = Emulator.requests.size();
        game.keyPressed(-5);
        assertEquals(Emulator.AD_LINK, Emulator.lastRequest(before));
        assertEquals(PhysicsGameCanvas.MODE_PLAY, PhysicsGameCanvas.currentMode);

        // play on: game over again, and the next ad polled comes up; a tap closes it
        game.pointerPressed(120, 150);
        // Up to 15 s for the next game over and the next ad.
        Emulator.waitFor(adUp, 15000);
        // A release at (25, 150), on the close button, leads back to the level menu.
        game.pointerReleased(25, 150);
        Emulator.shown(MainMenuCanvas.class);
    }
}
