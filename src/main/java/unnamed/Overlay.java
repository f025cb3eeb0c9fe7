package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * Something that the canvas draws over everything else, when the canvas has one.
 */
public abstract class Overlay {
    public abstract void paint(Graphics g);
}
