package classes;

import java.util.TimerTask;

final class AnimationTask extends TimerTask {
    private PhysicsGameCanvas owner;

    private int runTicks = 0;
    private int pauseTicks = 0;
    private int resetTicks = 0;

    public AnimationTask(PhysicsGameCanvas c) {
        owner = c;
    }

    /**
     * Runs once per timer period; every phase length below is counted in these ticks.
     */
    public void run() {
        owner.stepWorld();

        if (PhysicsGameCanvas.ready)
        {
            if (PhysicsGameCanvas.layout == 1) {
                PhysicsGameCanvas.driftOffset = 0.0;
            }
            else if (PhysicsGameCanvas.layout == 2
                    || PhysicsGameCanvas.layout == 3
                    || PhysicsGameCanvas.layout == 4
                    || PhysicsGameCanvas.layout == 5) {
                PhysicsGameCanvas.driftOffset += PhysicsGameCanvas.driftStep;
            }
            runTicks++;

        }

        // Stepping past 20 makes this switch fire once. runTicks only grows while ready is
        // set, so a later score phase counts 21 to 30, wraps to 0 and runs on to 20 again.
        if (runTicks == 20) {
            PhysicsGameCanvas.ready = false;
            PhysicsGameCanvas.running = true;
            runTicks++;

        }

        if (runTicks == 30) {
            runTicks = 0;
        }

        if (PhysicsGameCanvas.gameOver) {
            pauseTicks++;
        }
        // gameOver is still true here; it is cleared only after being copied into currentMode.
        if (pauseTicks == 20) {
            if (FullScreenAd.adImage != null) {
                PhysicsGameCanvas.running = false;
                PhysicsGameCanvas.currentMode = PhysicsGameCanvas.gameOver ? PhysicsGameCanvas.MODE_OVER : PhysicsGameCanvas.MODE_PLAY;
            }
            else {
                PhysicsGameCanvas.running = true;
                owner.tick();
            }
            PhysicsGameCanvas.gameOver = false;
            pauseTicks = 0;
        }

        if (PhysicsGameCanvas.levelCleared == true) {
            PhysicsGameCanvas.running = false;
            resetTicks++;
            if (resetTicks == 20) {
                PhysicsGameCanvas.showScore = true;
                PhysicsGameCanvas.levelCleared = false;
                PhysicsGameCanvas.currentMode = PhysicsGameCanvas.ready ? PhysicsGameCanvas.MODE_OVER : PhysicsGameCanvas.MODE_PLAY;
                resetTicks = 0;
            }
        }

        // This runs after the level-end block, which clears running first, so the showScore
        // value set there survives.
        if (PhysicsGameCanvas.running == true) {
            PhysicsGameCanvas.showScore = false;
        }

        PhysicsGameCanvas.balloonSprite.nextFrame();
        for (int i = 0; i < owner.coinSprites.length; i++) {
            owner.coinSprites[i].nextFrame();
        }

        // enemyReverseSprites is as long as enemySprites.
        for (int i = 0; i < owner.enemySprites.length; i++) {
            owner.enemySprites[i].nextFrame();
            owner.enemyReverseSprites[i].nextFrame();
        }

        PhysicsGameCanvas.fanSprite.nextFrame();

        owner.repaint();
    }
}
