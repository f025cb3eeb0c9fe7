package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

/**
 * Keeps the current screen and the stack of dialogs over it, and changes screens by id. A change
 * is only requested here; the canvas makes it between two frames, because changes come from
 * constructors and worker threads.
 */
public class ScreenManager {
    private static final ScreenManager instance = new ScreenManager();

    /** The canvas that draws the screens and builds each one by id. */
    public BaseCanvas canvas;
    public BaseScreen current;
    private final Vector dialogs = new Vector();
    private final Vector tasks = new Vector();
    private boolean paused;
    private int pendingFrom, pendingTo;
    private boolean pending;

    public static ScreenManager getInstance() {
        return instance;
    }

    /** Asks for a change from screen fromId to screen toId, made before the next frame. */
    public synchronized void navigate(int fromId, int toId) {
        pendingFrom = fromId;
        pendingTo = toId;
        pending = true;
    }

    /**
     * Makes the requested change, if any: the open dialogs go, but for those shown to stay, and the
     * canvas builds the screen.
     */
    void applyPendingChange() {
        int fromId, toId;
        synchronized (this) {
            if (!pending) {
                return;
            }
            pending = false;
            fromId = pendingFrom;
            toId = pendingTo;
        }
        for (int i = dialogs.size() - 1; i >= 0; i--) {
            if (((Dialog) dialogs.elementAt(i)).closeOnChange) {
                dialogs.removeElementAt(i);
            }
        }
        BaseScreen next = canvas.createScreen(fromId, toId);
        current = next;
        next.onShow();
    }

    /** Drops the current screen before the next one is built. */
    void dropCurrent() {
        if (current != null) {
            current.onHide();
            current = null;
        }
    }

    public void show(Dialog dialog) {
        dialogs.addElement(dialog);
        dialog.onShow();
    }

    /** Shows a dialog that, with closeOnChange false, stays over screen changes until it closes. */
    public void show(Dialog dialog, boolean closeOnChange) {
        dialog.closeOnChange = closeOnChange;
        show(dialog);
    }

    /** Closes the top dialog; with none open it does nothing. */
    public void closeDialog() {
        if (!dialogs.isEmpty()) {
            Dialog top = (Dialog) dialogs.lastElement();
            dialogs.removeElementAt(dialogs.size() - 1);
            top.onHide();
        }
    }

    public void clearDialogs() {
        while (!dialogs.isEmpty()) {
            closeDialog();
        }
    }

    /** The top dialog, or null when none is open. */
    public Dialog topDialog() {
        return dialogs.isEmpty() ? null : (Dialog) dialogs.lastElement();
    }

    /** What takes the keys and commands: the top dialog, else the current screen. */
    public BaseScreen target() {
        Dialog top = topDialog();
        return top != null ? top : current;
    }

    public void setPaused(boolean paused) {
        this.paused = paused;
    }

    public boolean isPaused() {
        return paused;
    }

    /** Queues a job that the canvas runs on its own thread before the next frame. */
    public void addTask(Runnable task) {
        tasks.addElement(task);
    }

    void runTasks() {
        while (!tasks.isEmpty()) {
            Runnable task = (Runnable) tasks.elementAt(0);
            tasks.removeElementAt(0);
            task.run();
        }
    }

    /**
     * One frame: the top dialog updates, and the screen too when no dialog is open or the top one
     * is not modal.
     */
    void update() {
        Dialog top = topDialog();
        if (top != null) {
            top.update();
        }
        if (current != null && (top == null || !top.modal)) {
            current.update();
        }
    }

    /** Paints the screen, then each dialog from the bottom up, then the top one's soft keys. */
    void paint(Graphics g) {
        if (current != null) {
            current.paint(g);
        }
        for (int i = 0; i < dialogs.size(); i++) {
            ((Dialog) dialogs.elementAt(i)).paint(g);
        }
        BaseScreen target = target();
        if (target != null) {
            target.paintCommands(g);
        }
    }

    /** Builds a yes/no box through the canvas. */
    public static Dialog createConfirm(String title, String message, String yesLabel, int yesId, String noLabel, int noId, int type) {
        return getInstance().canvas.createDialog(title, message, new String[] {yesLabel, noLabel}, new int[] {yesId, noId}, type);
    }
}
