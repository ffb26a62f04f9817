package classes;

import java.util.Timer;
import java.util.Vector;

import javax.microedition.io.ConnectionNotFoundException;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

/**
 * SplashCanvas which create redirect user to external url if the user
 * click on Ads and create frame which highlights name of the game while
 * Loading
 *
 */
public final class SplashCanvas2 extends Canvas implements CommandListener, r {
    
    //Advertisement Manager
    private static o adManager;
    //Image loaded through Ad Server
    private Image adImage = null;
    //Commands for click, the two options, skip and exit
    private Command clickCommand, exitCommand, skipCommand, optionCommand, secondOptionCommand;
    //Advertisement URL specified by server.
    private String adUrl;
    //Scolling Text 
    private String message ="Sample Studio believes in rapid, iterative customer driven development. Please download and try our products! As we are continually updating our products we welcome your suggestions. Send feedback to support@studio.example";
    //Rendering Ad or Scroller
    boolean adFlag = true;
    
    //Orign Height and Width of camvas at the starting
    int width = getWidth(); private int height = getHeight();
    
    
    PhysEngineSample midlet;
    
    //Timer to switch between frame and commercials
    private Timer timer;    
    
    //Default Font	
    private Font font = Font.getFont(Font.FACE_MONOSPACE , Font.STYLE_BOLD , Font.SIZE_SMALL);
    
    //Loading Text Height to find correct frame	
    int loadStep = 0;	
    
    //x position of the message
    public int textX = width * 3/4;	
  
    //Object to handle default loading Image	
    private Image loadingImage;
    
    // Loading Sprite Image	
    public Sprite loadingSprite;	
    //frame sequence	
    private int[] frames = {0,1,2,3,4,5,6,7,8,9,10,11};
    /**
     *
     * @param w
     * @param h
     */
     public final void sizeChanged(int w, int h)
     {
         // width and height start from the size at construction. This keeps them current for
         // paint.
         this.height = h;
         this.width = w;
     }
        
    /**
     * Creates the Instance initialize parent class and configure 
     * size frame loader
     * @param m midlet
     * 
    */
    public SplashCanvas2(PhysEngineSample m) {
        super();
        
        //Sets the size of canvas.
        this.width = getWidth();
        this.height = getHeight();
        
        //Associates parent inside splash canvas object
        this.midlet = m;
        
        try	{
	// setting coordinate and size for frame	
        int w = ((int)(0.14583333333333334*width))*12;	
        // The loading image is a strip of 12 frames side by side. At 240 x 320 each frame is
        // (int)(0.1458*240) = 35 wide, making the strip 420 x 35. Any exception is swallowed and
        // leaves loadingSprite null, yet paint uses it whenever no ad image is set.
        int h = ((int)(0.109375*height));	
        //create default frame image	
        loadingImage = SplashCanvas.scaleImage(Image.createImage("/res/loading.png"), w, h);	
        // create sprite image of frames	
         loadingSprite = new Sprite(loadingImage, loadingImage.getWidth()/12, loadingImage.getHeight());	
        // sets default frames	
         loadingSprite.setFrameSequence(frames);
            } catch (Exception e) {	}
        
    }
    
    
    /**
    *  setup ad serving thread, command for screen
    * @param renderAds 
    */
    
    public final void startAds(boolean renderAds) {
        this.loadStep = 0;
        width = getWidth();
        height = getHeight();
	this.adFlag = renderAds;
        // adManager is static, so each call replaces the one manager shared by all instances.
        adManager =new o(midlet,ScreenConfig.width,width,height,this,"other","true");
        adManager.a();
                
        // create timer object and fix a delay 
        if (this.timer == null) {
            // The timer is created once and only recreated after stopAds nulls it, so repeated
            // calls do not stack frame timers.
            this.timer = new Timer();
            this.timer.schedule(new FrameTask(this), 500, 500);
	}
        
    }	
    
