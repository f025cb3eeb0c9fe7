/*
 * Pairs a colour with the small plain system font; heights and widths are measured on that font,
 * and drawString sets both font and colour on the Graphics before drawing, leaving them set
 * afterwards.
 */
package unnamed;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * A text colour on the phone's small system font.
 */
public class TextStyle {
    public final int color;
    public final Font font;

    public TextStyle() {
        this(0);
    }

    public TextStyle(int color) {
        this.color = color;
        this.font = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);
    }

    public int getHeight() {
        return font.getHeight();
    }

    public int stringWidth(String text) {
        return font.stringWidth(text);
    }

    public void drawString(Graphics g, String text, int x, int y, int anchor) {
        g.setFont(font);
        g.setColor(color);
        g.drawString(text, x, y, anchor);
    }
}
