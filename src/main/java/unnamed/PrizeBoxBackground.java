/*
 * Backdrop for PrizeBoxScreen that paints the screen black from the screen's origin, then draws
 * the menu background image at the grid offset; update does nothing.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

class PrizeBoxBackground extends Backdrop {
    Image background;
    final PrizeBoxScreen screen;

    PrizeBoxBackground(PrizeBoxScreen gridScreen) {
        this.screen = gridScreen;
        this.background = ImageLoader.loadImage("/graphics/menu/bg");
    }

    @Override
    public void update() {
    }

    @Override
    public void paint(Graphics g) {
        g.setColor(0);
        g.fillRect(PrizeBoxScreen.getPosX(this.screen), PrizeBoxScreen.getPosY(this.screen), Config.screenWidth, Config.screenHeight);
        g.drawImage(this.background, Config.gridOffsetX, Config.gridOffsetY, 0);
    }
}
