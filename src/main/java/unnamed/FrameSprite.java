/*
 * Draws one cell of a sprite sheet cut into equal rows and columns; for example, a 64x96 sheet
 * with 3 rows and 2 columns gives 32x32 cells.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class FrameSprite extends BaseSprite{
  Image sheet;
  private int row;
  public FrameSprite(Image image, int rows, int cols, int row){
    sheet = image;
    maxWidth  = image.getWidth()/cols;
    maxHeight = image.getHeight()/rows;
    this.row = row;
  }
  
  /**
   * Unmirrored draws use horizontal offset maxWidth and mirrored draws use offset 0; both use
   * row*maxHeight and add the sprite's own x and y.
   */
  public void drawAt(Graphics g, int x, int y){
    if (!mirrored){
      ClipUtil.drawClipped(g, sheet, maxWidth, row*maxHeight, maxWidth, maxHeight, x+this.x, y+this.y, anchor);
    }else
      ClipUtil.drawClipped(g, sheet, 0, row*maxHeight, maxWidth, maxHeight, x+this.x, y+this.y, anchor);
  }
  
  public void reset(){
     
  }
  
  public void setMirrored(boolean sm){
    mirrored = sm;
  }

}
