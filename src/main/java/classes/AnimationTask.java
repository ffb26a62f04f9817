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

        if (PhysicsGameCanvas.MODE_SCORE)
        {
            if (PhysicsGameCanvas.moveState == 1) {
                PhysicsGameCanvas.driftOffset = 0.0;
            }
            else if (PhysicsGameCanvas.moveState == 2
                    || PhysicsGameCanvas.moveState == 3
                    || PhysicsGameCanvas.moveState == 4
                    || PhysicsGameCanvas.moveState == 5) {
                PhysicsGameCanvas.driftOffset += PhysicsGameCanvas.driftStep;
            }
            runTicks++;

        }

        // Stepping past 20 makes this switch fire once. runTicks only grows while MODE_SCORE is
        // set, so a later score phase counts 21 to 30, wraps to 0 and runs on to 20 again.
        if (runTicks == 20) {
            PhysicsGameCanvas.MODE_SCORE = false;
            PhysicsGameCanvas.MODE_PLAY = true;
            runTicks++;

        }

        if (runTicks == 30) {
            runTicks = 0;
        }

        if (PhysicsGameCanvas.MODE_OVER) {
            pauseTicks++;
        }
        // MODE_OVER is still true here; it is cleared only after being copied into balloonImage.
        if (pauseTicks == 20) {
            if (FullScreenAd.loadedAd != null) {
                PhysicsGameCanvas.MODE_PLAY = false;
                PhysicsGameCanvas.balloonImage = PhysicsGameCanvas.MODE_OVER;
            }
            else {
                PhysicsGameCanvas.MODE_PLAY = true;
                owner.controller.tick();
            }
            PhysicsGameCanvas.MODE_OVER = false;
            pauseTicks = 0;
        }

        if (PhysicsGameCanvas.pendingLevelEnd == true) {
            PhysicsGameCanvas.MODE_PLAY = false;
            resetTicks++;
            if (resetTicks == 20) {
                PhysicsGameCanvas.coinSprite = true;
                PhysicsGameCanvas.pendingLevelEnd = false;
                PhysicsGameCanvas.balloonImage = PhysicsGameCanvas.MODE_SCORE;
                resetTicks = 0;
            }
        }

        // This runs after the level-end block, which clears MODE_PLAY first, so the coinSprite
        // value set there survives.
        if (PhysicsGameCanvas.MODE_PLAY == true) {
            PhysicsGameCanvas.coinSprite = false;
        }

        owner.balloonSprite.nextFrame();
        // enemySprites must hold at least 24 entries; fanSprites and regulatorSprites must hold at
        // least 4.
        for (int i = 0; i < 24; i++) {
            owner.enemySprites[i].nextFrame();
        }

        for (int i = 0; i < 4; i++) {
            owner.fanSprites[i].nextFrame();
            owner.regulatorSprites[i].nextFrame();
        }

        PhysicsGameCanvas.hudSprite.nextFrame();

        owner.repaint();
    }
}
