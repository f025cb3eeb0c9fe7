package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * Art drawn behind a screen or a box: a GridScreen updates and paints its layers under its cells,
 * an InfoBox paints its backdrop under its text.
 */
public class Backdrop {
    /** Called once a frame. */
    public void update() {
    }

    public void paint(Graphics g) {
    }
}
