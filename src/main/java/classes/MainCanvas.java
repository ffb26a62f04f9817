/*
 * Main menu screen that shows five menu buttons between two advertisement strips and, depending on
 * currentState, hands painting and input to a help, info or about screen. The static ad images and
 * links are shared with AdRefreshTask, which repaints this canvas on each run and periodically
 * calls refreshAds; results come back through adsReceived or adsReceivedError, and both can fall
 * back to the locally loaded placeholder image. Selection runs from 0 (top strip) through 1 to 5
 * (buttons) to 6 (bottom strip), and both keys and taps reach the activation branch in keyPressed.
 */
package classes;

import java.util.Timer;
import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class MainCanvas extends Canvas implements r {
    /**
     * State codes 1 to 4 compared against currentState; stateDisclaimer is served by aboutScreen
     * and stateAbout by infoScreen.
     */
    int stateMain = 1;
    private int stateHelp = 2;
    private int stateAbout = 3;
    private int stateDisclaimer = 4;
    private Timer pollTimer;
    int currentState = stateMain;
    
    private int screenHeight = ScreenConfig.height;
    private int screenWidth = ScreenConfig.width;
    private int menuItemHeight = 30;
    private int menuItemGap = 10;
    private int menuCount = 5;
    /**
     * Provisional layout from the initial 30-pixel height and 10-pixel gap: on a 320-high screen,
     * 160 - (150 + 40) / 2 = 65. The constructor recomputes it once the real button height and gap
     * are known.
     */
    private int menuTop = (screenHeight / 2) - ((menuItemHeight * menuCount + menuItemGap * (menuCount - 1)) / 2);
    /**
     * 0 selects the top ad strip, 1 to 5 the buttons in menuLabels order, and menuCount + 1 (6)
     * the bottom strip.
     */
    private int selectedMenu = 1;
    
    
    /**
     * Bounds of the key-driven selection cycle, set from adBarFlags in the constructor.
     */
    private int firstMenu;
    private int lastMenu; 
    
    /**
     * Index 0 lets the selection reach the top strip (firstMenu 0 instead of 1), index 1 the
     * bottom strip (lastMenu 6 instead of 5).
     */
    private boolean[] adBarFlags= new boolean[]{true, true};
    
    /**
     * Static so the timer task can read and refill them. The strip at the top of the screen shows
     * bottomAdImage and opens bottomAdUrl, while the strip at the bottom shows topAdImage and
     * opens topAdUrl.
     */
    static String topAdUrl = "";
    static String bottomAdUrl = "";
    //Advertisement details
    static Image topAdImage = null; 
    static Image bottomAdImage = null;
    /**
     * Placeholder strip image, requested at screen width by 50 pixels, used whenever a slot has no
     * fetched image.
     */
    Image adImage;    
    /**
     * Pixels by which both strips are pushed outward off the screen: 15 on screens up to 240 high,
     * else 0.
     */
    int adOffset = 0;
    
    // adManager object
    
    private o adManager;
    // Images
    private Image menuImages[] = null;
    private Image menuSelectedImages[] = null;

    
    // parent midlet
    PhysEngineSample midlet;
    // screen handlers
    
  private HelpScreen helpScreen;
  private InfoScreen infoScreen;
  private AboutScreen aboutScreen;
 
  private SplashCanvas2 exitScreen;
  private boolean sizeOk;
  private Font menuFont;
  private String[][] menuLabels;
  
private Image bgImage;
    
    public MainCanvas(PhysEngineSample m) {
        menuImages = new Image[menuCount];
        menuSelectedImages = new Image[menuCount];
        
        menuFont  = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_BOLD, Font.SIZE_LARGE);
        menuLabels=new String[][]{
                        {"Start","Disclaimer","Help","About","Exit"}
                                };
        
        // adding fullscreen For MIDP 2.0 Only. As MIDP 1.0 doesn't support full screen.
        setFullScreenMode(true);
        // Screens up to 240 high get the small font, no gap between buttons and strips shifted 15
        // pixels outward; either branch replaces the font chosen above.
        if(screenHeight <=240)
        {
                adOffset=15;
             menuItemGap=0;
             menuFont  = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_BOLD, Font.SIZE_SMALL);
         }else{
             adOffset = 0;
             menuItemGap=5;
              menuFont  = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_BOLD, Font.SIZE_LARGE);
         }
        sizeOk = true;
        
        new FontHolder();
         
        exitScreen = new SplashCanvas2(m);
         
        this.midlet = m;
        
        
         helpScreen = new HelpScreen(this);
        infoScreen = new InfoScreen(this);
        aboutScreen = new AboutScreen(this);
       
        // This canvas is passed as the r listener, whose callbacks are adsReceived and
        // adsReceivedError.
        adManager=   new o(midlet,ScreenConfig.width,this.getWidth(),this.getHeight(),this,"other","false");
        this.adManager.a(); 
        // Must run before the lines below, which read adImage as the placeholder for both strips
        // and menuImages[0] for the button height. If loading throws first, menuImages[0] is still
        // null and the height read below throws.
        this.loadImages();
      
        //Assign top and bottom ad images        	
        topAdImage = bottomAdImage = adImage;
        bottomAdUrl =  topAdUrl = "http://www.studio.example/";
        
        // Recomputes the layout with the loaded button height. On a 320-high screen with a
        // 40-pixel button and a 5-pixel gap, menuTop = 160 - (200 + 20) / 2 = 50, so the buttons
        // span y 50 to 270, exactly between the two 50-pixel strips.
        menuItemHeight = menuImages[0].getHeight();
        menuTop = (screenHeight/2) - ((menuItemHeight*menuCount + (menuItemGap*(menuCount-1)))/2);    
        // First run after 5 s, then every 500 ms; each run repaints, and every 25th run refetches
        // ads.
        if (pollTimer == null) 
        {
        this.pollTimer = new Timer();
        this.pollTimer.schedule(new AdRefreshTask(this), 5000, 500);
        }
         
        // Key navigation wraps between firstMenu and lastMenu, so with both flags set the cycle is
        // 0, 1, ..., 6, 0.
        if (adBarFlags[0] == true)
        {
            firstMenu = 0;
        }
        else
        {
            firstMenu = 1;
        }
        if (adBarFlags[1] == true)
        {
            lastMenu = menuCount + 1;
            
        }
        else
        {
            lastMenu = menuCount;
           
        }
    }
    
  

    /**
     * Called by AdRefreshTask on every 25th run.
     */
    public final void refreshAds() {
        this.adManager.a();
    }

    /**
     *
     * @param creatives
     */
    public final void adsReceived(Vector creatives) {  
    	
       // Expects the image at index 0 and its link at index 1. The same creative fills both
       // strips, and a null image puts that strip back on the placeholder and fallback link.
       topAdImage = (Image)creatives.elementAt(0);topAdUrl =
         (String)creatives.elementAt(1);
       bottomAdImage = (Image)creatives.elementAt(0);bottomAdUrl =
        (String)creatives.elementAt(1);
        
        if(topAdImage == null) {
            topAdImage = adImage;
            topAdUrl = "http://www.studio.example/";
        }
        
        if(bottomAdImage == null) {
            bottomAdImage = adImage;
            bottomAdUrl = "http://www.studio.example/";
        }
    }
    
    /**
     *
     * @param statusCode
     */
    public final void adsReceivedError(int statusCode) {
        // The status code is not inspected; any failure puts the placeholder into both strips.
        try {
                
                bottomAdImage = topAdImage = adImage;
                topAdUrl = "http://www.studio.example/";
                bottomAdUrl = "http://www.studio.example/";
        } catch (Exception ex) {
                ex.printStackTrace();
        }
    }
 
 /**
  * Any size other than the configured one clears sizeOk, which makes paint show a notice and every
  * input handler return early until the size matches again.
  */
 protected final void sizeChanged(int w, int h) {
     // only the configured screen size is supported
     if((w != ScreenConfig.width) || (h != ScreenConfig.height)) {
         sizeOk = false;
     } else {
         sizeOk = true;
     }
 }
 
 /**
  * All five button slots share one scaled Image, and one selected Image, requested at roughly 7/12
  * of the screen width and 1/8 of its height (about 140 by 40 on a 240 by 320 screen). A failure
  * is printed and leaves every later image unloaded.
  */
 private void loadImages() {
     try {
         
    	
         // 50 high to match the 50-pixel strip bands that paint and pointerPressed use.
         this.adImage = SplashCanvas.scaleImage(Image.createImage("/res/add.png"),this.screenWidth,50);
         Image menuImage =(SplashCanvas.scaleImage(Image.createImage("/res/menu/1.png"),((int)(0.5833333333333334*this.screenWidth)),((int)(0.125*this.screenHeight))));
         Image menuSelectedImage =SplashCanvas.scaleImage( Image.createImage("/res/menu/1s.png"),((int)(0.5833333333333334*this.screenWidth)),((int)( this.screenHeight * 0.125)));            
         for (int i = 0; i < menuCount; i++) 
         {
        	 System.out.println("Loading "+ i);
                 menuImages[i] = menuImage;
                 menuSelectedImages[i] = menuSelectedImage;
                
         }
                this.bgImage = SplashCanvas.scaleImage(Image.createImage("/Actors/bg.png"),this.screenWidth,this.screenHeight);
     } catch (Exception e) {
         System.out.println(e.toString());
     }
 }
    /**
     *
     * @param g
     */
 public final void paint(Graphics g) {
        if(!sizeOk) {
            g.setColor(25, 25, 25);
            g.fillRect(0, 0, getWidth(), getHeight()); 
            
            g.setColor(255, 255, 255);
            g.drawString("screen orientation change", getWidth()/2, 55, Graphics.TOP | Graphics.HCENTER);
            g.drawString("is not supported", getWidth()/2, 75, Graphics.TOP | Graphics.HCENTER);
            g.drawString("Please switch back to", getWidth()/2, 95, Graphics.TOP | Graphics.HCENTER);
            g.drawString("previous screen orientation", getWidth()/2, 115, Graphics.TOP | Graphics.HCENTER);
            return;
        }
        
        //Paint background
        g.setColor(0xffffff);
        g.fillRect(0, 0, screenWidth, screenHeight);
        
       g.drawImage(bgImage,(screenWidth)/2,(screenHeight)/2,Graphics.HCENTER | Graphics.VCENTER);
       
       // draw ads
	try {
            // Ad drawing is wrapped so that a null strip image cannot stop the menu from painting;
            // any exception here is ignored.
            if(selectedMenu == 0) {
                 g.setColor(246, 234, 46);
                // Top strip selected: a 2-pixel bar just below the strip's lower edge at y = 50 -
                // adOffset.
                g.fillRect(0,50-adOffset, topAdImage.getWidth(), 2);
            }
            if(selectedMenu == menuCount + 1) {  
                g.setColor(246, 234, 46);
                // Bottom strip selected: a band starting 2 pixels above the strip, drawn before
                // the image so the image covers most of it.
                g.fillRect(0,(screenHeight-50-2)+adOffset, bottomAdImage.getWidth(),
                        bottomAdImage.getHeight());
            }
            // Anchored by its bottom edge at y = 50 - adOffset, so when adOffset is 15 only the
            // lower 35 rows of a 50-high strip are visible.
            g.drawImage(bottomAdImage, 0,    50-adOffset, Graphics.LEFT | Graphics.BOTTOM);
	    g.drawImage(topAdImage,    0,   screenHeight-50+adOffset, Graphics.LEFT | Graphics.TOP);
	} catch(Exception e) {
}
        g.setClip(0, 0, screenWidth, screenHeight);
        g.setColor(0xffffff);
       
        if(currentState == stateMain) {
            //paint menu buttons
            int menuY = menuTop;

            for (int i = 0; i < menuCount; i++) 
            {
                // Button i is drawn selected when selectedMenu is i + 1, because 0 is the top
                // strip.
                if(selectedMenu == ( i + 1)) {
                    g.drawImage(menuSelectedImages[i] , (screenWidth/2), menuY, Graphics.HCENTER | Graphics.TOP);	          
                } else {
                    g.drawImage(menuImages[i] , (screenWidth/2), menuY, Graphics.HCENTER | Graphics.TOP);  
		}                
                //write label			
                g.setFont(menuFont);
                g.setColor(0x191919);
                // The label is centred vertically on the button, using the first button's height
                // and the font height.
                g.drawString(menuLabels[0][i],screenWidth/2 , menuY + menuImages[0].getHeight()/2 - menuFont.getHeight()/2 , Graphics.HCENTER | Graphics.TOP);
 	        menuY = menuY + menuItemGap + menuItemHeight;    
            }
        }else if(currentState == stateHelp){
    		helpScreen.paintHelp(g);
		}else if(currentState== stateAbout){
                    infoScreen.drawInfo(g);
		}else if(currentState== stateDisclaimer){
    		aboutScreen.drawText(g);
		}
    }
    
    /**
     * serviceRepaints blocks until the pending paint finishes; this runs from the timer thread and
     * after every input event.
     */
    public final void refreshScreen() {
        this.repaint();
        this.serviceRepaints();
    }
    
    /**
     *
     * @param keyCode
     */
    protected final void keyPressed(int keyCode) {
        if(!sizeOk) return;
        if(currentState==stateMain){
            System.out.println("selectedMenu ="+selectedMenu);
            // Code -5 activates the selection, -1 moves it back and -2 moves it forward, wrapping
            // at firstMenu and lastMenu: from 0, -1 goes to lastMenu (6).
            switch (keyCode) {
                    case -5:
                    // 0 is the top strip, which shows bottomAdImage, so it opens bottomAdUrl; 6
                    // likewise opens topAdUrl.
                    if(selectedMenu == 0)
                    {
                        this.openBottomUrl();
                    }
                    else if(selectedMenu == 1)
                    {
                            adManager.d();
                    }
                    else if(selectedMenu == 2)
                    {
                            currentState= stateDisclaimer;
                    }
                    else if(selectedMenu == 3)
                    {
                            currentState = stateHelp;
                    }
                     else if(selectedMenu == 4)
                     {
                            currentState = stateAbout;
                     }
                    else if(selectedMenu == 5)
                    {   
                        // The exit screen starts its ad fetch with renderAds false before it is
                        // shown.
                        exitScreen.startAds(false);
                        Display.getDisplay(midlet).setCurrent(exitScreen);
                    }
                    else if(selectedMenu == 6 ) 
                    {
                         this.openTopUrl();
                    }
                        break;
                case -1:        
                        selectedMenu--;
                        if(selectedMenu < firstMenu) selectedMenu = lastMenu;
                        break;
                case -2:
                        selectedMenu++;
                        if(selectedMenu > lastMenu) selectedMenu = firstMenu;
                        break;
                }
        }else if(currentState == stateHelp){
    		helpScreen.handleKey(keyCode);
		}else if(currentState== stateAbout){
    		infoScreen.handleKey(keyCode);
		}else if(currentState== stateDisclaimer){
    		aboutScreen.handleKey(keyCode);
		}
        // Repaints after every key, including keys that change nothing.
        refreshScreen();
    }
    
  /**
   * Any exception from platformRequest is only printed.
   */
  private void openBottomUrl(){        
        try {
            midlet.platformRequest(bottomAdUrl);
        } catch (Exception e) {
            System.out.println("Add");
        }
    }
    void openTopUrl(){        
        try {
            midlet.platformRequest(MainCanvas.topAdUrl);
        } catch (Exception e) {
            System.out.println("Add");
        }
        
    }   
    /**
     *
     * @param x
     * @param y
     */
    protected final void pointerPressed(int x, int y) {
        if(!sizeOk) return;
        {
            System.out.println("menu X = "+ x+" y = "+ y);	
           if(this.currentState ==stateMain){
              	// A tap above the top strip's lower edge selects 0, and one at or below the bottom
              	// strip's upper edge selects 6; both boundaries move with adOffset.
              	if(y < (50 - adOffset)) 
                {
                    System.out.println("Top ADS");		
                    this.selectedMenu = 0;
                }
                else if(y >= (screenHeight - 50 + adOffset)) 
                {
                	System.out.println("Bottum ADS");		
                    this.selectedMenu = menuCount + 1;
                } 
                else 
                {
                    // Each button plus its gap forms one row. With menuTop 50 and rows of 45, a
                    // tap at y 100 gives 50 / 45 + 1 = 2 (Disclaimer); a tap in a gap counts as
                    // the button above it.
                    selectedMenu = ((y - menuTop) / (menuItemHeight + menuItemGap)) + 1;
                    System.out.println("selectedMenu = "+selectedMenu);
                }			        	
              	 // Activates at once, so a single tap both selects and triggers the item.
              	 keyPressed(-5);
              	   
            }else if(currentState == stateHelp){
    		 	// Help and disclaimer taps in the strip areas are only logged; those screens
    		 	// receive positions through pointerReleased.
    		 	if(y < 50)
    		 	{
                                
    		 		System.out.println("Top ADS");			    			
    		 	}
    		 	else if(y >= (helpScreen.viewHeight  - 50))  
                        {
                            System.out.println("Bottum ADS");			    					    			
    		 	}
    		 }else if(currentState== stateAbout) {
    		 	// On the info screen, index 0 is the top strip, 2 the bottom strip, and 1 a band
    		 	// one font line plus 5 pixels high just above the bottom strip; the bottom test
    		 	// runs first.
    		 	if(y < (50 - infoScreen.parent.adOffset))
                        {
                            System.out.println("Top ADS");
                            infoScreen.selectedIndex = 0;
                        }

    		 	else if(y >= infoScreen.viewHeight -  50)
    		 	{
                            System.out.println("Bottum ADS");
                            infoScreen.selectedIndex = 2;
    		 	}
    		 	else if(y >= infoScreen.viewHeight -  50 - (infoScreen.font.getHeight() +5) && y < infoScreen.viewHeight -  50){
                            System.out.println("HyperLink");
                            infoScreen.selectedIndex = 1;
    			}
    			
    		}else if(currentState== stateDisclaimer){
    		 	if(y < 50)
                        {
    		 		System.out.println("Top ADS");			    			
    		 	}
    		 	else if(y >= aboutScreen.viewHeight -  50)
    		 	{
                            System.out.println("Bottum ADS");		    					    			
                        }
    			
    		}
            refreshScreen();     
            
        }
    }
    
    /**
     *
     * @param x
     * @param y
     */
    protected final void pointerReleased(int x, int y) {
       
            if(!sizeOk) return;
            // The main state acts on press, so release only repaints; the other states receive the
            // release position.
            if(currentState == stateMain){
            }else if(currentState == stateHelp){
                helpScreen.handlePointer(x, y);
            }else if(currentState== stateAbout){
                infoScreen.handlePointer(x, y);
            }else if(currentState== stateDisclaimer)
            {
                aboutScreen.handlePointer(x, y);
            }	
            refreshScreen();
       }
        

    
    /**
     *
     * @param x
     * @param y
     */
    protected final void pointerDragged(int x, int y) {
        // Dragging only triggers a repaint.
        if(!sizeOk) return;
        refreshScreen();
    }
    
    
}
