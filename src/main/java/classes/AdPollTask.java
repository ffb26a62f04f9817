/*
 * Timer task that repaints its MainMenuCanvas on each run, refills any empty shared top or bottom
 * ad slot with that canvas's placeholder image and fallback link, and asks it to refetch ads every
 * 25 runs.
 */
package classes;

import java.util.TimerTask;

final class AdPollTask extends TimerTask {
    private MainMenuCanvas owner;
    private int tickCount = 1;        
    /**
     *
     * @param adscanvas
     */
    public AdPollTask(MainMenuCanvas adscanvas) {
        super();
        this.owner = adscanvas;
    }
    
    public final void run() {
        // repaint the ads canvas
        this.owner.requestRepaint();
        //Reset Images to Default Ads
        if(MainMenuCanvas.topAdImage == null) {
            MainMenuCanvas.topAdImage = this.owner.adImage;
            MainMenuCanvas.topAdUrl = "http://www.studio.example/";
        }
        if(MainMenuCanvas.bottomAdImage == null) {
            MainMenuCanvas.bottomAdImage = this.owner.adImage;
            MainMenuCanvas.bottomAdUrl = "http://www.studio.example/";
        }            
        // refetch ads every 25 ticks
        if (tickCount % 25 == 0) {
            // Reset to 0 so the increment below brings it back to 1; starting from 1, refetches
            // fall on runs 25, 50, 75 and so on.
            this.tickCount = 0;
            this.owner.refreshAds();
        }
            tickCount ++;
    }
}
