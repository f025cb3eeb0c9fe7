package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/** this is a Base sprite with animation infor */
public class SpriteAnimation  extends BaseSprite{	
	/** List of rectangle, drawed for animation */
	private Rect[] rectangles = null;
	/**	number of tiles in rectangles arry */
	public int rectsNum = 0;
	/** delay between 2 frames in animation, in update ticks */
	public int animDelay;
	/**	All frame indexs, in which, each frame is indexs
	 *  of rectangles */
	public int animFrames[];

	public int totalFrames = 0;
	public Image animImage;
	/** current frame in [0..totalFrames-1]*/
	public int curFrame = 0;
	/** elepsed time from last frame*/
	public int elepsedTime = 0;
	public int rotation = 0;
	/** cycle mode of the animation ( loop or not)*/
	public boolean loop = false;
	/**
	 * Set only when a non-looping animation reaches its last frame. Only load clears it.
	 */
	public boolean finished = false;
	/** offset of each rectangle, when drawing*/
	public int offsets[][] ;
	/** load data for animation*/
	public void load(final Image image, final Rect[] rects,
			final int[][] imageOffsets, final boolean isLoop){
		finished = false;
		animImage = image;
		rectangles = rects;
		// rects must be non-null. Both its length and its sizes are read here.
		rectsNum = rectangles.length;
		if(imageOffsets != null){
			// Offsets are copied into a fresh array, with every row sized like row 0. If
			// imageOffsets is null, the previous offsets are kept. draw needs one row for each
			// rectangle index it uses.
			offsets = new int[imageOffsets.length][imageOffsets[0].length];
			for(int i =0; i < offsets.length; i ++)
			for(int t = 0; t < offsets[0].length; t++){
				offsets[i][t] = imageOffsets[i][t];
			}
		}
		loop = isLoop;
		rotation = 0;
		maxWidth = 0;
		maxHeight = 0;
		// maxWidth and maxHeight become those of the widest and tallest rectangle.
		for(int i = 0; i < rects.length; i ++){
			if(rects[i].width > maxWidth)
				maxWidth = rects[i].width;
			if(rects[i].height > maxHeight)
				maxHeight = rects[i].height;
		}

	}
	
	/** set the delay between 2 frames, in update ticks*/
	public void setFrameDelay(final int del){
		animDelay = del;
	}
	
	/**set all frame indexs, which is from 0 -> number of rectangle*/
	public void setFrames(final int[] frames){
		// A null list is ignored, and the previous frames and curFrame stay in place.
		if(frames == null) {
			System.out.println("====================frame null");
			return;
		}
		animFrames = frames;
		curFrame = 0;
		totalFrames = animFrames.length;
	}

	/** update anime data*/
	public void update() {
		if(visible == false) return;
		elepsedTime ++;
		// A frame lasts animDelay + 1 ticks. A delay of 2 advances on every third tick.
		if(elepsedTime > animDelay ) {
			// Without looping, the animation holds the last frame and raises finished. Ticks keep
			// counting.
			if(curFrame == totalFrames -1){
				if(loop == true) curFrame = 0;
				else finished = true;
			}
			else curFrame++;
			elepsedTime = 0;
		}
	}
	/** draw animation at x,y*/
	public void draw(final Graphics g, final int x, final int y){
		if(visible == false) return;
		try{
		// animFrames[curFrame] indexes both the rectangle and its offset row. Position is x +
		// offset + this.x. Anchor 0 is treated as TOP|LEFT.
		g.drawRegion(animImage, 
				rectangles[this.animFrames[this.curFrame]].x,
				rectangles[this.animFrames[this.curFrame]].y,
				rectangles[this.animFrames[this.curFrame]].width,
				rectangles[this.animFrames[this.curFrame]].height,
				this.rotation, x + this.offsets[this.animFrames[this.curFrame]][0] + this.x,
				y + this.offsets[this.animFrames[this.curFrame]][1] + this.y,
				0);
		}catch (Exception e) {
			System.out.println("=============FISH ANIMATION =" + rotation+ ",,  "
					+ animFrames.length + "   " + curFrame);
			System.out.println("======================framIndex "
					+ animFrames[curFrame]);
			System.out.println("=========================ectangles.length   "
					+ rectangles.length);
			System.out.println("=======================rectangles[frameIndexs[curtFrame]].x  "
					+ rectangles[animFrames[curFrame]].x);
			System.out.println("====================rectangles[frameIndexs[curtFrame]].x  "
					+ rectangles[animFrames[curFrame]].y);
			System.out.println("=========================rectangles[frameIndexs[curtFrame]].width   "
					+ rectangles[animFrames[curFrame]].width);
			System.out.println("rectangles[frameIndexs[curtFrame]].height   "
					+ rectangles[animFrames[curFrame]].height);
			System.out.println("img.getWidth()    " + animImage.getWidth());
			System.out.println("===============img.getHeight()   "
					+ animImage.getHeight());
		}
	}
}
