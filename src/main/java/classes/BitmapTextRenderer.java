/*
 * Scales three font sheets to the current screen and draws strings as rows or columns of glyph
 * cells from the smallest sheet. The constructor reads SplashCanvas.screenWidth and screenHeight,
 * so those must be set before it runs. drawText works out a start position from the alignment
 * codes and the rotation and keeps it in _xPos and _yPos. It then paints one sprite frame per
 * character, choosing each frame by that character's position in _charList.
 */
package classes;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

/**
 * A class to render text using bitmap fonts.
 */
public final class BitmapTextRenderer {

    /**
     * These are defaults. The constructor replaces both cell sizes with the scaled sheet size
     * divided by the 26 columns and 4 rows.
     */
    private int _cellWidth = 6;
    private int _cellHeight = 8;
    private int largeCellWidth = 6;
    private int largeCellHeight = 8;
    private int _rows = 4;
    private int _columns = 26;
    /**
     * The images are static, so each new renderer rescales and replaces the sheets that every
     * instance draws from.
     */
    private static Image _srcImage;
    private static Image largeImage;
    private static Image altImage;
    private Sprite _fontSprite;
    private Sprite largeSprite;
    private Sprite largeAltSprite;
    /**
     * Glyph order follows the sheet's frames row by row, 26 to a row. indexOf returns the first
     * match, so a character listed twice always maps to its first cell.
     */
    private String _charList = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz~!#$%^*()~_+-\\|{}[]:;\"\"<>&,./?=@ 0123456789'";
    private int _xPos = 0;
    private int _yPos = 0;

   public BitmapTextRenderer() {
       int sheetWidth=0,sheetHeight=0;
      try 
           {
           int dimension;
           if(SplashCanvas.screenHeight < SplashCanvas.screenWidth)
           dimension = SplashCanvas.screenHeight;
           else
           dimension = SplashCanvas.screenWidth;   
           // Each cell gets a thirtieth of the smaller screen side, multiplied by the cell count.
           // For example, 240 gives a sheet of 8 * 26 = 208 by 8 * 4 = 32, with 8 by 8 cells.
           sheetWidth = (int) (((0.1*dimension)/3)*_columns);
           sheetHeight = (int) (((0.1*dimension)/3)*_rows);
           // Trimming to a multiple keeps cells whole. A side of 176 gives 152 wide, trimmed to
           // 130, and 23 tall, trimmed to 20, so the cells are 5 by 5.
           if(sheetWidth%_columns != 0)
           sheetWidth -= sheetWidth%_columns;
           if(sheetHeight%_rows != 0)
           sheetHeight -= sheetHeight%_rows;
           _srcImage = SplashCanvas.scaleImage(Image.createImage("/res/fonts/Text.png"),sheetWidth,sheetHeight);

           // The two large sheets use a twentieth of the smaller side plus 3 per cell, such as 15
           // px cells at 240. Both sheets share this one size.
           sheetWidth = (int) (((0.1*dimension)/2+3)*_columns);
           sheetHeight = (int) (((0.1*dimension)/2+3)*_rows);
           if(sheetWidth%_columns != 0)
            	sheetWidth -= sheetWidth%_columns;
            if(sheetHeight%_rows != 0)
            	sheetHeight -= sheetHeight%_rows;
            largeImage = SplashCanvas.scaleImage(Image.createImage("/res/fonts/Text1.png"),sheetWidth,sheetHeight);
            altImage = SplashCanvas.scaleImage(Image.createImage("/res/fonts/Text2.png"),sheetWidth,sheetHeight);
        } 
      catch(Exception e)  
          {
         }

        this._cellWidth = _srcImage.getWidth() / this._columns;
        this._cellHeight = _srcImage.getHeight() / this._rows;
        this._fontSprite = new Sprite(_srcImage, this._cellWidth, this._cellHeight);
        this.largeCellWidth = largeImage.getWidth() / this._columns;
        this.largeCellHeight = largeImage.getHeight() / this._rows;
        this.largeSprite = new Sprite(largeImage, this.largeCellWidth, this.largeCellHeight);
        this.largeAltSprite = new Sprite(altImage, this.largeCellWidth, this.largeCellHeight);
    }

