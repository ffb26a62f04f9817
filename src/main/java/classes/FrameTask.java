package classes;

import java.util.TimerTask;

final class FrameTask extends TimerTask {
    private SplashCanvas2 owner;

    public FrameTask(SplashCanvas2 c) {
        owner = c;
    }

    public void run() {
        owner.sprite.nextFrame();
        owner.frameCount++;
        // Integer division: speeds under 12 do not move scrollY.
        owner.scrollY -= owner.speed / 12;
        // From frame 30 on, every run reports ad visibility and calls stopAds.
        if (owner.frameCount >= 30) {
            if (owner.adsVisible) {
                owner.listener.onAdsShown();
            }else {
                owner.listener.onAdsHidden();
            }
            owner.stopAds();
        }
        owner.repaint();
        owner.serviceRepaints();
    }
}
