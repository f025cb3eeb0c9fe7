/*
 * Draws a blinking selection outline by placing one corner image at each corner of a rectangle,
 * rotated or mirrored to suit each corner. update drives the blink, and render draws nothing while
 * the outline is in its hidden phase.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public class SelectionFrame
{
	public int left;
	public int top;
	public int width;
	public int height;
	public int color;
	int blinkInterval = 5;
	int blinkTimer;
	boolean visible;
	Image cornerImage;

	public SelectionFrame(int posX, int posY, int w, int h)
	{
		color = 65280;
		left = posX;
		top = posY;
		width = w;
		height = h;
		cornerImage = ImageLoader.loadImage("/graphics/menu/cnfc");
	}

	public void update()
	{
		// Visibility flips every blinkInterval updates, so at 5 the outline shows for 5 updates
		// and hides for 5.
		blinkTimer += 1;
		if (blinkTimer >= blinkInterval)
		{
			visible = (!visible);
			blinkTimer = 0;
		}
	}

	public void render(Graphics g)
	{
		if (!visible) return;
		// Corners sit 2 pixels outside the rectangle: with left 10, width 100 and an 8-wide
		// corner, the right corners start at x 104.
		g.drawRegion(cornerImage, 0, 0, cornerImage.getWidth(), cornerImage.getHeight(), Sprite.TRANS_ROT270, left - 2, top - 2,
				Graphics.LEFT | Graphics.TOP);
		g.drawRegion(cornerImage, 0, 0, cornerImage.getWidth(), cornerImage.getHeight(), Sprite.TRANS_MIRROR_ROT90,
				left + width + 2 - cornerImage.getWidth(), top - 2, Graphics.LEFT | Graphics.TOP);
		g.drawRegion(cornerImage, 0, 0, cornerImage.getWidth(), cornerImage.getHeight(), Sprite.TRANS_MIRROR_ROT270, left - 2, top +
				height + 2 - cornerImage.getHeight(), Graphics.LEFT | Graphics.TOP);
		g.drawRegion(cornerImage, 0, 0, cornerImage.getWidth(), cornerImage.getHeight(), Sprite.TRANS_ROT90, left +
				width + 2 - cornerImage.getWidth(), top + height + 2 - cornerImage.getHeight(), Graphics.LEFT | Graphics.TOP);
	}

	public void setPosition(int x, int y)
	{
		left = x;
		top = y;
	}


}
