package classes;

import java.util.TimerTask;

final class FrameTask extends TimerTask {
    private SplashCanvas2 owner;

    public FrameTask(SplashCanvas2 c) {
        owner = c;
    }

    public void run() {
        owner.loadingSprite.nextFrame();
        owner.loadStep++;
        // Integer division: widths under 12 do not move textX.
        owner.textX -= owner.width / 12;
        // From frame 30 on, every run goes on to the level menu (adFlag) or ends the program, and
        // calls stopAds.
        if (owner.loadStep >= 30) {
            if (owner.adFlag) {
                owner.midlet.showLevelMenu();
            }else {
                owner.midlet.exit();
            }
            owner.stopAds();
        }
        owner.repaint();
        owner.serviceRepaints();
    }
}
