/*
 * Timer task that MainCanvas runs every 500 ms: each run repaints it, refills any empty shared ad
 * slot with its placeholder image and fallback link, and every 25 runs asks it to refetch ads.
 */
package classes;

import java.util.TimerTask;

final class AdRefreshTask extends TimerTask {
    private MainCanvas owner;
    private int tickCount = 1;        
    /**
     *
     * @param adscanvas
     */
    public AdRefreshTask(MainCanvas adscanvas) {
        super();
        this.owner = adscanvas;
    }
    
    public final void run() {
        // repaint the ads canvas
        this.owner.refreshScreen();
        //Reset Images to Default Ads
        if(MainCanvas.topAdImage == null) {
             MainCanvas.topAdImage = this.owner.adImage;
            MainCanvas.topAdUrl = "http://www.studio.example/";
        }
        if(MainCanvas.bottomAdImage == null) {
             MainCanvas.bottomAdImage = this.owner.adImage;
            MainCanvas.bottomAdUrl = "http://www.studio.example/";
        }            
        // refetch ads every 25 ticks
        if (tickCount % 25 == 0) {
            // Reset to 0 so the increment brings it back to 1; with the 5 s start delay, refetches
            // come at 17 s, then every 12.5 s.
            this.tickCount = 0;
            this.owner.refreshAds();
        }
            tickCount ++;
    }
}
