/*
 * Animates a figure from a six-frame sheet, where the pose picks a short loop of frame indices. A
 * second animation sits beside the figure and only pose 1 switches it on. placeSprites positions
 * both, update advances both, and draw paints the figure first with the second animation over it.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public class DatingScene extends TileAnimation {
    
	private TileAnimation sleepSprite;

	private int pose;

    public int frameSet0[];
    public int frameSet1[];
    public int frameSet2[];
    /**
     * Poses 3 and 4 are filled in by the constructor: frameSet3 becomes {0, 0, 1, 1}, which
     * repeats each of the first two indices twice, and frameSet4 becomes {0, 1}. frameSet2 stays
     * {0}.
     */
    public int frameSet3[] =new  int[4];
    public int frameSet4[] = new int[2];

    
    public DatingScene() {
        frameSet3[2] = 1;
        frameSet3[3] = 1;
        frameSet4[1] = 1;
        frameSet2 = new int[1];
        frameSet0 = new int[] { 2, 3 };

        frameSet1 = new int[] { 4,5 };


        sheet = ImageLoader.loadImage("/graphics/dating/st");
        setRowCount(1);
        setColCount(6);
        frameIndices = new int[getRowCount() * getColCount()];
        for(int i = 0; i < frameIndices.length; i++) {
            frameIndices[i] = i;
        }
        setDelay(10);
        setFrames(frameIndices);
        setActive(true);

        
        sleepSprite = new TileAnimation(ImageLoader.loadImage("/graphics/dating/sleep"), 1, 3);
        sleepSprite.setDelay(getDelay());
        sleepSprite.setActive(false);
    }

    public void placeSprites(int x, int y) {
    	super.setPosition(x, y);
    	// Anchors the second animation five pixels left of the figure's right edge and half a
    	// frame above it; a 40 by 60 frame at (10, 100) puts it at (45, 70).
    	sleepSprite.setPosition(x + getFrameWidth() - 5, y - getFrameHeight() / 2 );
    }
    
    public void update() {
    	super.update();
    	sleepSprite.update();
    }
    
    public void setPose(int pose) {
    	this.pose = pose;
    	sleepSprite.setActive(false);
    	switch(this.pose) {
        case 0:
            setFrames(frameSet0);
            break;
            
        case 1:
        	setFrames(frameSet1);
            sleepSprite.setActive(true);
            break;
            
        case 2:
        	setFrames(frameSet2);
            break;
            
        case 3:
        	setFrames(frameSet3);
        	break;
        case 4:
        	setFrames(frameSet4);
        	break;
        
        default:
        	break;	
        }
    	// This runs for every pose, including values outside 0 to 4, which keep the previous frame
    	// loop.
    	sleepSprite.setSpriteFrame(pose);
    	
    }
    
    public void draw(Graphics graphics, int originX, int originY) {
    	super.draw(graphics, 0, 0);
    	sleepSprite.draw(graphics, 0, 0);
    }
    
}
