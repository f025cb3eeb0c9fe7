/*
 * A framed, non-selectable panel that draws an arrow at each side and swaps in a pressed image
 * while that side's key is held. It also reports which part of the screen a point falls in. Key
 * and pointer releases clear both pressed flags before passing the event on, and paintContent
 * draws only the arrows.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public class ScrollPanel extends FramedPanel {

    /**
     * After each tick this is between 0 and 100; it wraps to 0 once it passes 100.
     */
    public int animTick;

    public Image arrowImage;
    public Image arrowPressedImage;
    private boolean leftPressed = false;
    private boolean rightPressed = false;

    public ScrollPanel() {

        arrowImage = ImageLoader.loadImage("/graphics/menu/arrowmini1");
        arrowPressedImage = ImageLoader.loadImage("/graphics/menu/arrowmini2");

        setSelectable(false);
    }

    public void tick() {
        super.tick();
        animTick++;
        if (animTick > 100) {
            animTick = 0;
        }
    }

    public boolean isInRightHalf(int x, int y) {
        // Measured from the screen, not the panel: the area starts at half the screen width. With
        // a 240-pixel screen it runs from x 120 across 120 pixels, over the panel's own vertical
        // span.
        Rect rightHalf = new Rect(Config.screenWidth / 2, getY(),
                Config.screenWidth / 2, getHeight());

        if (rightHalf.contains(x, y)) {
            return true;
        }
        return false;
    }

    public boolean isInLeftHalf(int x, int y) {
        Rect leftHalf = new Rect(0, getY(),
                Config.screenWidth / 2, getHeight());

        if (leftHalf.contains(x, y)) {
            return true;
        }
        return false;
    }

    public boolean isInInnerArea(int x, int y) {
        // Leaves out one arrow width at each side. A panel at x 0 that is 200 wide, with 16-pixel
        // arrows, gives the strip starting at 16 and spanning 168 pixels.
        Rect middlePart = new Rect(getX() + arrowImage.getWidth(), getY(),
                getWidth() - 2 * arrowImage.getWidth(), getHeight());
        if (middlePart.contains(x, y)) {
            return true;
        }
        return false;
    }

    public boolean onLeftKey(int keyCode) {
        if (keyCode == 97) {
            leftPressed = true;
            // Setting one flag clears the other, so at most one pressed arrow is drawn.
            rightPressed = false;
            return true;
        }
        return false;
    }

    public boolean onRightKey(int keyCode) {
        if (keyCode == 96) {
            leftPressed = false;
            rightPressed = true;
            return true;
        }
        return false;
    }

    public boolean onKeyReleased(int keyCode) {
        leftPressed = false;
        rightPressed = false;
        return super.onKeyReleased(keyCode);
    }

    public boolean onPointerReleased(int x, int y) {
        leftPressed = false;
        rightPressed = false;
        return super.onPointerReleased(x, y);
    }

    protected void paintArrows(Graphics g, int x, int y) {
        if (!visible)
            return;

        // Both arrows are placed from getX and getY rather than from the x and y arguments, and
        // are centred vertically in the panel.
        g.drawImage(arrowImage, getX() + 2, getY() +
            (getHeight() - arrowImage.getHeight()) / 2,
            Graphics.LEFT | Graphics.TOP);
        // The right arrow reuses the same image mirrored horizontally and sits flush with the
        // right edge.
        g.drawRegion(arrowImage, 0, 0,
            arrowImage.getWidth(), arrowImage.getHeight(), Sprite.TRANS_MIRROR,
            getX() + getWidth() - arrowImage.getWidth(),
            getY() + (getHeight() - arrowImage.getHeight()) / 2,
            Graphics.LEFT | Graphics.TOP);

        if (leftPressed) {
        g.drawImage(arrowPressedImage, getX() + 2, getY() +
                (getHeight() - arrowImage.getHeight()) / 2,
                Graphics.LEFT | Graphics.TOP);
        }
        if (rightPressed) {
        g.drawRegion(arrowPressedImage, 0, 0,
                arrowImage.getWidth(), arrowImage.getHeight(), Sprite.TRANS_MIRROR,
                getX() + getWidth() - arrowImage.getWidth(),
                getY() + (getHeight() - arrowImage.getHeight()) / 2,
                Graphics.LEFT | Graphics.TOP);
        }
    }

    protected void paintTitle(Graphics g, int x, int y) {
        // Centres the text horizontally: a 200-pixel-wide panel and an 80-pixel string start it at
        // x + 60, three pixels below y.
        TextRenderer.drawText(g, font,
        getText(), x + (getWidth() - font.stringWidth(getText())) / 2, y + 3,
        getWidth(), getHeight(), 0);
    }

    protected void paintContent(Graphics g, int x, int y) {
        paintArrows(g, x, y);
    }
}
