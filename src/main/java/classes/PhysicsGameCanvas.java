/*
 * Runs a balloon physics game on a full-screen MIDP canvas. The constructor scales every sprite
 * sheet to fractions of the ScreenConfig size, builds sprites from them and schedules an
 * AnimationTask every 40 ms. paint draws the PhysWorld bodies and terrain given through setWorld,
 * places 24 coins by the static layout number, and tests the balloon against the coins, then the
 * key, then the door. Static flags shared with other classes choose which overlay image appears.
 * Keys and touches go through handleKey to rotate gravity, change thrust or select the bottom ad
 * bar, and releases clear the held flags that move the regulator.
 */
package classes;

import java.io.IOException;
import java.util.Timer;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public final class PhysicsGameCanvas extends Canvas
{
	private Font font = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_PLAIN, Font.SIZE_SMALL);
	private PhysWorld world;
	private Timer timer;

	/**
	 * These mode values are plain mutable statics; paint compares currentMode against them to
	 * choose what to draw and which input handler runs.
	 */
	public static int MODE_PLAY = 1;
	public static int MODE_SCORE = 2;
	public static int MODE_OVER = 3;
	public static int currentMode = MODE_PLAY;

	// menuIndex == stateMain + 1 means the advert bar at the bottom is selected
	private int stateMain = 1, menuIndex = 1;
	/**
	 * These are the bounds that up and down navigation wraps between, set from adBarFlags in the
	 * constructor; with both flags true the range is 0 to stateMain + 1, that is 0 to 2.
	 */
	private int menuFirst, menuLast;
	/**
	 * False whenever sizeChanged reports a size other than the ScreenConfig one; paint then shows
	 * only a message and every input handler returns at once.
	 */
	private boolean screenCompatible = true;
	/**
	 * These hold the shorter and longer screen sides, used to size the control sheet and the
	 * overlay buttons, so both keep the same size in either orientation.
	 */
	private int minSide = 0, maxSide = 0;
	private int screenHeight = ScreenConfig.height;
	private int screenWidth = ScreenConfig.width;

	/**
	 * This is 15 on screens up to 320 pixels high and 0 otherwise. It is added to the bottom bar's
	 * y (screenHeight - 50 + barOffset) and subtracted from the regulator's y (50 - barOffset), so
	 * on small screens both sit 15 pixels nearer the edges.
	 */
	private static int barOffset = 0;
	/**
	 * Set by KEY_NUM2 or KEY_NUM8 and cleared on release; while one is set, each drawGame frame
	 * moves regulatorFrame one step.
	 */
	private boolean keyUpHeld = false, keyDownHeld = false;

	/**
	 * Index 0 decides whether navigation can reach menu index 0; index 1 decides whether the
	 * bottom ad bar is drawn and can be selected.
	 */
	private static boolean[] adBarFlags = new boolean[] { true, true };

	/**
	 * Selects the coin arrangement 1 to 5 in drawGame; any other value draws no coins, so the key
	 * cannot appear.
	 */
	public static int layout = 0;

	PhysEngineSample physSample;

	private Image fanImage;
	public static Sprite fanSprite;
	public static Image stripImage;
	public static Image stripVerticalImage;
	private static Image balloonImage;
	private int[] fanFrames = new int[] { 0, 1, 2, 3, 4, 5, 6, 7, 8 };
	private Image regulatorImage;
	private Image coinsImage;
	private Sprite regulatorSprite;
	/**
	 * Index 0 to 4 into the five-frame regulator sheet; startGame sets it to 3 and the held-key
	 * steps clamp it to that range.
	 */
	private int regulatorFrame;
	/**
	 * All 24 coins share one image; each layout assigns index ranges of this array to rows.
	 */
	public Sprite[] coinSprites = new Sprite[24];
	public Sprite[] enemySprites = new Sprite[4];
	/**
	 * Each forward and reverse pair uses the same 16-frame sheet, the forward one playing frames 0
	 * to 7 and the reverse one 8 to 15.
	 */
	public Sprite[] enemyReverseSprites = new Sprite[4];
	private boolean[] coinCollected = new boolean[24];
	private int[] coinFrames = new int[] { 0, 1, 2, 3, 4, 5, 6, 7 };
	private int[] enemyFrames = new int[] { 0, 1, 2, 3, 4, 5, 6, 7 };
	private int[] enemyReverseFrames = new int[] { 8, 9, 10, 11, 12, 13, 14, 15 };
	public static Sprite balloonSprite;
	private Image backgroundImage;
	private Image keyImage;
	public Sprite keySprite;
	private Image doorImage;
	private Sprite doorSprite;
	/**
	 * Counts coin hits; once it equals the length of coinSprites (24) the key is drawn.
	 */
	private int collectedCount;
	private int keyX, keyY;
	private boolean keyTaken;
	private Image enemyImage;

	/**
	 * Each coin hit adds 1 to currentScore; bestScore is raised to match when the key is taken or
	 * the score screen is drawn.
	 */
	public static double currentScore = 0.0;
	public static double bestScore = 0.0;
	/**
	 * These flags are static, so other classes can read and change them; drawGame picks its
	 * overlay image from them in the order ready, pause, game over, score, level cleared.
	 */
	public static boolean running;
	public static boolean ready;
	public static boolean levelCleared;
	public static boolean paused;
	public static boolean gameOver = false;
	public static boolean showScore = false;
	public static double driftOffset = 0.0, driftStep = 0.0;

	private Image readyImage;
	private Image pauseImage;
	private Image gameOverImage;
	private Image levelClearedImage;
	private static Image controlImage;
	private Sprite controlSprite;
	private FullScreenAd overlay;

	/**
	 * The flag goes false for any size but the configured one, such as after rotation, and true
	 * again once the original size returns.
	 */
	protected final void sizeChanged(int w, int h)
	{
		if( w == ScreenConfig.width && h == ScreenConfig.height ) {
			screenCompatible = true;
		}
		else
		{
			screenCompatible = false;
		}

	}


	/**
	 * Order matters here: barOffset and minSide must be set before images load, and createSprites
	 * must follow the load calls because it divides each loaded image's width into frames.
	 */
	public PhysicsGameCanvas(PhysEngineSample midlet )
	{
		setFullScreenMode(true);

		if( screenHeight <= 320 ) {
			barOffset = 15;
		} else { barOffset = 0; }

		if( screenWidth < screenHeight ) {
			minSide = screenWidth;
			maxSide = screenHeight;
		} else {
			minSide = screenHeight;
			maxSide = screenWidth;
		}

		physSample = midlet;
		screenCompatible = true;

		if( adBarFlags[0] ) {
			menuFirst = 0;
		} else { menuFirst = 1; }
		if( adBarFlags[1] ) {
			menuLast = stateMain + 1;
		} else { menuLast = stateMain; }

		// Passing the configured size makes screenCompatible start as true.
		sizeChanged( screenWidth, screenHeight );

		overlay = new FullScreenAd( midlet );
		// The new menu canvas is not kept; drawHud and the URL helpers read its static ad images
		// and URLs.
		new MainMenuCanvas( PhysEngineSample.instance );

		try
		{
			// Each image is scaled to a fraction of the screen; on a 480 by 800 screen the strip
			// becomes 240 by 25, and the balloon width is doubled because its sheet holds two
			// frames.
			backgroundImage = SplashCanvas.scaleImage( Image.createImage( "/Actors/bg.png" ), screenWidth, screenHeight );
			stripImage = SplashCanvas.scaleImage( Image.createImage( "/Actors/strip.png" ), ( int )( screenWidth * .5 ) , ( int )( screenHeight * .03125) );
			stripVerticalImage = SplashCanvas.scaleImage( Image. createImage( "/Actors/strip1.png" ) , ( int )( screenWidth * .04166666666666666 ), ( int )( screenHeight * .375 ) );
			balloonImage = SplashCanvas.scaleImage( Image. createImage( "/Actors/balloon.png" ), ( int )( screenWidth * .09166666666666666 * 2.0 ), ( int )( screenHeight * .109375 ) );
			doorImage = SplashCanvas.scaleImage(Image.createImage( "/Actors/door.png" ), ( int )( screenWidth * 0.1375 ), ( int )( screenHeight * 0.15625 ) );
			readyImage = SplashCanvas.scaleImage(Image.createImage( "/res/item/decorators/ready.png" ), ( int )( screenWidth * ( 0.8333333333333334 ) ), ( int )( screenHeight * ( 0.3125 ) ) );
			pauseImage = SplashCanvas.scaleImage(Image.createImage( "/res/item/decorators/pause.png" ), ( int )( screenWidth * ( 0.8333333333333334 ) ), ( int )( screenHeight * ( 0.3125 ) ) );
			gameOverImage = SplashCanvas.scaleImage(Image.createImage( "/res/item/decorators/gameover.png" ), ( int )( screenWidth * ( 0.8333333333333334 ) ), ( int )( screenHeight * ( 0.3125 ) ) );
			levelClearedImage = SplashCanvas.scaleImage(Image.createImage( "/res/item/decorators/levelcleared.png" ), ( int )( screenWidth * ( 0.8333333333333334 ) ), ( int )( screenHeight * ( 0.3125 ) ) );
			SplashCanvas.scaleImage( Image.createImage("/res/item/decorators/nextlevel.png" ), ( int ) (screenWidth * ( 0.8333333333333334 ) ), ( int ) (screenHeight * ( 0.3125 ) ) );

		}
		catch (IOException e)
		{
		    e.printStackTrace();
		}


		// minSide and maxSide are passed in, so the overlay buttons do not depend on orientation.
		overlay.loadButtons(minSide, maxSide);

		loadFanImage();
		loadRegulatorImage();
		loadCoinsImage();
		loadKeyImage();
		loadEnemyImage();
		loadControlImage();


		createSprites();

		// timer is set only here, so the AnimationTask is scheduled once, first after 40 ms and
		// then every 40 ms.
		if( timer == null )
		{
			timer = new Timer();
		    timer.schedule( new AnimationTask( this ), 40L, 40L );
		}

	    startGame ();

	}


	/**
	 * Clears the per-round state and sets ready so the ready image shows. It makes every coin
	 * visible again, which lets the coins collide and score once more; coinSprites must already be
	 * filled by createSprites.
	 */
	public final void resetGame()
	{
		currentScore = 0.0;
		showScore = false;
		paused = false;
		running = false;
		gameOver = false;
		ready = true;
		levelCleared = false;
		collectedCount = 0;
		keyTaken = false;
		for(int i = 0; i < coinCollected.length; i++)
		     coinCollected[i] = false;
		for(int i = 0; i < coinSprites.length; i++)
		     coinSprites[i].setVisible(true);
	}

	/**
	 * Unlike resetGame, this also zeroes bestScore and puts the regulator back at frame 3 before
	 * delegating to resetGame.
	 */
	final void startGame()
	{
		currentMode = MODE_PLAY;
		bestScore = 0.0;
		collectedCount = 0;
		gameOver = false;
		currentScore = 0.0;
		regulatorFrame = 3;

		resetGame();
	}

	/**
	 * Stopping play here means drawGame skips the world and collisions while the canvas is hidden.
	 */
	protected final void hideNotify()
	{
		super.hideNotify();
		running = false;

	}

	/**
	 * The control sheet is five square frames of minSide / 8; a 240-pixel short side gives
	 * 30-pixel frames and a 150 by 30 sheet. A failed load leaves controlImage as it was.
	 */
	private void loadControlImage()
	{
		try
		{
			int sizeControl = (int)(minSide * .125);

			controlImage = SplashCanvas.scaleImage( Image.createImage("/res/item/decorators/control.png"),sizeControl * 5, sizeControl );

		}
		catch (Exception e) {}
	}

	private void createSprites()
	{
		// The fan sheet is scaled to nine frames of frameWidth each, so dividing by 9 gives one frame.
		fanSprite = new Sprite(fanImage, fanImage.getWidth()/9, fanImage.getHeight());
		fanSprite.setRefPixelPosition(fanSprite.getWidth()/2, fanSprite.getHeight()/2);
		fanSprite.setFrameSequence(fanFrames);
		// Each divisor must match the frame count its loader multiplied by: 5 for the regulator, 2
		// for the balloon and 8 for the key.
		regulatorSprite = new Sprite(regulatorImage,regulatorImage.getWidth()/5,regulatorImage.getHeight());
		balloonSprite = new Sprite(balloonImage,balloonImage.getWidth()/2, balloonImage.getHeight());
		// The key sheet has eight frames like the coin sheet, so it reuses the coin frame
		// sequence.
		keySprite = new Sprite(keyImage,keyImage.getWidth()/8,keyImage.getHeight());
		keySprite.setFrameSequence(coinFrames);
		// The door is one full-image frame, so setFrame(0) is its only valid frame.
		doorSprite = new Sprite(doorImage,doorImage.getWidth(),doorImage.getHeight());


		controlSprite = new Sprite(controlImage,controlImage.getWidth()/5,controlImage.getHeight());

		for(int i = 0; i < coinSprites.length; i++)
		{
			coinSprites[i] = new Sprite(coinsImage,coinsImage.getWidth()/8,coinsImage.getHeight());
			coinSprites[i].setFrameSequence(coinFrames);
		}

		// The forward and reverse sprites are built separately so each keeps its own frame
		// sequence and position.
		for(int i = 0; i < enemySprites.length; i++)
		{
			enemySprites[i] = new Sprite(enemyImage,enemyImage.getWidth()/16,enemyImage.getHeight());
			enemyReverseSprites[i] = new Sprite(enemyImage,enemyImage.getWidth()/16,enemyImage.getHeight());
			enemySprites[i].setFrameSequence(enemyFrames);
			enemyReverseSprites[i].setFrameSequence(enemyReverseFrames);
		}

	}

	private void loadKeyImage()
	{
		try
		{
			// frameWidth is truncated before it is multiplied, so the sheet width is an exact
			// multiple of 8 and the getWidth() / 8 in createSprites gives frameWidth back,
			// provided scaleImage returns the size it is asked for.
			int frameWidth = (int)(screenWidth*0.04791666666666667);
			int sheetWidth = frameWidth * 8;
			int sheetHeight = (int) (screenHeight * 0.078125);
			keyImage = SplashCanvas.scaleImage(Image.createImage("/Actors/key.png"), sheetWidth, sheetHeight);
		}
		catch (Exception e) {}
	}

	private void loadEnemyImage()
	{
		try
		{
			// As with the other loaders, the per-frame width is truncated first and then
			// multiplied by the 16 frames that createSprites divides by.
			int frameWidth = (int)(screenWidth*0.08333333333333331* 3.0 / 4.0);

			int sheetWidth = frameWidth * 16;
			int sheetHeight = (int) (screenHeight * 0.1125 * 3.0 / 4.0);
		    enemyImage = SplashCanvas.scaleImage(Image.createImage("/Actors/emeny.png"), sheetWidth, sheetHeight);
		}
		catch (Exception e) {}
	}

	private void loadRegulatorImage()
	{
		try
		{
			int frameWidth = (int)(screenWidth*0.0625);

			// The sheet is five frames wide; e.g. a 480-wide screen gives frameWidth 30, a 150-pixel
			// sheet and 30-pixel frames.
			int sheetWidth = frameWidth * 5;
			int sheetHeight = (int) (screenHeight * 0.046875);
		    regulatorImage = SplashCanvas.scaleImage(Image.createImage("/Actors/regulator.png"), sheetWidth, sheetHeight);

		}
		catch (Exception e) {}
	}

	private void loadCoinsImage()
	{
		try
		{
			// The coin sheet holds eight frames, matching the getWidth() / 8 in createSprites and
			// the eight entries of coinFrames.
			int frameWidth = (int)(screenWidth*0.03333333333333333);

			int sheetWidth = frameWidth * 8;
			int sheetHeight = (int) (screenHeight * 0.05);
		    this.coinsImage = SplashCanvas.scaleImage(Image.createImage("/Actors/coins.png"), sheetWidth, sheetHeight);
		}
		catch (Exception e) {}
	}

	private void loadFanImage()
	{
		try
		{
			// Nine frames, matching fanFrames and the getWidth() / 9 in createSprites.
			int frameWidth = (int)(screenWidth*0.08333333333333331);

			int sheetWidth = frameWidth * 9;
			int sheetHeight = (int) (screenHeight * 0.0625);
		    fanImage = SplashCanvas.scaleImage(Image.createImage("/Actors/fan.png"), sheetWidth, sheetHeight);
		}
		catch (Exception e) {}
	}

	/**
	 * The world, coins and collisions are handled only while running and not over; the overlay
	 * chain at the end runs on every call.
	 */
	private void drawGame(Graphics g)
	{
		if (running && !gameOver)
		{
		// The fan is placed at the balloon position stored on the previous frame (the loop below
		// updates it) and moved against gravity by twice each gravity component shifted right by
		// 15, so it sits on the side away from gravity.
		fanSprite.setPosition(PhysWorld.ballX - 2*(world.getGravity().xFx >> 15),PhysWorld.ballY - 2*(world.getGravity().yFx >> 15));
		fanSprite.paint(g);

		// Paint the field
		int bodies = world.getBodyCount();
		PhysBody[] physBodies = world.getBodies();
		g.setColor(0, 0, 0);

		for (int j = 0; j < bodies; j++) {
			PhysBody phys = physBodies[j];

			Vec2[] points = phys.getVertices();
			// A body with one vertex is the balloon; its fixed-point radius shifted right by 12
			// moves the sprite from the centre to its top-left corner, and that corner is stored
			// in PhysWorld.ballX and ballY for the fan.
			if (points.length == 1) {
				int radius = phys.getShape().getRadiusFx() >> 12;
				g.setColor(0x00000000);
				balloonSprite.setFrame(0);
				balloonSprite.setPosition(phys.getPosition().getX()-(radius),phys.getPosition().getY()-(radius));
				balloonSprite.paint(g);

				PhysWorld.ballX = (phys.getPosition().getX()-(radius));
				PhysWorld.ballY = (phys.getPosition().getY()-(radius));

			} else {
				g.setColor(0x00000000);
				// When the last and first vertices share an x the body counts as vertical, and the
				// tall strip hangs with its bottom-right corner at the last vertex; otherwise the
				// wide strip hangs with its top-right corner there.
				if(points[points.length-1].getX() == points[0].getX())
				{
						g.drawImage(stripVerticalImage,points[points.length-1].getX(),points[points.length-1].getY(),Graphics.RIGHT | Graphics.BOTTOM);
				}
				else
				{
						g.drawImage(stripImage,points[points.length-1].getX(),points[points.length-1].getY(),Graphics.RIGHT | Graphics.TOP);
				}

			}

		}

		// Paint the land
		Terrain land = world.getTerrain();
		g.setColor(0x00000000);

		for (int j = 0; j < land.getCount(); j++)
		{
			g.drawLine(land.getStart(j).getX(), land.getStart(j).getY()
					, land.getEnd(j).getX(), land.getEnd(j).getY());
		}

        	// The regulator is centred at the top, and its frame shows the current regulatorFrame.
        	regulatorSprite.setFrame(regulatorFrame);
        	regulatorSprite.setPosition((screenWidth/2) - (regulatorSprite.getWidth()/2),50 - barOffset);
        	regulatorSprite.paint(g);

		if(layout == 1)
		{
			// Each step is a quarter of the eight-frame coin sheet, that is two coin widths; a
			// 120-pixel sheet gives steps of 30 for 15-pixel coins.
			int[] coinX = {0, coinsImage.getWidth()/4,2*coinsImage.getWidth()/4,3*coinsImage.getWidth()/4,
					4*coinsImage.getWidth()/4,5*coinsImage.getWidth()/4,6*coinsImage.getWidth()/4,7*coinsImage.getWidth()/4};
			int[] coinY = {screenHeight/2, screenHeight/5, (screenHeight/2+screenHeight/5)/2};
			keyX = coinX[3];
			keyY = coinY[1];

			// Layout 1 has three rows of eight coins, and the third row starts at mid-screen; the
			// key goes at column 3 of the top row.
			for(int i = 0; i < 8; i++)
			{
				coinSprites[i].setPosition(coinX[i], coinY[0]);
				coinSprites[i].paint(g);

			}

			for(int i = 8, j = 0; i < 16 && j < 8; i++, j++)
			{
				coinSprites[i].setPosition(coinX[j], coinY[1]);
				coinSprites[i].paint(g);
			}

			for(int i = 16, j = 0; i < 24 && j < 8; i++, j++)
			{
				coinSprites[i].setPosition((screenWidth/2)+coinX[j], coinY[2]);
				coinSprites[i].paint(g);
			}
		}

		if( layout == 2)
		{
			int[] coinX = {0, coinsImage.getWidth()/4,2*coinsImage.getWidth()/4,3*coinsImage.getWidth()/4,
					4*coinsImage.getWidth()/4,5*coinsImage.getWidth()/4,6*coinsImage.getWidth()/4,7*coinsImage.getWidth()/4};
			// Each row sits three coin heights above its screen fraction, so the coins clear the
			// row's platform line.
			int[] coinY = {((screenHeight*3)/4) - (3 * coinsImage.getHeight()),(screenHeight/5) - (3 * coinsImage.getHeight()),(screenHeight/2) - (3 * coinsImage.getHeight()), (screenHeight/3) - (3 * coinsImage.getHeight())};
			keyX = coinX[3];
			keyY = coinY[3];

			for(int i = 0; i < 4; i++)
			{
				coinSprites[i].setPosition(coinX[i], coinY[0]);
				coinSprites[i].paint(g);

			}
			for(int i = 4; i < 8; i++)
			{
				// Here i itself indexes coinX, so this group of four continues columns 4 to 7
				// shifted by half the screen.
				coinSprites[i].setPosition(((screenWidth)/2)+coinX[i], coinY[0]);
				coinSprites[i].paint(g);

			}
			for(int i = 8, j = 0; i < 12; i++, j++)
			{
				coinSprites[i].setPosition(coinX[j], coinY[1]);
				coinSprites[i].paint(g);

			}

			for(int i = 12, j = 4; i < 16; i++, j++)
			{
				coinSprites[i].setPosition((screenWidth/2)+coinX[j], coinY[1]);
				coinSprites[i].paint(g);
			}

			for(int i = 16, j = 0, c = 0; i < 20; i++, j++)
			{
				// The last two rows start at a third of the screen, and c adds screenWidth / 20
				// more per coin, so these coins spread wider than two coin widths.
				coinSprites[i].setPosition((screenWidth/3)+c+coinX[j], coinY[2]);
				coinSprites[i].paint(g);
				c += screenWidth/20;
			}

			for(int i = 20, j = 0, c = 0; i < 24; i++, j++)
			{
				coinSprites[i].setPosition((screenWidth/3)+c+coinX[j], coinY[3]);
				coinSprites[i].paint(g);
				c += screenWidth/20;
			}
		}
		if( layout == 3)
		{
			int[] coinX = {0, coinsImage.getWidth()/4,2*coinsImage.getWidth()/4,3*coinsImage.getWidth()/4,
					4*coinsImage.getWidth()/4,5*coinsImage.getWidth()/4,6*coinsImage.getWidth()/4,7*coinsImage.getWidth()/4};
			int[] coinY = {((screenHeight*3)/4) - (3 * coinsImage.getHeight()),(screenHeight/2) - (3 * coinsImage.getHeight()),(screenHeight/3) - (3 * coinsImage.getHeight()), (screenHeight/4) - (4 * coinsImage.getHeight())};
			keyX = coinX[4];
			keyY = coinY[3];

			// Layout 3 splits the 24 coins into rows of 6, 8, 8 and 2.
			for(int i = 0; i < 6; i++)
			{
				coinSprites[i].setPosition(coinX[i], coinY[0]);
				coinSprites[i].paint(g);

			}
			for(int i = 6, j = 0; i < 14 && j < 8; i++, j++)
			{
				coinSprites[i].setPosition(coinX[j], coinY[1]);
				coinSprites[i].paint(g);

			}
			for(int i = 14, j = 0; i < 22 && j < 8; i++, j++)
			{
				coinSprites[i].setPosition((screenWidth/2)+coinX[j], coinY[2]);
				coinSprites[i].paint(g);

			}
			for(int i = 22, j = 0; i < 24; i++, j++)
			{
				coinSprites[i].setPosition((screenWidth*3/4)+coinX[j], coinY[3]);
				coinSprites[i].paint(g);
			}

		}
		if( layout == 4)
		{
			int[] coinX = {0, coinsImage.getWidth()/4,2*coinsImage.getWidth()/4,3*coinsImage.getWidth()/4,
					4*coinsImage.getWidth()/4,5*coinsImage.getWidth()/4,6*coinsImage.getWidth()/4,7*coinsImage.getWidth()/4};
			// coinY[3] and coinY[4] are equal, so the last two groups share a height and differ
			// only in x.
			int[] coinY = {((screenHeight*3)/4) - (2 * coinsImage.getHeight()),(((screenHeight*3)/4)) - (5 * coinsImage.getHeight()),(screenHeight/3) - (2 * coinsImage.getHeight()), (screenHeight/4) - (4 * coinsImage.getHeight()), (screenHeight/4) - (4 * coinsImage.getHeight())};
			keyX = coinX[3];
			keyY = coinY[3];

			// Layout 4 uses groups of 4, 8, 6, 4 and 2 coins.
			for(int i = 0; i < 4; i++)
			{
				coinSprites[i].setPosition(((screenWidth)*3/4)+ coinX[i], coinY[0]);
				coinSprites[i].paint(g);

			}

			for(int i = 4, j = 0; i < 12 && j < 8; i++, j++)
			{
				coinSprites[i].setPosition((screenWidth/2)+coinX[j], coinY[1]);
				coinSprites[i].paint(g);

			}

			for(int i = 12, j = 0; i < 18 && j < 6; i++, j++)
			{
				coinSprites[i].setPosition(coinX[j], coinY[2]);
				coinSprites[i].paint(g);
			}

			for(int i = 18, j = 0; i < 22; i++, j++)
			{
				coinSprites[i].setPosition(coinX[j], coinY[3]);
				coinSprites[i].paint(g);
			}

			for(int i = 22, j = 0; i < 24; i++, j++)
			{
				coinSprites[i].setPosition((screenWidth*3/4)+coinX[j], coinY[4]);
				coinSprites[i].paint(g);
			}
		}
		if(layout == 5)
		{
			int[] coinX = {0, coinsImage.getWidth()/4,2*coinsImage.getWidth()/4,3*coinsImage.getWidth()/4,
					4*coinsImage.getWidth()/4,5*coinsImage.getWidth()/4,6*coinsImage.getWidth()/4,7*coinsImage.getWidth()/4};
			int[] coinY = {((screenHeight*3)/4) - (2 * coinsImage.getHeight()),(((screenHeight*3)/4)) - (5 * coinsImage.getHeight()),(screenHeight/3) - (2 * coinsImage.getHeight()), (screenHeight/3) - (5 * coinsImage.getHeight())};
			keyX = coinX[4];
			keyY = coinY[2];

			// Layout 5 places four groups of six, two on each of two heights, the right-hand
			// groups starting at five eighths of the screen width.
			for(int i = 0; i < 6; i++)
			{
				coinSprites[i].setPosition(coinX[i], coinY[0]);
				coinSprites[i].paint(g);

			}

			for(int i = 6, j = 0; i < 12 && j < 8; i++, j++)
			{
				coinSprites[i].setPosition(((screenWidth)*5/8)+ coinX[j], coinY[0]);
				coinSprites[i].paint(g);

			}

			for(int i = 12, j = 0; i < 18 && j < 6; i++, j++)
			{
				coinSprites[i].setPosition(coinX[j], coinY[2]);
				coinSprites[i].paint(g);
			}

			for(int i = 18, j = 0; i < 24 && j < 6; i++, j++)
			{
				coinSprites[i].setPosition((screenWidth*5/8)+coinX[j], coinY[3]);
				coinSprites[i].paint(g);
			}
		}

		// While up is held the frame moves one step per paint toward 4, and while down is held it
		// moves toward 0; from 0, holding up reaches 4 after four frames.
		if( keyUpHeld )
		{
			if(regulatorFrame > 4)
				regulatorFrame = 4;
			if(regulatorFrame < 4)
				regulatorFrame++;


		}
		if( keyDownHeld )
		{
			if(regulatorFrame <= 0)
					regulatorFrame = 0;
			if( regulatorFrame > 0)
				regulatorFrame--;
		}

		// Frames 1 and 2 of the control sheet are the left and right buttons, drawn just above the
		// bottom bar; pointerPressed tests the same band.
		controlSprite.setFrame(1);
		controlSprite.setPosition(0,screenHeight - 50 + barOffset - controlSprite.getHeight());
		controlSprite.paint(g);

		controlSprite.setFrame(2);
		controlSprite.setPosition(screenWidth-(controlImage.getWidth()/5),screenHeight - 50 + barOffset - controlSprite.getHeight());
		controlSprite.paint(g);


		for(int i = 0; i < coinSprites.length; i++)
		{

			// Sprite.collidesWith never reports a hit with an invisible sprite, so hiding the coin
			// makes each one score once until resetGame shows it again.
			if(balloonSprite.collidesWith(coinSprites[i], true))
			{
				currentScore += 1;
				coinSprites[i].setVisible(false);
				coinCollected[i] = true;
				collectedCount++;

			}
		}

		// The key appears only after all 24 coins are collected, and it is drawn at the keyX/keyY
		// chosen by the current layout.
		if(collectedCount == coinSprites.length)
		{

			// The key is drawn every frame once all coins are in, at the position the layout chose
			// on this pass.
			keySprite.setVisible(true);
			keySprite.setPosition(keyX,keyY);
			keySprite.paint(g);

			doorSprite.setFrame(0);
			if(balloonSprite.collidesWith(keySprite, true))
			{
				keySprite.setVisible(false);
				keyTaken = true;
			}

			// On layout 5, collecting the 24th coin ends the game at once, without the key; the
			// next frame skips the world and shows the game-over image.
			if(layout == 5)
			{
				gameOver = true;
			}


		}

		// keyTaken stays set, so from then on the door is drawn each frame at the bottom-right,
		// above the bar and one strip height up, until the balloon touches it.
		if(keyTaken)
		{
			if(currentScore > bestScore)
			bestScore = currentScore;

			doorSprite.setVisible(true);
			doorSprite.setPosition(screenWidth - (doorImage.getWidth()),screenHeight - 50 + barOffset - doorImage.getHeight() - stripImage.getHeight());
			doorSprite.paint(g);

			if(doorSprite.collidesWith(balloonSprite, true))
			{
				doorSprite.setVisible(false);
				levelCleared = true;
			}
		}

		}

		// Only the first matching state draws. The ready image is offset by gameOverImage's
		// height, which was scaled to the same size as readyImage.
		if (ready)
        {
            g.drawImage(readyImage, (screenWidth / 2), (screenHeight / 2) - (gameOverImage.getHeight() / 2),
                    Graphics.HCENTER | Graphics.VCENTER);
        }
		else if (!ready && !running && !gameOver && paused)
        {
            g.drawImage(pauseImage, (screenWidth / 2), (screenHeight / 2) - (pauseImage.getHeight() / 2),
                    Graphics.HCENTER | Graphics.VCENTER);
        }
		else if (gameOver)
		{
			g.drawImage(gameOverImage, (screenWidth / 2), (screenHeight / 2) - (gameOverImage.getHeight() / 2),
                    Graphics.HCENTER | Graphics.VCENTER);
		}
		else if (showScore)
        {
			drawScore(g);
        }
		else if (levelCleared)
		{
			g.drawImage(levelClearedImage, (screenWidth / 2), (screenHeight / 2) - (levelClearedImage.getHeight() / 2),
                    Graphics.HCENTER | Graphics.VCENTER);

        }
	}

	/**
	 * With an unsupported size this stops play and draws only the warning; otherwise it draws the
	 * background, the mode's content and then the HUD and back button on top.
	 */
	protected final void paint(Graphics g)
	{
		if (!screenCompatible) {
			running = false;

			int w = getWidth();
			int h = getHeight();
			g.setColor(25, 25, 25);
			g.fillRect(0, 0, w, h);
			g.setColor(255, 255, 255);
			g.drawString("screen orientation change", w / 2, 55,
					Graphics.HCENTER | Graphics.TOP);
			g.drawString("is not supported", w / 2, 75, Graphics.HCENTER
					| Graphics.TOP);
			g.drawString("Please switch back to", w / 2, 95,
					Graphics.HCENTER | Graphics.TOP);
			g.drawString("previous screen orientation", w / 2, 115,
					Graphics.HCENTER | Graphics.TOP);

			return;
		}


		g.setColor(25, 25, 25);
		g.fillRect(0, 0, screenWidth, screenHeight);

		g.drawImage(backgroundImage, 0, 0, Graphics.LEFT | Graphics.TOP);


		g.setClip(0, 0, screenWidth, screenHeight);

		g.setColor(0x00ffffff);

		if (currentMode == MODE_PLAY)
		{
			drawGame(g);
		}
		else
		if (currentMode == MODE_SCORE)
		{
			drawScore(g);
		}
		else
		if (currentMode == MODE_OVER)
		{
			// In MODE_OVER the game is still drawn underneath, and the overlay ad covers it.
			drawGame(g);
			overlay.drawAd( g );
		}

		drawHud( g );

		// The back button sits in the bottom-right corner; pointerReleased hit-tests the same
		// rectangle.
		g.drawImage( SplashCanvas.backImage, screenWidth - SplashCanvas.backImage.getWidth(), screenHeight - SplashCanvas.backImage.getHeight(), Graphics.LEFT | Graphics.TOP );
	}


	public final void setWorld( PhysWorld w )
	{
		world = w;
	}

	protected final void showNotify()
	{
	}

	public final synchronized void tick()
	{
	}


	/**
	 * Lines stack up from mid-screen one font height apart: best-score label at 3 heights above,
	 * its value at 2, the current label at 1 and the current value at the middle.
	 */
	private void drawScore(Graphics g) {
		if (currentScore > bestScore) {
			bestScore = currentScore;
		}

		g.setFont(font);
		g.setColor(255, 255, 255);

		g.drawString("Your Best Score is :", screenWidth / 2, (screenHeight / 2)
				- (3 * font.getHeight()), Graphics.HCENTER | Graphics.TOP);
		g.drawString("" + (int)bestScore, screenWidth / 2, (screenHeight / 2)
				- (2 * font.getHeight()), Graphics.HCENTER | Graphics.TOP);

		g.drawString("Your Current Score is :", screenWidth / 2, (screenHeight / 2)
				- (font.getHeight()), Graphics.HCENTER | Graphics.TOP);
		g.drawString("" + (int)currentScore, screenWidth / 2,
				(screenHeight / 2), Graphics.HCENTER | Graphics.TOP);

		g.drawString("Press Back to Play Again", screenWidth / 2,
				screenHeight
						- MainCanvas.bottomAdImage.getHeight() - font.getHeight(),
				Graphics.HCENTER | Graphics.TOP);

		drawHud(g);
	}

	/**
	 * With no world set this only repaints, so it can be called before setWorld.
	 */
	public final void stepWorld()
	{
		if( world != null)
		{
				world.step();
		}
		repaint();
	}

	/**
	 * Negative codes drive play and the menu, and number keys drive rotation and thrust. Some
	 * cases break instead of returning, which ends the method the same way.
	 */
	private void handleKey(int keyCode) {

		switch (keyCode)
		{
		case -7:
			running = false;
			physSample.goBack();
			return;
		case -6:
			return;
		// With the ad bar selected, confirming opens the bottom link and stops play; otherwise it
		// starts play.
		case -5:
			if( menuIndex == stateMain + 1) {
				running = false;
				openBottomUrl();
				break;
			}
			running = true;
			return;
		case -4:
			return;
		case -3:
			return;
		// Any index other than stateMain pauses play, and landing on it resumes. With stateMain 1
		// and bounds 0 to 2, pressing this from 1 gives 2 (ad bar, paused); pressing again gives
		// 3, which pauses and then wraps to 0.
		case -2:
			menuIndex++;
			if( menuIndex != stateMain ) {
				running = false;
				paused = true;
			}
			if( menuIndex == stateMain ) {
				running = true;
				paused = false;
			}
			if( menuIndex > menuLast ) {
				menuIndex = menuFirst;
			}
			return;
		case -1:
			menuIndex--;
			if( menuIndex != stateMain ) {
				running = false;
				paused = true;
			}
			if( menuIndex == stateMain ) {
				running = true;
				paused = false;
			}
			if( menuIndex < menuFirst ) {
				menuIndex = menuLast;
			}
			return;
		case KEY_NUM1:
			return;
		// KEY_NUM2 and KEY_NUM8 change thrust and mark the key held so the regulator animates
		// until release.
		case KEY_NUM2:
			// The step is 131072 (2 to the 17th); changeEnergy caps thrust at 524288, which is
			// four such steps.
			changeEnergy(131072);
			keyUpHeld = true;
			return;
		case KEY_NUM3:
			return;
		case KEY_NUM4:
			rotateWorld(10);
			break;
		case KEY_NUM6:
			// 350 degrees is the same as turning back 10, so KEY_NUM4 and KEY_NUM6 rotate by equal
			// amounts in opposite directions.
			rotateWorld(350);
			return;
		case KEY_NUM8:
			changeEnergy(-131072);
			keyDownHeld = true;
			return;
		default:
			break;
		}
	}

	// key pressed handler
	protected final void keyPressed(int keyCode)
	{
		if( screenCompatible == false) return;
		// In MODE_SCORE keys are ignored; any mode other than play and score sends them to the
		// overlay, and every call repaints.
		if (currentMode == MODE_PLAY) {

			handleKey(keyCode);
		} else if (currentMode != MODE_SCORE)
			overlay.handleKey(keyCode);
		repaint();
	}

	// key released handler
	protected final void keyReleased(int keyCode)
	{
		if( screenCompatible == false) 	return;
		// Releases count whether or not play is running, so the regulator stops once the key
		// is up.
		switch (keyCode)
		{
		case KEY_NUM2:
			keyUpHeld = false;
			break;
		case KEY_NUM8:
			keyDownHeld = false;
			break;
		default:
			break;
		}
	}

	private void rotateWorld(int angle) {
		// Rotate gravity by an angle in degrees; 52707178 is pi in 24-bit fixed point
		Matrix t = Matrix.createRotation((int) (angle * 52707178L / 180L));
		world.setGravity(t.multiply(world.getGravity()));
	}

	/**
	 * While thrust is active, the whole current force is removed and then replaced by force +
	 * delta clamped to 0..524288; for example, 131072 minus 131072 gives 0. With no thrust, a
	 * positive delta sets gravity to (0, delta) instead, and a negative one does nothing.
	 */
	private void changeEnergy(int delta) {
		int force = world.getThrust().getForce();
		if (force > 0) {
			world.getThrust().removeForce(force);
			world.getThrust().setForce(Math.min(524288, Math.max(0, force + delta)));
			return;
		}
		if (delta > 0) {
			world.setGravity(new Vec2(0, delta));
		}
	}

	/**
	 * The highlight is drawn 2 pixels above the bar and sized from the top ad image. Any
	 * exception, such as from a null ad image, skips the rest of the HUD.
	 */
	private void drawHud(Graphics g) {

		try {
			if( menuIndex == stateMain + 1) {
				g.setColor(0xf6ea2e);
				g.fillRect(0, screenHeight - 50 - 2 + barOffset, MainMenuCanvas.topAdImage.getWidth(), MainMenuCanvas.topAdImage.getHeight() );
			}
			if (adBarFlags[1] == true ) {

				g.drawImage( MainMenuCanvas.bottomAdImage, 0, screenHeight - 50 + barOffset, Graphics.LEFT | Graphics.TOP );

			}

		} catch (Exception e) {
		}

	}


	/**
	 * Only play mode reacts to touches. A touch starts play unless the game is over, and the outer
	 * test skips only the back-button corner, where both x and y fall inside it.
	 */
	protected final void pointerPressed(int x, int y)
	{
		if( !screenCompatible) 	return;
		if( currentMode == MODE_PLAY)
		{
			if (!gameOver){
			running = true;
			paused = false;
			}
			if( x <= screenWidth - SplashCanvas.backImage.getWidth() || y <= screenHeight - SplashCanvas.backImage.getHeight())
			{
			if( y >= ( screenHeight - 50 ) + barOffset )
			{
				System.out.println("Bottum ADS");
				openTopUrl();
				// keyPressed(-5) sees menuIndex as it was before the assignment below; with the ad
				// bar already selected it would open the first link as well, so it runs only
				// otherwise, and sets running to true, which the next line partly undoes by pausing.
				if( menuIndex != stateMain + 1 )
					keyPressed(-5);
				paused = true;
				menuIndex = stateMain + 1;

			}
			else
			if( x > 0 && x < controlImage.getWidth()/4 && y < ( screenHeight - 50 ) + barOffset && y > ( screenHeight - 50 ) + barOffset - 2*controlSprite.getHeight())
			{

				handleKey(KEY_NUM4);

			}
			else

			if( x > screenWidth-controlImage.getWidth()/4 && y < ( screenHeight - 50 ) + barOffset && y > ( screenHeight - 50 ) + barOffset -2*controlSprite.getHeight())
			{

				handleKey(KEY_NUM6);

			}
			else
			if( x > regulatorSprite.getWidth() && x < screenWidth/2 - regulatorSprite.getWidth() && y > 50 - barOffset && y < (50 - barOffset) +regulatorImage.getHeight())
			{
					handleKey(KEY_NUM2);

			}
			else
			if( x > (screenWidth/2) + regulatorSprite.getWidth() && x < screenWidth && y > 50 - barOffset && y < (50 - barOffset) +regulatorImage.getHeight())
			{

				handleKey(KEY_NUM8);

			}
			else {
				// A touch anywhere else selects the game entry and unpauses.
				menuIndex = stateMain;
				paused = false;
			}
			}

			repaint();
		}

	}

	/**
	 * platformRequest errors are ignored, so a link that cannot open leaves the game as it was.
	 */
	private void openTopUrl() {
		try {
			physSample.platformRequest( MainMenuCanvas.topAdUrl );
		} catch (Exception e) {
		}
	}

	private void openBottomUrl() {
		try {
			physSample.platformRequest( MainMenuCanvas.bottomAdUrl );
		} catch (Exception e) {
		}
	}

	/**
	 * Lifting in the back corner leaves the screen. Unless the game is over, the four releases
	 * clear both held flags, so touch thrust stops when the finger lifts; in other modes the
	 * overlay gets the touch.
	 */
	protected final void pointerReleased(int x, int y)
	{
		if( screenCompatible == false) 	return;
		if( currentMode == MODE_PLAY || currentMode == MODE_SCORE)
		{
			if( x > screenWidth - SplashCanvas.backImage.getWidth() && y > screenHeight - SplashCanvas.backImage.getHeight())
			{
				running = false;
				physSample.goBack();
			}

			if( gameOver != true)
			{
			keyReleased(KEY_NUM4);
			keyReleased(KEY_NUM6);

			keyReleased(KEY_NUM2);
			keyReleased(KEY_NUM8);
			}
		}
		else
		{
			overlay.handlePointer(x, y);
		}

	}


}
