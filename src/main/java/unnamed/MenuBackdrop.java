/*
 * Paints the menu screen's background art at that screen's menu position, with a top-left anchor,
 * and has no per-tick update.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

class MenuBackdrop extends Backdrop  {
	
	final MenuScreen screen;
	
	MenuBackdrop(MenuScreen screen) {
		this.screen = screen;		
	}
	
	public void update() {

	}
	
	public void paint(Graphics g) {
		g.drawImage(screen.menuImage, screen.menuX, screen.menuY, 20);
	}
}
