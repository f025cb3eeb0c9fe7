package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * Base of every sprite (FrameSprite, SpriteAnimation, TileAnimation): a position, a size,
 * visibility, an anchor and a selected flag. The sprites draw themselves at their position plus
 * the offset passed to their draw method (a scroll offset, 0 for none).
 */
public class BaseSprite {
    /** Position (top-left unless the anchor says otherwise). */
    public int x;
    public int y;
    /** Size: SpriteAnimation sets it to its widest and tallest rectangle, FrameSprite to one cell. */
    public int maxWidth;
    public int maxHeight;
    /** Hidden sprites are not drawn. */
    public boolean visible = true;
    /** Anchor (Graphics constants) the sprite is drawn by. */
    protected int anchor = Graphics.TOP | Graphics.LEFT;
    /** FrameSprite draws its other column while this is set (a selected menu item). */
    protected boolean mirrored = false;
    /** A top limit that Player keeps 40 px above its position; nothing in the base reads it. */
    public int topY;

    /** Places the sprite; subclasses that keep a home position override this (Fighter). */
    public void setPosition(int x, int y) {
        moveTo(x, y);
    }

    /** Moves the sprite to (x, y). */
    public void moveTo(int x, int y) {
        this.x = x;
        this.y = y;
    }

    public void setX(int x) {
        this.x = x;
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }

    public int getWidth() {
        return maxWidth;
    }

    public int getHeight() {
        return maxHeight;
    }

    /** Shows (true) or hides (false) the sprite. */
    public void setActive(boolean active) {
        visible = active;
    }

    public void setAnchor(int anchor) {
        this.anchor = anchor;
    }

    public void setSelected(boolean selected) {
        mirrored = selected;
    }

    /** Draws the sprite at its position moved by (x, y); sprites that MenuList shows override it. */
    public void drawAt(Graphics g, int x, int y) {
    }

    /** True when the w x h rectangle at (px, py) overlaps the sprite's box (position and size). */
    public boolean hitTest(int px, int py, int w, int h) {
        return px < x + maxWidth && px + w > x && py < y + maxHeight && py + h > y;
    }
}
