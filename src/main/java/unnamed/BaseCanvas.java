package unnamed;

import com.mg.smsgame.main.CommandListener;
import com.mg.smsgame.main.MGMIDlet;
import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

/**
 * The game's canvas, driven by its own loop: queued jobs, the requested screen change, update,
 * paint, then the keys and pointer events that came in meanwhile; a drag reaches the screen as
 * the distance moved since the last press or drag. The game canvas builds each
 * screen by id (createScreen). currentScreen is the progress screen that covers a change made
 * through navigateBehindProgress until its bar is full.
 */
public abstract class BaseCanvas extends Canvas implements Runnable, CommandListener {
    private static final int FRAME_MS = 50;
    private static final int KEY_PRESSED = 0, KEY_RELEASED = 1, POINTER_PRESSED = 2,
            POINTER_RELEASED = 3, POINTER_DRAGGED = 4;

    protected BaseScreen currentScreen;
    protected InputManager inputManager;
    protected ResourceManager resourceManager;
    private final Vector events = new Vector();
    private Thread loop;
    private boolean covering;
    private int coverFrom, coverTo;
    private int pointerX, pointerY;

    public BaseCanvas(boolean fullScreen) {
        setFullScreenMode(fullScreen);
        initManagers();
        initPanels();
        MGMIDlet.getInstance().display.setCurrent(this);
    }

    public abstract void initManagers();

    public abstract void initPanels();

    protected abstract BaseScreen createScreen(int oldId, int newId);

    public abstract Dialog createDialog(String title, String message, String[] labels, int[] commandIds, int type);

    public abstract Overlay getOverlay();

    protected abstract void showLimitDialog();

    public void setScreen(BaseScreen screen) {
        currentScreen = screen;
    }

    /** Drops the current screen, so that it can be collected before the next one is built. */
    public void cleanup() {
        ScreenManager.getInstance().dropCurrent();
    }

    /**
     * Changes from screen fromId to toId behind the progress screen: its bar fills first, then
     * the change is made.
     */
    public void navigateBehindProgress(int fromId, int toId, boolean redraw, Panel panel) {
        coverFrom = fromId;
        coverTo = toId;
        ((ProgressBase) currentScreen).reset();
        covering = true;
    }

    /** The limit box's answer: -1 asks the billing to pay for more play, -2 ends the game. */
    public void onCommand(int source, int commandId) {
        if (commandId == -1) {
            MGMIDlet.getInstance().requestPurchase(0, new com.mg.smsgame.main.Action() {
                public void run() {
                    ScreenManager.getInstance().closeDialog();
                }
            });
        } else if (commandId == -2) {
            MGMIDlet.getInstance().exit();
        }
    }

    /** Shown again, as when the player comes back from another program, the game plays on. */
    protected void showNotify() {
        ScreenManager.getInstance().setPaused(false);
        if (loop == null) {
            loop = new Thread(this);
            loop.start();
        }
    }

    public void run() {
        ScreenManager manager = ScreenManager.getInstance();
        while (loop != null) {
            long start = System.currentTimeMillis();
            try {
                manager.runTasks();
                manager.applyPendingChange();
                if (!manager.isPaused()) {
                    if (covering) {
                        currentScreen.update();
                        if (((ProgressBase) currentScreen).progress >= 100) {
                            covering = false;
                            manager.navigate(coverFrom, coverTo);
                        }
                    } else {
                        manager.update();
                    }
                }
                repaint();
                serviceRepaints();
                handleEvents(manager);
            } catch (Throwable e) {
                e.printStackTrace();
            }
            long rest = FRAME_MS - (System.currentTimeMillis() - start);
            try {
                Thread.sleep(rest > 5 ? rest : 5);
            } catch (InterruptedException e) {
                return;
            }
        }
    }

    protected void paint(Graphics g) {
        g.setClip(0, 0, Config.screenWidth, Config.screenHeight);
        ScreenManager.getInstance().paint(g);
        if (covering) {
            currentScreen.paint(g);
        }
        Overlay overlay = getOverlay();
        if (overlay != null) {
            overlay.paint(g);
        }
    }

    private void handleEvents(ScreenManager manager) {
        while (!events.isEmpty()) {
            int[] e = (int[]) events.elementAt(0);
            events.removeElementAt(0);
            BaseScreen target = manager.target();
            if (target == null || covering) {
                continue;
            }
            switch (e[0]) {
                case KEY_PRESSED:
                    keyToScreen(target, e[1]);
                    break;
                case KEY_RELEASED:
                    int key = inputManager.toGameKey(this, e[1]);
                    if (key != 0) {
                        target.onKeyReleased(key);
                    }
                    break;
                case POINTER_PRESSED:
                    if (!target.pointerCommand(e[1], e[2])) {
                        target.onPointerPressed(e[1], e[2]);
                    }
                    break;
                case POINTER_RELEASED:
                    target.onPointerReleased(e[1], e[2]);
                    break;
                default:
                    target.onPointerDragged(e[1], e[2]);
            }
        }
    }

    /**
     * The soft keys send the left and right commands, and fire the centre one where there is
     * one. An open option menu takes the arrows; every other key goes to the screen.
     */
    private void keyToScreen(BaseScreen target, int keyCode) {
        if (keyCode == InputManager.LEFT_SOFT) {
            target.fireCommand(target.leftCommand);
            return;
        }
        if (keyCode == InputManager.RIGHT_SOFT) {
            target.fireCommand(target.rightCommand);
            return;
        }
        int key = inputManager.toGameKey(this, keyCode);
        if (key == 0) {
            return;
        }
        if (key == KeyMapper.FIRE && target.centerCommand != null) {
            target.fireCommand(target.centerCommand);
        } else if (target.optionMenu != null && target.optionMenu.isVisible()) {
            target.optionMenu.handleKey(key);
        } else {
            target.handleKey(key);
        }
    }

    protected void keyPressed(int keyCode) {
        events.addElement(new int[] {KEY_PRESSED, keyCode, 0});
    }

    protected void keyReleased(int keyCode) {
        events.addElement(new int[] {KEY_RELEASED, keyCode, 0});
    }

    protected void pointerPressed(int x, int y) {
        pointerX = x;
        pointerY = y;
        events.addElement(new int[] {POINTER_PRESSED, x, y});
    }

    protected void pointerReleased(int x, int y) {
        events.addElement(new int[] {POINTER_RELEASED, x, y});
    }

    protected void pointerDragged(int x, int y) {
        events.addElement(new int[] {POINTER_DRAGGED, x - pointerX, y - pointerY});
        pointerX = x;
        pointerY = y;
    }
}
