/*
 * Shows a one-row box of tiled art with side corners and a label, holding wrapped text that
 * scrolls by key, arrow tap or drag. scrollOffset is the y of the first text line. Every scroll
 * change clamps it, calls updateLayout to recompute canScrollUp and canScrollDown, and flags a
 * repaint. paintBox draws tiles, corners, arrows, clipped text and the label in that order, then
 * clears needsRepaint.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public class ScrollableTextPanel extends MessageBox   {

	public String title;	
	private Image tileImage;
	private Image arrowImage;
	private Image cornerImage;
	
	private Image labelImage;
	
	public boolean canScrollUp  = false;
	public boolean canScrollDown = false;
	public boolean fitsWithoutScroll = false;
	
	private int scrollOffset;// y position of the text
	
	private int arrowX;
	private int scrollStep;// scroll distance of one page
	protected int alignment = 0;
	
	private boolean needsRepaint = true; 

	public ScrollableTextPanel(String title, String text, int x, int y, int align) {
		super(1,"",text);		
		
		this.x = x;
		this.y = y;
		
		this.title = title;
		alignment = align;
		
		// alignment is already set here, so loadImages picks the matching label art.
		loadImages(7);			
						
		textStyle = new TextStyle(0xffffff);		
		
		boxRect = new Rect(x + 10,y,Config.screenWidth - 23,tileImage.getHeight());
		
		// This writes into the existing textRect rather than creating one, so the base class must
		// have built it.
		textRect.x  = boxRect.x;
		textRect.y = boxRect.y + 6;
		textRect.height = boxRect.height - 10;
		textRect.width = boxRect.width;
		
		textLines = wrapText(text, textRect.width, textStyle);
		
		// The text starts 4 pixels below the text area's top.
		scrollOffset = textRect.y + 4;
		arrowX = textRect.x + textRect.width / 2; 
		// Whole lines that fit, times the line height, plus 2: a 40-pixel area with 15-pixel lines
		// gives 2 * 15 + 2 = 32.
		scrollStep = textRect.height / textStyle.getHeight() * textStyle.getHeight() + 2;
				
		updateLayout();
		
	}
	
	// load images depending on alignment
	public void loadImages(int style) {			
		
		tileImage = ImageLoader.loadImage(new StringBuffer("/graphics/text/f").append(style).toString());
		cornerImage = ImageLoader.loadImage(new StringBuffer("/graphics/text/c").append(style).toString());
		
		// Alignments 0 and 1 use the side label and 2 and 4 the centre one; any other value leaves
		// labelImage unchanged, and paintBox then draws no label.
		switch(alignment) {
			case 0: case 1: 
				labelImage = ImageLoader.loadImage(new StringBuffer("/graphics/text/lr").append(style).toString()); 
				break;
			
			case 2: case 4: 
				labelImage = ImageLoader.loadImage(new StringBuffer("/graphics/text/ct").append(style).toString()); 
				break;
		}
	}
	public void setDirty(boolean dirty){
		// The argument is ignored; this always flags a repaint.
		needsRepaint = true;
	}
	
	// change alignment and load images
	public void setAlignmentAndLoad(int a, int style) {
		alignment = a;		
		
		tileImage = ImageLoader.loadImage(new StringBuffer("/graphics/text/f").append(style).toString());
		cornerImage = ImageLoader.loadImage(new StringBuffer("/graphics/text/c").append(style).toString());
		
		switch(alignment) {
			case 0: case 1: 
				labelImage = ImageLoader.loadImage(new StringBuffer("/graphics/text/lr").append(style).toString()); 
				break;
			
			case 2: case 4: 
				labelImage = ImageLoader.loadImage(new StringBuffer("/graphics/text/ct").append(style).toString()); 
				break;
		}
	}

	// override
	public void loadBorder() {		
		super.loadBorder();
				
		arrowImage = ImageLoader.loadImage("/graphics/text/_arrow");		
	}	
	
	// re-calculate panel properties based on current settings
	public void updateLayout() {
		// fitsWithoutScroll is only ever set to true here; a later overflow does not clear it.
		textHeight = textLines.length * textStyle.getHeight();
			
		// 2 basic cases - text must be scrollable, or it fits without scrolling		
		
		// 1.scrollable
		if (scrollOffset < textRect.y)
			canScrollUp = true;
		else
			canScrollUp = false;
		
		// With textRect.y 56, height 40 and four 15-pixel lines at offset 60, the text ends at
		// 120, past 96, so it can scroll down.
		if (scrollOffset + textHeight > textRect.y + textRect.height)
			canScrollDown = true;
		else {
			fitsWithoutScroll = true;
			canScrollDown = false;
			
		}			
				
	}
	
	// process scrolling by direction pad
	public void handleKey(int keyCode) {
		switch (keyCode)	{
			// up
			case 99: 				
				if (!canScrollUp)
					break;
				scrollOffset += scrollStep;
				// Scrolling up stops once the first line reaches the top of the text area.
				if (scrollOffset > textRect.y)
					scrollOffset = textRect.y;
				break;
			
			// down
			case 98:
				if (!canScrollDown)
					break;

				scrollOffset -= scrollStep;
				// Scrolling down stops with the last line at the text area's bottom: offset 60,
				// step 32, text 60 and bottom 96 give 28, which is then raised to 36.
				if (scrollOffset + textHeight < textRect.y + textRect.height)
					scrollOffset = textRect.y + textRect.height - textHeight;
				
				break;				
		}
		
		// re-calculate scroll state
		updateLayout();
				
		// repaint during next draw()		
		setDirty(true);		
	}

	// process pointer event
	public void onPointerPressed(int scrX, int scrY) {
		// up
		if (canScrollUp && new Rect(arrowX, boxRect.y, arrowImage.getWidth(), arrowImage.getHeight()).contains(scrX, scrY)) {
			// A tap on the up arrow scrolls one page, exactly as the key does.
			handleKey(99);
			return;
		}
		// down
		if (canScrollDown && new Rect(arrowX, boxRect.y + textRect.height, arrowImage.getWidth(), arrowImage.getHeight()).contains(scrX, scrY)) {
			handleKey(98);
			return;
		}
	}
	
	// scroll by the dragged distance
	public void onPointerDragged(int scrX, int scrY) {
		// scrY is added as a vertical distance, not a position. When the text is shorter than the
		// area, the two clamps leave it aligned with the bottom.
		scrollOffset += scrY;	
		
		// coordinates checks
		if (scrollOffset > textRect.y)
			scrollOffset = textRect.y;
				
		if (scrollOffset + textHeight < textRect.y + textRect.height)
			scrollOffset = textRect.y + textRect.height - textHeight;			
		
		// re-calculate scroll state
		updateLayout();		
		
		// repaint during next draw()		
		setDirty(true);		
	}
	
	// paint the box and text
	public void paintBox(Graphics g) {

		int i;
		
		// 1. Background tiles
		ClipUtil.setClip(g,boxRect);
		// One more tile than fit whole covers the remainder; the clip trims it.
		for (i = 0; i <= boxRect.width / tileImage.getWidth(); i++)
			g.drawImage(tileImage,boxRect.x + i * tileImage.getWidth(),boxRect.y, 20);
		ClipUtil.setClip(g,ClipUtil.screenClip);
		
		// 2. side corners
		g.drawImage(cornerImage,boxRect.x - cornerImage.getWidth(),boxRect.y, 20);
		
		// The right corner is the left one mirrored.
		g.drawRegion(cornerImage, 0, 0, cornerImage.getWidth(), cornerImage.getHeight(), javax.microedition.lcdui.game.Sprite.TRANS_MIRROR, boxRect.x+boxRect.width,boxRect.y, 20);
		
		// 3. scroll arrows
		paintArrows(g);
				
		// 4. Display text
		paintText(g);	
		
		// 5. Label
		switch(alignment) {
			case 0: 
				g.drawImage(labelImage, boxRect.x + 20, boxRect.y - labelImage.getHeight() + 2, 20); 
				break;
			case 1: 			
				g.drawRegion(labelImage,0,0,labelImage.getWidth(),labelImage.getHeight(), Sprite.TRANS_MIRROR, boxRect.x+boxRect.width-30-labelImage.getWidth(),boxRect.y-labelImage.getHeight() + 2, 20); 
				break;
			case 2:
				g.drawImage(labelImage, boxRect.x + (boxRect.width - labelImage.getWidth())/2, boxRect.y- labelImage.getHeight() + 2, 20); 
				break;
			
			// Alignment 4 puts the label, rotated, on the bottom edge instead of the top.
			case 4:
				g.drawRegion(labelImage,0,0,labelImage.getWidth(),labelImage.getHeight(),
					Sprite.TRANS_MIRROR_ROT180,boxRect.x+ (boxRect.width - labelImage.getWidth()),
					boxRect.y + boxRect.height - 3, 20); 
				break;
		}	
		needsRepaint = false;
	}
	
	// fill in the panel with text
	public void paintText(Graphics g) {
		// show text, if any
		if (textRect != null)	{			
			// The clip hides lines scrolled outside the text area.
			ClipUtil.setClip(g, textRect);
			
			// draw text caption
			TextRenderer.drawLines(g, titleStyle, titleLines, 0, titleLines.length, textRect.x, textRect.y, textRect.width, textRect.height, 1);  
			
			// draw main text			
			TextRenderer.drawLines(g, textStyle, textLines, 0, textLines.length, textRect.x, scrollOffset, textRect.width, textHeight, 0);  
			
			ClipUtil.setClip(g, ClipUtil.screenClip);
		}
		
	}
	
	protected void paintArrows(Graphics g)
	{
		// 3. Arrows		
		if (canScrollDown)
			g.drawRegion(arrowImage, 0, 0, arrowImage.getWidth(), arrowImage.getHeight(), Sprite.TRANS_MIRROR_ROT270, arrowX, textRect.y + textRect.height, 20);  
		
		// The up arrow is drawn rotated, so its width is used as its height to place it just above
		// the text area.
		if (canScrollUp)
			g.drawRegion(arrowImage, 0, 0, arrowImage.getWidth(), arrowImage.getHeight(), Sprite.TRANS_MIRROR_ROT90, arrowX, textRect.y - arrowImage.getWidth(), 20);  
		
	}
}
