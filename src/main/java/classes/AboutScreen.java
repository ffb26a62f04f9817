package classes;

import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

// renders the About screen text
public final class AboutScreen 
{
	private MainCanvas parent;
	/**
	 * Holds the screen height and is used as the bottom edge for the lower bar line and the back
	 * icon.
	 */
	int viewHeight = ScreenConfig.height;
	private int width = ScreenConfig.width;
	// default text for About Screen
	private String text = "The results are for entertainment purposes only, and as such, they come with no guarantee of accuracy or usability of the information and advice contained within.";
	
	// tracks index of the line being drawn
	private int lineIndex;
	// tracks drawning position of text lines
	private int textY; 
	// font used on About Screen for drawing text
	private Font font = Font.getFont(Font.FACE_MONOSPACE,Font.STYLE_PLAIN, Font.SIZE_SMALL);
	// array of lines of text used to display the About text
	private String[] lines;
	
	// constructor starts initializes About Screen elements
	public AboutScreen(MainCanvas parent)
	{
		this.parent = parent;
	}
	
	// the next method handles drawning of the game's About Screen 
	final void drawText(Graphics g )
	{
		// set to about text color
		g.setColor(255, 255, 255);
		// obtain about text lines
		lines = this.wrapText(text, font, width);
		
		
		// start below the top ad bar
		textY = 55 - parent.adOffset;		
		
		// resets line tracking index
		lineIndex = 0;
		
		// sets canvas font to the about font
		g.setFont(font);
		
		// render the about text lines
		while (lineIndex < lines.length) 
		{
			// The first line starts at y = 55 - adOffset, 5 px below the 50 px top bar, and each
			// line moves down by one font height.
			g.drawString(lines[lineIndex], 2, textY, Graphics.LEFT | Graphics.TOP);
			textY += font.getHeight();
			lineIndex++;
		}
		
		// highlight lines of the ad bars
		try
		{
			// A 2 px line is drawn at the inner edge of each bar whose link is non-null.
			if (MainCanvas.topAdUrl != null)
			{
				g.setColor(246, 234, 46);
				g.fillRect(0, 50 - parent.adOffset, width, 2);
			}
			
			if (MainCanvas.bottomAdUrl != null)
			{
				g.setColor(246, 234, 46);
				// y = viewHeight - 52 + adOffset puts the line just above the 50 px bottom bar.
				g.fillRect(0, this.viewHeight-50-2 + parent.adOffset, width, 2);
			}	
		}
		catch (Exception e)
		{
			
		}
		
		g.drawImage(SplashCanvas.backImage, width - SplashCanvas.backImage.getWidth(), this.viewHeight - SplashCanvas.backImage.getHeight(), Graphics.LEFT | Graphics.TOP);

	}// method completes text drawning
	
	// basic key handler for when the user is within the About screen view
	protected final void handleKey(int keyCode)
	{
		switch (keyCode)
		{
			// right soft key exits from the About Screen
			case -7:
			{
				// exit to main menu
				this.parent.currentState = this.parent.stateMain;
				break;
			}
			case -6:
			{
				break;
			}
			// open the bottom ad banner link
			case -5:
			{
				try {
					// Exceptions from platformRequest are only logged.
					this.parent.midlet.platformRequest(MainCanvas.bottomAdUrl);
				} catch (Exception e) {
					System.out.println("Add");
				}
				break;
			}
			case -1:
			{
				break;
			}
			case -2:
			{
				break;
			}
		}
	}
	
	// so a simple pointer handler follows to tract pointer events
	protected final void handlePointer(int x, int y)
	{
		// The back icon corner is excluded from both bottom bar conditions, so it falls through to
		// the last branch. The bottom bar goes through handleKey(-5), which requests bottomAdUrl;
		// the top bar opens topAdUrl. The bounds are strict, so a touch at x = 0 or y = 0 triggers
		// nothing.
		if (x > 0   && x < width  && y > this.viewHeight - 50 && y < this.viewHeight - SplashCanvas.backImage.getHeight()
					|| x > 0   && x < this.width-SplashCanvas.backImage.getWidth()  && y > this.viewHeight - 50 && y < this.viewHeight){
			//...........Open Ad Banner URL..........
			handleKey(-5);
		}else
		if (x > 0   && x < this.width  && y > 0 && y < 50)
		{
			//...........Open Ad Banner URL..........
			this.parent.openTopUrl();
		}
		else if (x > this.width - SplashCanvas.backImage.getWidth() && y > this.viewHeight - SplashCanvas.backImage.getHeight())
		{
			//...........Enter to main menu..........
			this.parent.currentState = this.parent.stateMain;//Back to Menu
		}
	}
	
	// splits text into lines that fit the target width; a word followed by "!" ends its line
	public static String[] wrapText(String text, Font font, int targetWidth)
    {
        String check = "";
        String breakMark = "!";
        Vector lines = new Vector();
        StringBuffer currentLine = new StringBuffer();
        int wordStart = 0;
        // Text with no space is treated as one word ending at its length. Empty text yields an
        // empty array.
        int wordEnd = text.indexOf(' ');
        if (wordEnd == -1)
            wordEnd = text.length();
        int currentWidth = 0;
        int spaceWidth = font.stringWidth(" ");
        
        while (wordEnd != -1)
        {
            String word = text.substring(wordStart, wordEnd);
            // check is the character right after the space that follows the word, or empty near
            // the end. A "!" there ends the line after this word and is skipped by
            // wordStart = wordEnd + 2.
            check = "";
            if (wordEnd < text.length() - 3)
                   check = text.substring(wordEnd+1, wordEnd+2);
            // check the pixel width of the current word
            int wordWidth = font.stringWidth(word);
            // ensures spaces are maintained
            currentWidth += wordWidth;
            // The width of a space is counted before every word except the first on a line.
            if (currentLine.length() > 0)
                currentWidth += spaceWidth;

            // if the word extends over the text width, then insert
            // a line break instead of the space and start afresh
            if ((currentLine.length() > 0 && currentWidth > targetWidth) || breakMark.equalsIgnoreCase(check))
            {
            	if (breakMark.equalsIgnoreCase(check)) {
                    currentLine.append(word);
                }
                lines.addElement(currentLine.toString());
                currentLine.setLength(0);
                if (!breakMark.equalsIgnoreCase(check)) {
                    currentLine.append(word);
                }
                // The new line holds just this word, or nothing when the word ended the last line,
                // so its width restarts from that.
                currentWidth = breakMark.equalsIgnoreCase(check) ? 0 : wordWidth;
            }
            else
            {
                if (currentLine.length() > 0)
                    currentLine.append(' ');
                currentLine.append(word);
            }
            if(wordEnd == text.length())
            	break;
            if (breakMark.equalsIgnoreCase(check))
                wordStart = wordEnd + 2;
            else {
                wordStart = wordEnd + 1;
			}
            wordEnd = text.indexOf(' ', wordStart);
            if (wordEnd == -1)
                wordEnd = text.length();
        }
        // Flushes the last partial line.
        if (currentLine.length() > 0) {
            lines.addElement(currentLine.toString());
        }
        String[] outputLines = new String[lines.size()];
        lines.copyInto(outputLines);

        return outputLines;
    }

}
