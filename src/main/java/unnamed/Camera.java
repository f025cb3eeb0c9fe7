/*
 * Keeps a viewport rectangle centred on one ResourceAnimation target and clamped to the bounds
 * minX..maxX and minY..maxY, then draws a background image and that target shifted by the viewport
 * position. update advances the target and re-centres, so render after update shows the new
 * position.
 */
package unnamed;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class Camera
{

	public Rect viewport;
	public Image backgroundImage;
	public ResourceAnimation target;
	public int minX;
	public int minY;
	public int maxX;
	public int maxY;
	
	/**
	 * The viewport starts at canvas size but is narrowed to maxX or maxY when the canvas is
	 * larger, so the clamping in centerOnTarget never has to place it past the bounds.
	 */
	public Camera(Image image, int minX, int minY, int maxX, int maxY) {
		reset();
		this.minX = minX;
		this.minY = minY;
		this.maxX = maxX;
		this.maxY = maxY;
		backgroundImage = image;
		viewport =  new Rect(0, 0, ScreenManager.getInstance().canvas.getWidth(), ScreenManager.getInstance().canvas.getHeight());
		if(ScreenManager.getInstance().canvas.getWidth() > maxX) viewport.width = maxX;
		if(ScreenManager.getInstance().canvas.getHeight() > maxY) viewport.height = maxY;
	}
	
	/**
	 * Centres on the middle of the target and clamps each axis. With viewport width 240, minX 0
	 * and maxX 480, a target centre of 100 gives -20, clamped to 0, and a centre of 400 gives 520
	 * > 480, so x becomes 240.
	 */
	private void centerOnTarget() {
		if (target == null) return;

		if (target.getX() + target.getWidth() / 2 - viewport.width / 2 < minX) {
			viewport.x = minX;
		} else if (target.getX() + target.getWidth() / 2 + viewport.width / 2 > maxX) {
			viewport.x = maxX - viewport.width;
		} else {
			viewport.x = (target.getX() + target.getWidth() / 2 - viewport.width / 2);
		}
		if (target.getY() + target.getHeight() / 2 - viewport.height / 2 < minY) {
			viewport.y = minY;
		} else if (target.getY() + target.getHeight() / 2 + viewport.height / 2 > maxY) {
			viewport.y = maxY - viewport.height;
		} else {
			viewport.y = (target.getY() + target.getHeight() / 2 - viewport.height / 2);
		}
	}

	public void setTarget(ResourceAnimation target) {
		this.target = target;
		centerOnTarget();
	}

	public void update(){
		if(target != null) target.update();
		centerOnTarget();
	}

	public void render(Graphics g){
		// The background moves left as viewport.x grows, and the target gets the same offset so it
		// stays aligned with it.
		g.drawImage(backgroundImage, minX - viewport.x, minY - viewport.y, Graphics.TOP | Graphics.LEFT);
		if(target != null) target.draw(g, minX - viewport.x, minY - viewport.y);


	}
	
	
	public void reset() {
		target = null;
		System.gc();
	}
}
