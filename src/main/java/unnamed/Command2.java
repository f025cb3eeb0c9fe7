package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * A soft key command: a label, or a small icon drawn on the bar and a large one drawn while the
 * key is held.
 */
public class Command2 extends Action {
    public Image smallIcon;
    public Image icon;
    public int width;
    public TextStyle normalFont = TextRenderer.defaultFont;
    public TextStyle selectedFont = TextRenderer.defaultFont;
    protected boolean pressed;
    /** Where the key was last drawn, for taps. */
    public Rect bounds = new Rect();

    public Command2(String label, int id, boolean textual) {
        super(label, id);
        width = normalFont.stringWidth(label);
    }

    public Command2(int id, Image smallIcon, Image icon) {
        super(null, id);
        this.smallIcon = smallIcon;
        this.icon = icon;
        width = smallIcon == null ? 0 : smallIcon.getWidth();
    }

    public int getWidth() {
        return width;
    }

    public void setLabel(String label) {
        this.label = label;
        width = normalFont.stringWidth(label);
    }

    public void update() {
    }

    /** A plain command has no list to open; OptionMenu has one. */
    public boolean toggleVisible() {
        return false;
    }

    /** True when (x, y) falls on the key where it was last drawn. */
    public boolean handlePointer(int x, int y) {
        return bounds.contains(x, y);
    }

    /** Draws what the command shows beside its key; a plain command shows nothing there. */
    public void paintMenu(Graphics g) {
    }

    public void drawLabel(Graphics g, int x, int y, TextStyle font) {
        if (label != null) {
            font.drawString(g, label, x, y, Graphics.TOP | Graphics.LEFT);
        }
    }

    /** Draws the key at (x, y) with the given anchor: the label, or the icon for the state. */
    public void paint(Graphics g, int x, int y, int anchor) {
        Image image = pressed && icon != null ? icon : smallIcon;
        int w = image != null ? image.getWidth() : width;
        int h = image != null ? image.getHeight() : normalFont.getHeight();
        bounds.x = (anchor & Graphics.RIGHT) != 0 ? x - w : (anchor & Graphics.HCENTER) != 0 ? x - w / 2 : x;
        bounds.y = (anchor & Graphics.BOTTOM) != 0 ? y - h : y;
        bounds.width = w;
        bounds.height = h;
        if (image != null) {
            g.drawImage(image, x, y, anchor);
        } else if (label != null) {
            normalFont.drawString(g, label, x, y, anchor);
        }
    }
}
