/*
 * Paints a rounded box over a rectangle from fills and one corner image.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class SoftKeyBar {
  /** Height of the soft key strip along the bottom of the screen; boxes centre above it. */
  public static int height = 20;
  public Rect bounds;
  private Image softKeyImage;
  
  public SoftKeyBar(Rect r){
    bounds = r;
    softKeyImage = ImageLoader.loadImage("/graphics/softkey/skcn");
  }
  
  public void paint(Graphics g){
    g.setColor(0xa2ff);
    // The two crossing fills leave out a square at each corner whose side equals the corner image
    // height, and the corner images go there; the white fill then leaves a 2-pixel coloured
    // border.
    g.fillRect(bounds.x,bounds.y+softKeyImage.getHeight(),bounds.width,bounds.height-(softKeyImage.getHeight()*2));
    g.fillRect(bounds.x+softKeyImage.getHeight(),bounds.y,bounds.width-(softKeyImage.getHeight()*2),bounds.height);
    g.setColor(0xffffff);
    // The untransformed corner image sits top right; transform 2 mirrors it for the top left, 3
    // turns it 180 degrees for the bottom left, and 5 turns it 90 degrees for the bottom right,
    // where width and height swap, so that corner is offset by the image height in x and the image
    // width in y.
    g.fillRect(bounds.x+2,bounds.y+2,bounds.width-4,bounds.height-4);
    
    //top left corner
    g.drawRegion(softKeyImage,0, 0, softKeyImage.getWidth(), softKeyImage.getHeight(), 2, bounds.x,bounds.y, Graphics.TOP|Graphics.LEFT);
    
    //top right corner
    g.drawRegion(softKeyImage,0, 0, softKeyImage.getWidth(), softKeyImage.getHeight(), 0, bounds.x+bounds.width-softKeyImage.getWidth(),bounds.y, Graphics.TOP|Graphics.LEFT);
    
    //bottom left corner
    g.drawRegion(softKeyImage,0, 0, softKeyImage.getWidth(), softKeyImage.getHeight(), 3, bounds.x,bounds.y+bounds.height-softKeyImage.getHeight(), Graphics.TOP|Graphics.LEFT);
    
    //bottom right corner
    g.drawRegion(softKeyImage,0, 0, softKeyImage.getWidth(), softKeyImage.getHeight(), 5, bounds.x+bounds.width-softKeyImage.getHeight(),bounds.y+bounds.height-softKeyImage.getWidth(), Graphics.TOP|Graphics.LEFT);     
  }
  
}
