package classes;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

// renders the info screen with the version and the privacy policy link
public final class InfoScreen
{
    public MainCanvas parent;
    int viewHeight = ScreenConfig.height;
    private int width = ScreenConfig.width;

    // font used on the info screen for drawing text
    Font font = Font.getFont(Font.FACE_MONOSPACE,Font.STYLE_PLAIN, Font.SIZE_SMALL);
   
    /**
     * 0 is the top ad bar, 1 the privacy link and itemCount+1 the bottom ad bar. The selection
     * starts on the privacy link.
     */
    int selectedIndex = 1;

    private int itemCount = 1;
    private int firstSelectable;
    private int lastSelectable;
    private boolean[] flags = {true, true};//first enables selecting the top ad, second the bottom ad
       
    // constructor starts initializes info screen elements
    public InfoScreen(MainCanvas canvas)
    {
        parent = canvas;
        
        if(this.flags[0] == true){
            firstSelectable = 0;
        }
        else{
            firstSelectable = 1;
        }
        
        if(flags[1] == true){
            // With both flags true, up and down cycle through 0..2.
            lastSelectable = itemCount+1;
        }else{
            lastSelectable = itemCount;
        }
    }
    
    // draws the info screen
    final void drawInfo(Graphics g )
    {
        g.setColor(255, 255, 255);
        g.setFont(font);
    
        // Rows start 5 px below the 50 px top bar and step down by font height + 5.
        g.drawString("Gravity", width/2, 55 -parent.adOffset, Graphics.TOP | Graphics.HCENTER );  
        g.drawString("Ball", width/2, 55+font.getHeight()+5 -parent.adOffset, Graphics.TOP | Graphics.HCENTER );
        g.drawString("Version: 1.0.0", width/2, 55+2*(font.getHeight()+5) -parent.adOffset, Graphics.TOP | Graphics.HCENTER );
        g.drawString("Developed By:", width/2, 55+3*(font.getHeight()+5) -parent.adOffset, Graphics.TOP | Graphics.HCENTER);
        g.drawString("Example Studio", width/2, 55+4*(font.getHeight()+5) -parent.adOffset, Graphics.TOP | Graphics.HCENTER );
        g.setColor(255, 255, 255);
        // The link sits one row above the 50 px bottom bar, in the same band that handlePointer
        // treats as the link.
        g.drawString("Read Privacy policy", width/2,viewHeight - 50 -(font.getHeight()+5) +parent.adOffset, Graphics.TOP | Graphics.HCENTER );

        this.drawBackIcon(g);
        
        // underline the selected entry
        try
        {
            // Only one underline is drawn: the top bar, the bottom bar, or otherwise the privacy
            // link. A bar is underlined only when its link is non-null.
            if (MainCanvas.topAdUrl != null && selectedIndex== 0)
            {
                g.setColor(246, 234, 46);
                g.fillRect(0, 50 - parent.adOffset, width, 2);
            }else if(MainCanvas.bottomAdUrl != null && this.selectedIndex== itemCount+1){
                g.setColor(246, 234, 46);
                g.fillRect(0, this.viewHeight-50-2 + parent.adOffset, width, 2);
            }else{
                // Drawn at viewHeight - 55 + adOffset, as wide as the link text, in the colour
                // last set (white).
                g.fillRect(width/2 - font.stringWidth("Read Privacy policy")/2, this.viewHeight - 50 - 5 +parent.adOffset, font.stringWidth("Read Privacy policy"), 2);
            }
           
        }
        catch (Exception e)
        {
            
        }
        
        this.drawBackIcon(g);
        
    }// method completes text drawning
    private void drawBackIcon(Graphics g)
    {
        // paint the bottom right corner back icon
        g.drawImage(SplashCanvas.backImage, width - SplashCanvas.backImage.getWidth(), this.viewHeight - SplashCanvas.backImage.getHeight(), Graphics.LEFT | Graphics.TOP);
    }
    
    // basic key handler for when the user is within the info screen view
    protected final void handleKey(int keyCode)
    {
        switch (keyCode)
        {
            case -5:
            {
                // Acts on selectedIndex, not on where a touch landed.
                if (selectedIndex == 0){
                    try
                    {
                        parent.midlet.platformRequest(MainCanvas.topAdUrl);
                    } catch (Exception e) {
                        System.out.println("Add");
                    }
                }
                else if (selectedIndex == 1){
                    try {
                        parent.midlet.platformRequest("http://www.studio.example/privacy-policy.html");
                    } catch (Exception e) {
                        System.out.println("Add");
                    }
                }else if (selectedIndex == itemCount+1){
                    try
                    {
                        parent.midlet.platformRequest(MainCanvas.bottomAdUrl);
                    } catch (Exception e) {
                        System.out.println("Add");
                    }
                }
                break;
            }
            case -6:
            {
                break;
            }
            // right soft key exits from the info screen
            case -7:
            {
                // exit to main menu
                this.parent.currentState = this.parent.stateMain;//BACK TO MENU
                break;
            }
            case -1:
            {
                selectedIndex--;
                // Wraps around: going below firstSelectable lands on lastSelectable, and going past it
                // lands back on firstSelectable.
                if (selectedIndex < firstSelectable)
                {    
                    selectedIndex = lastSelectable;
                }
                break;
            }
            case -2:
            {
                selectedIndex++;
                if (selectedIndex > lastSelectable)
                {
                    selectedIndex = firstSelectable;
                }
                break;
            }
        }
    }
    
    // so a simple pointer handler follows to tract pointer events
    protected final void handlePointer(int x, int y)
    {
        // No branch here changes selectedIndex, so each handleKey(-5) acts on the entry already
        // selected, whichever area was touched. The back icon corner is excluded from both bottom
        // bar conditions and reaches the last branch.
        if ((x > 0   && x < width  && y > this.viewHeight - 50 && y < this.viewHeight - SplashCanvas.backImage.getHeight())
                || (x > 0   && x < this.width-SplashCanvas.backImage.getWidth()  && y > this.viewHeight - 50 && y < this.viewHeight)){
            //...........Open Ad Banner URL..........
            handleKey(-5);
        }else if ((y >= this.viewHeight - 50 - (font.getHeight()+5) && y < this.viewHeight - 50))
        {
            handleKey(-5);//Open Read Privacy Policy
        }
        else
            if (x > 0   && x < this.width  && y > 0 && y < 50)
            {
                //...........Open Ad Banner URL..........
                handleKey(-5);
            }else if (x > this.width - SplashCanvas.backImage.getWidth() && y > this.viewHeight - SplashCanvas.backImage.getHeight())
            {
                //...........Enter to main menu..........
                parent.currentState = parent.stateMain;//Back to Menu
            }
    }
    
}
