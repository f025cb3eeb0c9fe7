/*
 * Draws a player's energy as a background bar, then a fill image cropped to the energy share, then
 * the energy number placed within the bar's box.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public class EnergyBar {
    private int originX;
    private int originY;
    public PlayerData player;
    private Image barBack;
    private Image barFill;
    private TextStyle font;

    public EnergyBar(PlayerData player,int x,int y){
        this.player = player;
        originX= x;
        originY = y;
        font = new TextStyle(0);
        barBack = ImageLoader.loadImage("/graphics/map/enbar");
        barFill = ImageLoader.loadImage("/graphics/map/enbar1");
    }

    public void paint(Graphics g){
        g.drawImage(barBack, originX, originY, Graphics.TOP | Graphics.LEFT);
        // Energy is read as a percentage, so a 120-pixel fill at energy 50 draws its left 60
        // pixels.
        g.drawRegion(barFill, 0,0, barFill.getWidth() * player.getEnergy() / 100, barFill.getHeight(), Sprite.TRANS_NONE, originX, originY, Graphics.TOP | Graphics.LEFT);
        TextRenderer.drawText(g, font, ""+player.getEnergy(), originX, originY, barBack.getWidth(), barBack.getHeight(), Graphics.HCENTER);
    }
}
