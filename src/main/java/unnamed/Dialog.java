package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * A box over the current screen, with its own soft keys. x and y place the box; width and height
 * start as the screen's size. Its id is the source that its commands carry.
 */
public class Dialog extends BaseScreen {
    public int x, y;
    /** A modal dialog holds the screen beneath it; a dialog is modal unless its code says not. */
    public boolean modal = true;
    /** Whether a screen change closes the dialog; see ScreenManager.show(Dialog, boolean). */
    boolean closeOnChange = true;

    public Dialog() {
    }

    public Dialog(int id) {
        screenId = id;
    }

    public void setModal(boolean modal) {
        this.modal = modal;
    }

    /** Called once a frame while the dialog is on top. */
    protected void relayout() {
    }

    public void update() {
        relayout();
    }

    public void paintContents(Graphics g) {
        paintBox(g);
    }

    public void paintBox(Graphics g) {
    }
}