    /**
     * paints the canvas
     * @param g 
     */
    protected final void paint(Graphics g) 
    {
        // This compares two constant strings and is always false, so the background is black and
        // the text white.
        if("other".equals("nokia1")) {
            g.setColor(255, 255, 255);
        } else {
                g.setColor(0x000000);
        }
        g.fillRect(0, 0, width, height);
        g.setFont(this.font);
	if("other".equals("nokia1")) {
	 	g.setColor(0x000000);
	} else {                    
            g.setColor(255,255,255);
        }
        
	if(this.adImage != null) 
        {
            g.drawImage(adImage, width/2 , height /2, Graphics.HCENTER |
            Graphics.VCENTER);
        } 
        else 
        {
            g.drawString(this.message, textX, height/3, Graphics.TOP | Graphics.LEFT);
            // getWidth()/24 is half of one frame (the strip holds 12), which centres the visible
            // frame horizontally.
            loadingSprite.setPosition(width/2 - loadingImage.getWidth()/24, height/2 - loadingImage.getHeight()/2);
            loadingSprite.paint(g);
        }     	
    }
    
    /**
     * stops ad server thread
     */
    final void stopAds() {
    	if(this.timer != null) {
            this.timer.cancel();
            this.timer = null;
        }
    }
    
    /**
     * removes command objects from canvas
     */
    private void removeCommands() {    	
        try {
            this.removeCommand(this.clickCommand);
            this.removeCommand(this.optionCommand);
            this.removeCommand(this.skipCommand);
            this.removeCommand(this.secondOptionCommand);
            this.removeCommand(this.exitCommand);
        } catch (Exception e) {
            System.out.println("Exception in showOptionMenu " + e);
        }
    }
    
    /**
     *
     * @param creatives 
     */
    public final void adsReceived(Vector creatives) {
        // Element 0 is the image and element 1 its URL.
        this.adImage = (Image) creatives.elementAt(0);
        this.adUrl = (String) creatives.elementAt(1);       
       
        if (this.adImage != null) 
        {
            // if its adFlag
            if(this.adFlag == true) 
            {
		// Repaints before swapping commands, so the ad is on screen by the time Click appears.
		this.repaint();
		this.serviceRepaints();	            
                removeCommands();
                //Implement Commands
		clickCommand = new Command("Click", Command.OK, 1);	
                // This Option leads to Skip, which asks for another ad through a().
                optionCommand = new Command("Option", Command.OK, 2);
                addCommand(clickCommand);
                addCommand(optionCommand);
                setCommandListener(this);  
	    } 
            else 	
            {  	
                 this.repaint();	
                 this.serviceRepaints();	
                 removeCommands();	

                 clickCommand = new Command("Click", Command.OK, 1);
                // This Option leads to Exit instead, which calls b().
                secondOptionCommand = new Command("Option", Command.OK,2);
                 addCommand(clickCommand);	
                 addCommand(secondOptionCommand);	
                 setCommandListener(this);	
            }		
            // The timer stops whether or not an image arrived. A null image retries through the
            // manager method matching adFlag.
            stopAds();
        }
        else // if image are not received from first thread fetch from other thread
        {	
            if(this.adFlag == true) 
            {	
		adManager.a();	
            } 	
            else 
            {	
                adManager.b();	
            }	
            stopAds();
	}
    }
    
    /**
     *
     * @param errorCode 
     */
    public final void adsReceivedError(int errorCode) {
        // Same retry as for a null image: a() when adFlag is set, b() otherwise.
        if(this.adFlag == true) {
            adManager.a();
        } else {
            adManager.b();
        }
	stopAds();
    }
    
    /**
     *
     * @param c
     * @param d
     */
    public final void commandAction(Command c, Displayable d) {
	//press on first command
	if(c == clickCommand) {
            try {
                this.midlet.platformRequest(this.adUrl);
            } catch(ConnectionNotFoundException e) {
                System.out.println("Exception commandAction : " + e);
            }
	}
	//pressin on second command
	if(c == optionCommand) {
            this.repaint();
            this.serviceRepaints();
            removeCommands();
            skipCommand = new Command("Skip", Command.CANCEL , 3);
            this.addCommand(skipCommand);
            this.setCommandListener(this);
	}
	//pressing  on second command
	if(c == secondOptionCommand) {
            this.repaint();
            this.serviceRepaints();
            removeCommands();
            exitCommand = new Command("Exit", Command.EXIT, 3);
            this.addCommand(exitCommand);
            this.setCommandListener(this);
        }
	// pressing on last command fetch another ads from other thread 
	if(c == skipCommand) {
            adManager.a();			
	}
	// exit from application
	if(c == exitCommand) {  
		adManager.b();
	}
    }
}
