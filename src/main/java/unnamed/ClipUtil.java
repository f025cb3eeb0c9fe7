package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Clipping and fill helpers for the screens.
 */
public class ClipUtil {
    /** The whole drawing area, to set the clip back after drawing inside a box. */
    public static Rect screenClip = new Rect(0, 0, Config.screenWidth, Config.screenHeight);

    public static void setClip(Graphics g, Rect r) {
        g.setClip(r.x, r.y, r.width, r.height);
    }

    /** Draws part of an image: the w x h region at (sx, sy) placed at (x, y) by anchor. */
    public static void drawClipped(Graphics g, Image image, int sx, int sy, int w, int h, int x, int y, int anchor) {
        if (w > 0 && h > 0) {
            g.drawRegion(image, sx, sy, w, h, 0, x, y, anchor);
        }
    }

    /** Shades a rectangle, within the clip, with half of color over what is already drawn. */
    public static void fillRect(Graphics g, int color, int x, int y, int w, int h) {
        int right = Math.min(x + w, g.getClipX() + g.getClipWidth());
        int bottom = Math.min(y + h, g.getClipY() + g.getClipHeight());
        x = Math.max(x, g.getClipX());
        y = Math.max(y, g.getClipY());
        w = right - x;
        h = bottom - y;
        if (w <= 0 || h <= 0) {
            return;
        }
        int[] row = new int[w];
        for (int i = 0; i < w; i++) {
            row[i] = 0x80000000 | (color & 0xffffff);
        }
        for (int j = 0; j < h; j++) {
            g.drawRGB(row, 0, w, x, y + j, w, 1, true);
        }
    }
}
