package classes;

import java.util.Timer;
import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

// subclass of Canvas that paints the game's main menu screen
public final class MainMenuCanvas extends Canvas implements r 
{	
	// link of topAdImage, which is drawn in the bottom ad bar
	static String topAdUrl = "";
	
	// link of bottomAdImage, which is drawn in the top ad bar
	static String bottomAdUrl = "";
	
	// icon images for ad banners
	static Image topAdImage = null, bottomAdImage = null;
	
	// default ad banner image
	Image adImage = null;
	
	// enumeration of the different menu states
	private int stateMain = 1, stateAbout = 2, stateHelp = 3, stateOther = 4;
	
	// tracks current view state, affects rendering
	private int currentState = stateMain;
	
	// main menu variables
	private int screenHeight = ScreenConfig.height; 
	private int screenWidth = ScreenConfig.width;
	private int itemHeight = 30;
	private int itemSpacing = 10;
	private int itemCount = 5;
	/**
	 * Centres the block of items vertically. For example, with height 320, items of 30 px and
	 * spacing 10, the block is 5*30 + 4*10 = 190, so menuTop = 160 - 95 = 65. The constructor
	 * recomputes it once the real item height is known.
	 */
	private int menuTop = screenHeight / 2 - (itemHeight * itemCount + itemSpacing * (itemCount - 1)) / 2;
	// tracks the currently selected menu item
	// used to control rendering and touch/navigation
	private int selectedIndex = 1;
	
	private boolean[] flags = {true, true};//first enables selecting the top ad, second the bottom ad
	
	
	private int adOffset = 0;//offset for ads
	
	
	// fetches the ad banners
	private o adRefresher;
	/**
	 * The selection runs from firstSelectable to lastSelectable. 0 is the top ad bar, 1..itemCount
	 * are the levels, and itemCount+1 is the bottom ad bar.
	 */
	private int firstSelectable;
	private int lastSelectable;
	
	// menu item images
	private Image[] itemImages = new Image[itemCount];
	private Image[] selectedImages = new Image[itemCount];
	
	private PhysEngineSample engine;
	// font used to draw labels for main menu items
	private Font menuFont = Font.getFont(Font.FACE_MONOSPACE,
			Font.STYLE_BOLD, Font.SIZE_LARGE);
	
	private String[][] levelNames = {{"LEVEL 1","LEVEL 2","LEVEL 3","LEVEL 4","LEVEL 5"}};


	private int bgIndex = 0;
	private Image bgImage;
	private Image story1Image;
	private Image story2Image;
	private Image story3Image;
	public static boolean menuEnabled = false;
	
	// constructor initializes 
	public MainMenuCanvas(PhysEngineSample mainMidlet) 
	{
		// set a full screen mode for the application menu
		this.setFullScreenMode(true);
		
		// small screens get a tighter layout and a smaller font
		if(this.screenHeight <= 240)
		{
			// On small screens the top bar edge moves up to y = 35 and the bottom bar edge moves
			// down by 15, which gives the menu more room.
			adOffset = 15;
			itemSpacing = 0;
			menuFont = Font.getFont(Font.FACE_MONOSPACE,
					Font.STYLE_BOLD, Font.SIZE_SMALL);
		}
		else
		{
			adOffset = 0;
			itemSpacing = 5;
			menuFont = Font.getFont(Font.FACE_MONOSPACE,
					Font.STYLE_BOLD, Font.SIZE_LARGE);
		}
		
		// Stays true until sizeChanged reports a size other than ScreenConfig.width x ScreenConfig.height.
		// While it is false, paint shows a warning and all input is ignored.
		this.orientationOk = true;
		new FontHolder();
		new SplashCanvas2(mainMidlet);	
		
		this.engine = mainMidlet;
		adRefresher = new o(engine, ScreenConfig.width, this.getWidth(), this.getHeight(), this, "other", "false");
		
		this.refreshAds();
		loadImages();
		
		topAdImage = adImage;
		bottomAdImage = adImage;
		topAdUrl = "http://www.studio.example/";
		bottomAdUrl = "http://www.studio.example/";
		// Needs loadImages to have filled itemImages[0]; if loading failed before that, this
		// throws NullPointerException. menuTop has to be recomputed whenever itemHeight changes.
		itemHeight = this.itemImages[0].getHeight();
		menuTop = screenHeight / 2 - (itemHeight * itemCount + itemSpacing * (itemCount - 1)) / 2;
		
		if(timer == null)
		{
			timer = new Timer();
			// The first run comes after 5000 ms, then one every 500 ms.
			timer.schedule(new AdPollTask(this), 5000, 500);
		}
		
		
		// With both flags true the range is 0..6, so up and down wrap through both ad bars.
		if(this.flags[0] == true){
			firstSelectable = 0;
		}
else{
			firstSelectable = 1;
	}
		if(this.flags[1] == true){
			lastSelectable = itemCount+1;
		}else{
			lastSelectable = itemCount;
		}
	}
	
