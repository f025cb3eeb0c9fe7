/*
 * Holds one character's images, position and visibility. The constructor loads a body image, plus
 * a head image for kinds 0 to 2, picked by kind and indices. draw paints them at posX, posY with
 * the shared transform unless hidden is set.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class CharacterPart {
	public int kind;
	public int bodyIndex;
	public int headIndex;
	public int variant;
	public int posX;
	public int posY;
	public boolean hidden = false;
	public Image bodyImage;
	public Image headImage;
	public int transform = 0;
	
	public CharacterPart(int kind, int bodyIndex, int headIndex, int variant){
		this.kind = kind;
		this.bodyIndex = bodyIndex;
		this.headIndex = headIndex;
		this.variant = variant;
		// Variant 3 starts hidden, so draw paints nothing until hidden is cleared.
		if (variant == 3) hidden = true;
		this.loadImages();
	}
	public void setPosition(int x, int y){
		posX = x; posY = y;
	}
	public void loadImages(){
		// For example, kind 1 with body 2 loads /graphics/girl/g1/body2_1. Kinds 3 and 4 load one
		// fixed body with no head, and other kinds load nothing.
		switch (kind){
			case 0: case 1: case 2:
				bodyImage = ImageLoader.loadImage(
						"/graphics/girl/g" +this.kind +
								"/body" + this.bodyIndex + "_" + this.kind);
				headImage = ImageLoader.loadImage(
						"/graphics/girl/g" +this.kind +
								"/head" + this.headIndex + "_" + this.kind);
				break;
			case 3: 
				bodyImage = ImageLoader.loadImage(
						"/graphics/girl/boy");
				break;
			case 4: 
				bodyImage = ImageLoader.loadImage(
						"/graphics/girl/teacher");
				break;
		}
	}
	public void draw( Graphics g){
		if ( hidden == false)
		{
			if ( bodyImage != null)
				g.drawRegion(bodyImage,
						0, 0,
						bodyImage.getWidth(),
						bodyImage.getHeight(), transform, posX, posY,
						Graphics.TOP| Graphics.LEFT);
			// The head is placed so its bottom edge meets posY, the body's top edge.
			if (headImage  != null)
				g.drawRegion(headImage, 0, 0,headImage.getWidth(),
						headImage.getHeight(), transform, posX, posY - headImage.getHeight(),
						Graphics.TOP| Graphics.LEFT);
		}
	}
}
