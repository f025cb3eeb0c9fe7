package unnamed;

import com.mg.smsgame.main.CommandListener;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Modal "please wait" box with no soft keys that draws a ring of crystals above the wrapped
 * message. The ring is animated by relayout.
 */
public class LoadingScreen extends MessageBox implements CommandListener{

	public LoadingScreen(String loadingText)
	{
		super(0);
		if (loadingText != null) {
			text = loadingText;
		}
		layout();
		setModal(true);
		setCenterCommand(null);
		setLeftCommand(null);
		setRightCommand(null);
	}
	/** sizes the box around the wrapped text and places the crystal points on a circle */
	private void layout()
	{
		// Nine ring points, so degStep is 360/9 = 40 degrees.
		int lastNaviPoint = 9;
		size = 30;
		if (large) {
			size = 36;
			lastNaviPoint = 9;
		}
		// Width is capped at 320 in landscape and 240 in portrait, then 20 pixels are taken off
		// for margins.
		if (width > height) {
			if (width >= 320) {
				width = 320;
			}
		} else {
			if (width >= 240) {
				width = 240;
			}
		}
		width -= 20;
		wrapText(text);
		// Height is the crystal band, three paddings and the text lines. For example, with size
		// 30, padding 10 and two 12 pixel lines, that is 30 + 30 + 24 = 84.
		height = size + padding + padding + padding + lines.length*(TextRenderer.defaultFont.getHeight());
		x = (Config.screenWidth - width)/2;
		// Centred vertically in the screen area above the soft key bar.
		y = (Config.screenHeight - height - SoftKeyBar.height)/2;
		int centerX = width/2;
		// Ring centre is half the band below the top padding. With a radius of size/2, the ring
		// fits inside the band.
		int cenTerY = y + padding + size/2;
		int radius = size/2;
		int angle = -90;
		int degStep = 360/lastNaviPoint;
		naviX = new int[lastNaviPoint];
		naviY = new int[lastNaviPoint];
		for (int i = 0 ; i < naviX.length ; i++) {
			// The >>14 drops 14 fractional bits from the table product. Starting at -90 puts point
			// 0 at the top of the ring. X needs the box x added here; the box y is already in
			// cenTerY.
			naviX[i] = centerX + (((radius*TrigTable.cos(angle))>>14)) + x;
			naviY[i] = cenTerY + (((radius*TrigTable.sin(angle))>>14));
			angle += degStep;
		}
	}
	private int[] naviX;
	private int[] naviY;
	/**
	 * Static, so every loading box continues the same ring position. Both indexes must stay below
	 * naviX.length.
	 */
	private static int currentPoint;
	private static int nextPoint;
	private int size = 38;
	/** padding in pixels */
	private static int padding = 10;
	private String text;
	private boolean large;
	private String[] lines;
	
	public void wrapText(String newText) {
		lines = TextRenderer.wrap(newText,width - 16, TextRenderer.defaultFont);
	}
	private void renderPathPoints(Graphics g)
	{
		// The crystal image holds three equal frames side by side: trail, current and next.
		int tmpW = crystalImage.getWidth()/3;
		int tmpH = crystalImage.getHeight();
		// Adding the length keeps the modulo non-negative. For example, point 1 with 9 points
		// gives first = 8, so the trail covers points 8 and 0.
		int first = (currentPoint - 2 + naviX.length)%(naviX.length);
		for (int i = 0 ; i < 2 ; i++) {
			int index = (first + i + naviX.length)% (naviX.length);
		ClipUtil.drawClipped(g,crystalImage, 0, 0, tmpW, tmpH,naviX[index],
					(naviY[index]), Graphics.HCENTER|Graphics.VCENTER);
		}
		ClipUtil.drawClipped(g,crystalImage,tmpW, 0, tmpW, tmpH,naviX[currentPoint],
				naviY[currentPoint], Graphics.HCENTER|Graphics.VCENTER);
		ClipUtil.drawClipped(g,crystalImage,tmpW + tmpW, 0, tmpW, tmpH,naviX[nextPoint],
				naviY[nextPoint], Graphics.HCENTER|Graphics.VCENTER);

	}
	static  Image crystalImage = ImageLoader.loadImage("/graphics/effect/crystalblue");
	public void paintBox(Graphics g) {
		super.paintBox(g);
		renderPathPoints(g);
		for(int i = 0; i < lines.length; i ++){
			TextRenderer.defaultFont.drawString(g,lines[i], x + width /2,y + height/2 -15 + i * TextRenderer.defaultFont.getHeight(), Graphics.HCENTER);
		}
		TextRenderer.defaultFont.drawString(g,"Vui lòng chờ.", x + width/2 +5,y+  padding + padding + size , Graphics.HCENTER);

	}

	
	public void onPointerMove(int x, int y) {
	}
	
	/** The box has no soft keys, so no command reaches it. */
	public void onCommand(int source, int id) {
	}
	
	/** advances the highlighted crystal to the next point */
	protected void relayout()
	{
		// The highlight moves one point per tick and wraps after the last ring point.
		currentPoint = nextPoint;
		nextPoint = (nextPoint + 1) % naviX.length;
	}
	
}
