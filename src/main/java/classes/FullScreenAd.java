package classes;

import java.util.Vector;

import javax.microedition.io.ConnectionNotFoundException;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * This is an Advertisement module which can fetch promotional Ads from
 * the ad server.
 * 
 *
 */
public final class FullScreenAd implements r {
    //Advetising manager object handles Ad requests
    private o adManager;
    //AdImage for replacement for Sprite in Game
    public static Image adImage = null;
    //second received ad image
    private static Image adImageAlt = null;
    //body ad click icon
    private static Image clickIcon;
    //body ad close icon
    private static Image closeIcon;
    //body ad click icon
    private static Image clickIconPressed;
    //body ad close icon	
    private static Image closeIconPressed;
    //Add Url
    private String adUrlAlt = "";
    private String linkUrl = "";
    
    private PhysEngineSample midlet;
    
    private int selectedButton = 1;
    
    private int width;
    private int height;
    /**
* create ad manager and start the polling thread
* @param m
*/
    public FullScreenAd(PhysEngineSample m) {
        this.midlet = m;
        this.adManager=   new o(midlet,ScreenConfig.width,this.width,this.height,
        this,"other","true");
        // PollingRunnable runs on its own thread from construction onward.
        new Thread(new PollingRunnable(this)).start();

    }
    
    /**
     * refresh ad image
     */
    public final void checkAd() {
        
        // check if there are no images	
        if(adImage == null || adImageAlt == null) {
            // fetch all images from server
            adManager.a();
            System.out.println("IN GETAD");
        }
    }
    
    /**
     * Loads default images
     * @param width
     * @param height
     */
    public final void loadButtons(int width, int height) {
        // Must run before drawAd or handlePointer. It sets the layout size and loads the 50 x 50
        // icons both methods read.
        this.height = height; this.width = width;
        try {
            clickIcon = SplashCanvas.scaleImage(Image.createImage("/res/FullAdIcon/click.png"), 50, 50);
            closeIcon = SplashCanvas.scaleImage(Image.createImage("/res/FullAdIcon/close.png"), 50, 50);
            clickIconPressed = SplashCanvas.scaleImage(Image.createImage("/res/FullAdIcon/click1.png"), 50, 50);
            closeIconPressed = SplashCanvas.scaleImage(Image.createImage("/res/FullAdIcon/close1.png"), 50, 50);   
        }
        catch (Exception e) {
            System.out.println("Full Screen Ad Image Load Error");
        }
    }
    
    /**
     * Draw Full Screen Ad
     * @param g graphics handle
     */
    public final void drawAd(Graphics g) {
        System.out.println("IN AD DRAW");
        g.drawImage(adImage,width/2,height/2, Graphics.VCENTER | Graphics.HCENTER);
        // The selected button is drawn in its pressed form: click is 1, close is 2.
        if(selectedButton ==2) {
            // The icons straddle the ad's edges. With height 320, a 200 px ad and 50 px icons, the
            // click icon spans y 235 to 285 at the right edge, around the ad's bottom (260). The
            // close icon spans y 35 to 85 at the left edge, around the ad's top (60).
            g.drawImage(clickIcon,width,(height+adImage.getHeight()-clickIcon.getHeight())/2, Graphics.RIGHT | Graphics.TOP);
            g.drawImage(closeIconPressed,0,(height-adImage.getHeight()+clickIcon.getHeight())/2,Graphics.LEFT  | Graphics.BOTTOM);
        } else {
            g.drawImage(clickIconPressed,width,(height+adImage.getHeight()-clickIcon.getHeight())/2,  Graphics.RIGHT | Graphics.TOP);
            g.drawImage(closeIcon,0,(height-adImage.getHeight()+clickIcon.getHeight())/2,  Graphics.LEFT  | Graphics.BOTTOM);   
        }
    }
    /**
     * Handle Key events in full page mode ad
     * @param k key code
     */
    public final void handleKey(int k) {
         // -5 acts on selectedButton: 1 opens the link, 2 closes the ad. -1 and -2 both toggle
         // between the two buttons, and -6 and -7 are ignored.
         switch(k) {
            case -7:
                break;
            case -6:
                break;
            case -5:
                if(selectedButton == 1) {
                    openAdLink();
                } else {
                    closeAd();
                }
                break;
            case -2:
                if(selectedButton == 1) {
                    selectedButton = 2;
                } else {
                    selectedButton = 1;
                }
                break;
            case -1:
                if(selectedButton == 1) {
                    selectedButton = 2;
                } else {
                    selectedButton = 1;
                }
                break;
        }
    }
    
    /**
     * Handle pointer key pressing
     * @param x 
     * @param y 
     */
    public final void handlePointer(int x, int y) {
        // Bounds are exclusive. With the drawAd numbers, a click hit needs 235 < y < 285 and a
        // close hit needs 35 < y < 110. Both tests run, so one tap can trigger both.
        if(x < width && x > width - clickIcon.getWidth() &&
                y > (	height+adImage.getHeight()-clickIcon.getHeight())/2 &&
                y < (	height+adImage.getHeight()+clickIcon.getHeight())/2) {
            openAdLink();
        }
        if(x < closeIconPressed.getWidth() && x > 0 &&
                y > (height-adImage.getHeight()-clickIcon.getHeight())/2 &&
                y < (height-adImage.getHeight())/2 + clickIcon.getHeight()) {
            closeAd();
        }
    }
    
    /**
     * Open Advertisement url
     */
    private void openAdLink() {
        try {
            PhysicsGameCanvas.currentMode = PhysicsGameCanvas.MODE_PLAY;
            midlet.platformRequest(linkUrl);
            // The ad is cleared only when platformRequest did not throw. On failure it stays on
            // screen.
            adImage = null;
        } catch (ConnectionNotFoundException e) {
            e.printStackTrace();
        }
    }
    
    /**
     * Close Advertisement screen
     */
    private void closeAd() {
        PhysicsGameCanvas.currentMode = PhysicsGameCanvas.running ? PhysicsGameCanvas.MODE_OVER : PhysicsGameCanvas.MODE_PLAY;
        PhysicsGameCanvas.running = true;
        adManager.d();
        // Emptying the slot means the next checkAd requests a new ad.
        adImage = null;
    }
    
    /**
     * Ad has been fatched and received from server
     * @param creatives hold creatives
     */
    public final void adsReceived(Vector creatives) {
        // if added image not available
        if(adImageAlt == null) {
            // Two-slot buffer. A new creative fills adImageAlt only while that slot is empty. It
            // then moves into adImage, with its URL as linkUrl, if no ad is shown. Once both slots
            // are full, further creatives are dropped.
            adImageAlt = (Image) creatives.elementAt(0);
            adUrlAlt = (String) creatives.elementAt(1); 
        }
        if(adImageAlt != null && adImage == null) {
            adImage = adImageAlt; linkUrl = adUrlAlt; adImageAlt = null; adUrlAlt = "";
        }
        System.out.println("addImg :" + adUrlAlt);
        System.out.println("addImg1 :" + adImageAlt );
    }
    
    /**
     *
     * @param errorCode
     */
    public final void adsReceivedError(int errorCode) {
    }
}
