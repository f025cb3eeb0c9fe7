package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Plays equal-sized tiles cut from one sheet, in the order given by frameIndices.
 */
public class TileAnimation   extends BaseSprite{
	/** this animation is not a per-piexle animattion, it seperates the image.png into tiles identical size
	 * and the each tile is called frame. 
	*/
	public Image sheet;
	
	public int []frameIndices;
	/** frame index happenning */
	public int curFrame = 0; 
	/** terminate index of frames in this aniamtion. count from 0 */
	public int lastFrame =0; 
	/** time gap between two consequnce frame */
	private int frameDelay = 0;
	/** ticks elapsed in the current frame. Be used to check if it is time to switch to next frame*/
	private int tickCount = 0; 
	
	/** the way a rectangle region on source image is drawn into backbuffer.*/
	private int transform = 0; 
	/** number frame separated, divided by image.getHeight */
	private int rowCount ;
	/** number frame separated, divided by image.getWidth*/
	private int colCount ;
	/** size in pixels of a frame separated by image.getWidth()/colNum */
	private int frameWidth ;
	/** size in pixels of a frame  separated by image.getHeight()/rowNum */
	private int frameHeight ;
	/** control the loop of images.If loop, the animation will play 
	 * endlessly  util be aborted or removed.
	 */
	private boolean loop = true;
	/**
	 * Indices cover every tile in row-major order. sheet must be set before the counts, and both
	 * counts must be non-zero.
	 */
	public  TileAnimation(final Image img, final int row, final int col)
	{
		sheet = img;
		setRowCount(row);
		setColCount(col);
		frameIndices = new int[row * col];
		for (int i = 0; i < frameIndices.length; i ++) frameIndices[i] = i;
		setFrames(frameIndices);
		setActive(true);

	}
	/**
	 * Leaves sheet and frames unset, so they must be supplied before draw or update.
	 */
	public TileAnimation() {};
	public boolean contains(final int x, final int y){
		// Hit area is one frame at this.x,this.y and does not include the x,y offset passed to draw.
		return  (new Rect(this.x, this.y, frameWidth, frameHeight).contains(x,y));
	}
	
	/** time delay in between frame
	 * @param value 
	 */
	public void setDelay(final int value)
	{
		this.frameDelay = value;
	}
	public int getDelay(){
		return frameDelay;
	}
	public void setTransform(final int value)
	{
		this.transform = value;
	}
	public void setRowCount(final int cont)
	{
		rowCount = cont;
		// An uneven split is only logged. Height rounds down, so 100 pixels over 3 rows gives 33
		// and one unused pixel row.
		if (sheet.getHeight() % rowCount != 0) 
			System.out.println("Exeption setrowImage   " + rowCount);
		frameHeight = (sheet.getHeight() / rowCount);
	}
	public int getRowCount(){
		return rowCount;
	}
	public void setColCount(final int cont)
	{
		colCount = cont;
		if ( (sheet.getWidth() % colCount != 0)) 
			System.out.println("Exeption setcolImage");
		frameWidth = (sheet.getWidth() / colCount);
	}
	public int getColCount(){
		return colCount;
	}
	public void setFrames(final int[] a )
	{
		// Keeps the caller's array. draw needs at least one entry.
		frameIndices = a;
		lastFrame = frameIndices.length -1;
		curFrame = 0;
	}	
	/** Jumps to position frame in frameIndices (no range check; update wraps an index past lastFrame to 0). */
	public void setSpriteFrame(final int frame)
	{
		curFrame = frame;
	}
	public int getFrameWidth()
	{
		return frameWidth;
	}
	public int getFrameHeight()
	{
		return frameHeight;
	}
	public void draw(final Graphics g, final int x,final  int y)
	{
			if (!visible) return;
			// Tile index to cell. Index 5 with 4 columns is row 1, column 1.
			int row = frameIndices[curFrame]/ colCount;
			int col = frameIndices[curFrame] % colCount;
			g.drawRegion(sheet, col * frameWidth,row * frameHeight, frameWidth, frameHeight, transform, this.x + x, this.y + y, Graphics.TOP |Graphics.LEFT);

	}
	public void update()
	{
			tickCount ++;
			// A frame lasts frameDelay + 1 ticks, and this runs even while invisible.
			if (tickCount > frameDelay)
			{
				tickCount = 0;
				curFrame++;
				// Without looping, it stays on the last frame and sets no finished flag.
				if (curFrame > lastFrame){
					if (loop) curFrame = 0;				
					else curFrame = lastFrame;
				}
				
			}
	}
	/** Control the loop of images.If loop, the animation will play 
	 * endlessly  util be aborted or removed.
	 * @param loop 
	 */
	public void setLoop(final boolean loop){
		this.loop = loop;
	}
	
}