	// requests new ad banners
	public final void refreshAds() {
		adRefresher.a();
	}

	/**
	 * Expects at least two elements: element 0 an Image and element 1 a String. Both bars take the
	 * same pair. A null image restores the bundled banner and default link for that bar.
	 */
	public final void adsReceived(Vector creatives) {
		topAdImage = ((Image) creatives.elementAt(0));
		topAdUrl = ((String) creatives.elementAt(1));
		bottomAdImage = ((Image) creatives.elementAt(0));
		bottomAdUrl = ((String) creatives.elementAt(1));
		
		if(topAdImage==null){
			topAdImage = adImage;
			topAdUrl = "http://www.studio.example/";
		}
		if(bottomAdImage==null){
			bottomAdImage = adImage;
			bottomAdUrl = "http://www.studio.example/";
		}
	}

	/**
	 * The error code is not used; both bars go back to the bundled banner and default link.
	 */
	public final void adsReceivedError(int errorCode) {
		try {
			topAdImage = adImage;
			bottomAdImage = adImage;
			topAdUrl = "http://www.studio.example/";
			bottomAdUrl = "http://www.studio.example/";
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	protected final void sizeChanged(int w, int h)
	{
		if (w != ScreenConfig.width || h != ScreenConfig.height) {
			// no longer in the accepted orientation
			this.orientationOk = false;
		} else {
			// same as before
			this.orientationOk = true;
		}
	}
	
	// loads text menu images for final presentation
	private void loadImages()
	{
		try
		{
			// The banner is scaled to full width by 50 px, the bar height that paint and
			// pointerPressed assume.
			adImage = SplashCanvas.scaleImage(
					Image.createImage("/res/add.png"), this.screenWidth, 50);
			
			// For example, on 240x320 the width is 240*11/60 = 44 and the height is
			// 320*0.1375*0.75 = 33.
			Image itemImage = SplashCanvas.scaleImage(
					Image.createImage("/res/menu/2.png"), (int)(ScreenConfig.width*(11.0/60.0)), (int)(ScreenConfig.height*(0.1375)*(3.0f/4.0f)));
			Image selItemImage = SplashCanvas.scaleImage(
					Image.createImage("/res/menu/2s.png"), (int)(ScreenConfig.width*(11.0/60.0)), (int)(ScreenConfig.height*(0.1375)*(3.0f/4.0f)));
			
			
			for (int i = 0; i < itemCount; i++)
			{
				System.out.println("Loading "+i);
				itemImages[i] = itemImage;
				selectedImages[0] = selItemImage;
				selectedImages[1] = itemImage;
			}
			
			bgImage = SplashCanvas.scaleImage(
					Image.createImage("/Actors/bg.png"), screenWidth, screenHeight);
			story1Image = SplashCanvas.scaleImage(
					Image.createImage("/Story/bg1.png"), screenWidth, screenHeight);
			story2Image = SplashCanvas.scaleImage(
					Image.createImage("/Story/bg2.png"), screenWidth, screenHeight);
			story3Image = SplashCanvas.scaleImage(
					Image.createImage("/Story/bg3.png"), screenWidth, screenHeight);
			
		}
		catch (Exception e)
		{
			// A failure is only logged, and images not yet assigned stay null.
			System.out.println(e.toString());
		}
		
	}
	private Timer timer;
	// default MIDP paint method handles rendering of the main menu
	private boolean orientationOk;
	public final void paint(Graphics g)
	{
		if (!orientationOk) {
			// the current orientation is not supported
			int w = this.getWidth();
			int h = this.getHeight();
			
			// clear screen 
			g.setColor(25, 25, 25);
			g.fillRect(0, 0, w, h);
			
			// paint text and instructions
			g.setColor(255, 255, 255);
			g.drawString("screen orientation change", w/2, 55, Graphics.HCENTER | Graphics.TOP);
			g.drawString("is not supported", w/2, 75, Graphics.HCENTER | Graphics.TOP);
			g.drawString("Please switch back to", w/2, 95, Graphics.HCENTER | Graphics.TOP);
			g.drawString("previous screen orientation", w/2, 115, Graphics.HCENTER | Graphics.TOP);
			
			return;
		}

		g.drawImage(bgImage, screenWidth/2, screenHeight/2, Graphics.HCENTER | Graphics.VCENTER );
		
		System.out.println("current Score"+PhysicsGameCanvas.currentScore);
		System.out.println("Max Score"+PhysicsGameCanvas.bestScore);
		
		// menuEnabled is static and starts false, so the three story screens come first. Once set,
		// it stays true for any later instance.
		if(menuEnabled)
		{
			try
			{
				if(selectedIndex == 0){
					g.setColor(246, 234, 46);
					g.fillRect(0, 50 - adOffset, topAdImage.getWidth(), 2);
				}
				if(selectedIndex == itemCount+1){
					g.setColor(246, 234, 46);
					g.fillRect(0, this.screenHeight-50  - 2 + adOffset, bottomAdImage.getWidth(), bottomAdImage.getHeight());
				}
               // The banner anchored by its bottom edge at y = 50 - adOffset fills the top bar;
               // the other starts at screenHeight - 50 + adOffset. Any exception here, such as
               // one from a null banner, is swallowed so the back icon and menu still draw.
               g.drawImage(bottomAdImage, 0, 50 - adOffset, Graphics.LEFT | Graphics.BOTTOM);
			   g.drawImage(topAdImage, 0, this.screenHeight-50 + adOffset, Graphics.LEFT | Graphics.TOP);
			}catch(Exception e){}

			g.drawImage(SplashCanvas.backImage, this.screenWidth - SplashCanvas.backImage.getWidth(), this.screenHeight - SplashCanvas.backImage.getHeight(), Graphics.LEFT | Graphics.TOP);

			// does the current view state require a main menu
			if (currentState == stateMain)
			{
				drawMenu(g);
			}
			else if (currentState == stateAbout)
			{
				// nothing to draw
			}
			else if (currentState == stateHelp)
			{
				// nothing to draw
			}
			else if (currentState == stateOther)
			{
				// nothing to draw
			}
		}
		else// story screens shown before the menu
		{
			if(bgIndex == 0)
				g.drawImage(story1Image, 0, 0, Graphics.LEFT | Graphics.TOP);
			if(bgIndex == 1)
				g.drawImage(story2Image, 0, 0, Graphics.LEFT | Graphics.TOP);
			if(bgIndex == 2)
				g.drawImage(story3Image, 0, 0, Graphics.LEFT | Graphics.TOP);

		}
		
	}
	
	private int itemY[] = new int[itemCount];
	private void drawMenu(Graphics g)
	{
		// Each row moves down by itemHeight + itemSpacing. pointerPressed maps touches with the
		// same step, so the two must change together.
		int y = menuTop;
		// loop over each of the main menu options
		for (int i = 0; i < itemCount; i++)
		{
			
			// track the y position of the menu item
			itemY[i]= y+itemSpacing + itemHeight; 
			// draw the menu item
			g.drawImage(selectedImages[0], this.screenWidth/6, y, Graphics.HCENTER | Graphics.TOP);
			g.drawImage(selectedImages[0], this.screenWidth/6, itemY[0], Graphics.HCENTER | Graphics.TOP);
			g.drawImage(selectedImages[0], this.screenWidth/6, itemY[1], Graphics.HCENTER | Graphics.TOP);
			g.drawImage(selectedImages[0], this.screenWidth/6, itemY[2], Graphics.HCENTER | Graphics.TOP);
			g.drawImage(selectedImages[0], this.screenWidth/6, itemY[3], Graphics.HCENTER | Graphics.TOP);
			
			//selected Image
				if (selectedIndex == i+1)
					g.drawImage(selectedImages[1], this.screenWidth-itemImages[i].getWidth(), y, Graphics.HCENTER | Graphics.TOP);
			
			// render the text label
			g.setFont(menuFont);
			g.setColor(255, 255, 255);
			// Centres the label vertically within the item image.
			g.drawString(levelNames[0][i], this.screenWidth / 2, y + itemImages[0].getHeight() / 2 - menuFont.getHeight() / 2, Graphics.HCENTER | Graphics.TOP);
			// update the y position for the next menu item
			y += itemSpacing + itemHeight;
		}
	}
	
	// requests a canvas repaint
	public final void requestRepaint()
	{
		this.repaint();
		// serviceRepaints blocks until the pending paint has run, so the screen shows the new
		// state before this returns.
		this.serviceRepaints();
	}
	
	// handles main menu commands
	protected final void keyPressed(int keyCode)
	{
		if (!orientationOk) 
		{
			
			return;
		}
		
		if (currentState == stateMain)
		{
			System.out.println("selectedMenu ="+selectedIndex);
			switch(keyCode)
			{
			case -7:
				engine.goBack();
				break;
				
			case -5:
				// Until the menu is enabled, the select key only pages through the story screens.
				// After the third one (bgIndex 2) the menu is enabled and bgIndex resets.
				if(menuEnabled)
				{
				if (selectedIndex==0)
				{
					this.openBottomUrl();
				}
				else if (selectedIndex==1)
				{
					PhysicsGameCanvas.layout = 1;
					engine.startLevel1();

				}
				else if (selectedIndex==2)
				{
					PhysicsGameCanvas.layout = 2;
					engine.startLevel2();
				}
				else if (selectedIndex==3)
				{
					PhysicsGameCanvas.layout = 3;
					engine.startLevel3();
				}
				else if (selectedIndex==4)
				{
					PhysicsGameCanvas.layout = 4;
					engine.startLevel4();
				}
				else if (selectedIndex==5)
				{
					PhysicsGameCanvas.layout = 5;
					engine.startLevel5();
				}
				else if (selectedIndex==6)
				{
					this.openTopUrl();
				}
				
				}else{
						// advance through the story screens, then enable the menu
						if(bgIndex==2){
							menuEnabled = true;
							bgIndex = 0;
						}else{
							bgIndex++;
						}
					}
						break;
			case -2:
				// Wraps around: going past lastSelectable lands on firstSelectable, and going
				// below firstSelectable lands on lastSelectable.
				selectedIndex++;
				if (selectedIndex > lastSelectable)
				{
					selectedIndex = firstSelectable;
				}
				break;
			case -1:
				selectedIndex--;
				if (selectedIndex < firstSelectable)
				{	
					selectedIndex = lastSelectable;
				}
				break;
			}
		}
		this.requestRepaint();
	}
	
	private void openBottomUrl()
	{
		// open the link of the top ad banner
		try {
			engine.platformRequest(bottomAdUrl);
		} catch (Exception e) {
			System.out.println("Add");
		}
		
	}
	
	private void openTopUrl()
	{
		// open the link of the bottom ad banner
		try {
			engine.platformRequest(topAdUrl);
		} catch (Exception e) {
			System.out.println("Add");
		}

	}
	
	protected final void pointerPressed(int x, int y) 
	{
		if (!orientationOk) 
		{
			return;
		}
		
		System.out.println("menu X = "+x+" y = "+y);
		if (currentState == stateMain) 
		{
			// Touches inside the back icon corner, with both x and y in it, are left to
			// pointerReleased.
			if(x <= this.screenWidth - SplashCanvas.backImage.getWidth()  || y <= this.screenHeight -SplashCanvas.backImage.getHeight()){
			
			if(y < 50 - adOffset){
				System.out.println("Top ADS");
				selectedIndex = 0;
			}else if( y >= this.screenHeight-50 + adOffset){
				System.out.println("Bottum ADS");
				selectedIndex = itemCount+1;
			}else{	
				// For example, with menuTop 65, itemHeight 30 and spacing 10, y = 110 gives 45/40
				// + 1 = 2. Integer division truncates toward zero, so a touch less than one step
				// above menuTop still yields 1. Results outside 0..6 match no action in
				// keyPressed.
				selectedIndex = (y - menuTop)/(itemHeight+this.itemSpacing)+1;
				System.out.println("selectedMenu = "+selectedIndex);
			}
				// A touch both selects and activates, so before the menu is enabled any touch
				// outside the back corner advances the story.
				this.keyPressed(-5);
		}
		}
		this.requestRepaint();
	}
	
	protected final void pointerReleased(int x, int y) 
	{
		if (!orientationOk) 
		{
			return;
		}
		
		if (currentState == stateMain) 
		{
			// back icon in the bottom right corner
			if(x > this.screenWidth - SplashCanvas.backImage.getWidth() && y > this.screenHeight -SplashCanvas.backImage.getHeight()){
				engine.goBack();
			}
		}
		this.requestRepaint();
	}
	
	protected final void pointerDragged(int x, int y) 
  {
	 if (!orientationOk) 
	  {
	    return;
	  }
	 
	  this.requestRepaint();
  }
}