    /**
     * Draws text to a canvas.
     */
    public final void drawText(Graphics g, String text, int x, int y,
            int align_x, int align_y, int transform, int effect)
	{

        // transform takes Sprite's TRANS_NONE, TRANS_ROT90 and TRANS_ROT270. With any other
        // transform or alignment code, the position from the previous call is kept.
        if (transform == Sprite.TRANS_NONE) {

            // Code 3 starts the text at x, 4 ends it at x and 5 centres it. For "ABC" in 8 px
            // cells centred on x 100, the start is 100 - 24 / 2 = 88.
            if (align_x == 3) {
                this._xPos = x;
            }
            else if (align_x == 4) {
                this._xPos = x - text.length() * this._cellWidth;
            }
            else if (align_x == 5) {
                this._xPos = x - text.length() * this._cellWidth / 2;
            }

            // Code 1 puts the top at y, 2 puts the bottom at y and 6 puts the middle at y.
            if (align_y == 1) {
                this._yPos = y;
            }
            else if (align_y == 2) {
                this._yPos = y - this._cellHeight;
            }
            else if (align_y == 6) {
                this._yPos = y - this._cellHeight / 2;
            }
        }
        else if (transform == Sprite.TRANS_ROT90) {

            // A rotated glyph is cellHeight wide, so horizontal alignment uses the cell height and
            // the string's length runs along y.
            if (align_x == 3) {
                this._xPos = x;
            }
            else if (align_x == 4) {
                this._xPos = x - this._cellHeight;
            }
            else if (align_x == 5) {
                this._xPos = x - this._cellHeight / 2;
            }

            if (align_y == 1) {
                this._yPos = y;
            }
            else if (align_y == 2) {
                this._yPos = y - text.length() * this._cellWidth;
            }
            else if (align_y == 6) {
                this._yPos = y - text.length() * this._cellWidth / 2;
            }
        }
        else if (transform == Sprite.TRANS_ROT270) {

            if (align_x == 3) {
                this._xPos = x;
            }
            else if (align_x == 4) {
                this._xPos = x - this._cellHeight;
            }
            else if (align_x == 5) {
                this._xPos = x - this._cellHeight / 2;
            }

            if (align_y == 1) {
                this._yPos = y;
            }
            else if (align_y == 2) {
                this._yPos = y - text.length() * this._cellWidth;
            }
            else if (align_y == 6) {
                this._yPos = y - text.length() * this._cellWidth / 2;
            }
        }

        for (int i = 0; i < text.length(); i++) {
            // A character absent from _charList gives -1, which Sprite.setFrame rejects with an
            // IndexOutOfBoundsException.
            int frame = this._charList.indexOf(text.charAt(i));

            if (transform == Sprite.TRANS_NONE) {
                this._fontSprite.setRefPixelPosition(
                        this._xPos + i * this._cellWidth,
                        this._yPos);
            }
            else if (transform == Sprite.TRANS_ROT90) {
                this._fontSprite.setRefPixelPosition(
                        this._xPos,
                        this._yPos + i * this._cellWidth);

            }
            else if (transform == Sprite.TRANS_ROT270) {
                // Rotated by 270, the first character sits lowest, so the text reads upward. "ABC"
                // in 8 px cells from _yPos 0 is placed at 24, 16 and 8.
                this._fontSprite.setRefPixelPosition(
                        this._xPos,
                        this._yPos + (text.length() - i) * this._cellWidth);

            }

            this._fontSprite.setFrame(frame);
            // setTransform keeps the reference pixel where it was just placed, so each glyph
            // rotates in place.
            this._fontSprite.setTransform(transform);
            _fontSprite.paint(g);
        }
    }
}
