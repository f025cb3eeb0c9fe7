/*
 * Draws a stepped rectangular frame under a component unless framing has been turned off.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public class FramedPanel extends Component {

    private boolean framed = true;

    public void setFramed(boolean isFramed) {
        framed = isFramed;
    }

    protected void paintFrame(Graphics graphics, int originX, int originY) {
        if (!framed) {
            return;
        }

        graphics.setColor(0xc4c0c0);
        // Later fills cover earlier ones. The first reaches one pixel past every side, while the
        // last three all end at the origin plus width and height, so the inner steps show only on
        // the left and top.
        graphics.fillRect(originX - 1, originY - 1, getWidth() + 2, getHeight() + 2);
        graphics.setColor(0x4e4b50);
        graphics.fillRect(originX, originY, getWidth(), getHeight());
        graphics.setColor(0x7e7e7e);
        graphics.fillRect(originX + 1, originY + 1, getWidth() - 1, getHeight() -1);
        graphics.setColor(0xffffff);
        graphics.fillRect(originX + 2, originY + 2, getWidth() - 2, getHeight() - 2);
    }
}
