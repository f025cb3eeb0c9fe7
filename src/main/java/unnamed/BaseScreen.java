package unnamed;

import com.mg.smsgame.main.CommandListener;
import javax.microedition.lcdui.Graphics;

/**
 * A game screen: it updates and paints once a frame, takes the game's key codes and pointer
 * events, and carries up to three soft key commands that it sends to its listener as
 * onCommand(screen id, command id).
 */
public class BaseScreen {
    protected int screenId;
    public int width = Config.screenWidth;
    public int height = Config.screenHeight;
    public int screenWidth = Config.screenWidth;
    public int screenHeight = Config.screenHeight;
    /** True when the screen covers the whole area, so nothing under it needs painting. */
    public boolean opaque;

    protected CommandListener commandListener;
    protected Action leftCommand, centerCommand, rightCommand;
    protected OptionMenu optionMenu;

    public void setScreenId(int id) {
        screenId = id;
    }

    public int getScreenId() {
        return screenId;
    }

    public void setCommandListener(CommandListener listener) {
        commandListener = listener;
    }

    public void setLeftCommand(Action command) {
        leftCommand = command;
    }

    public void setCenterCommand(Action command) {
        centerCommand = command;
    }

    public void setRightCommand(Action command) {
        rightCommand = command;
    }

    /** The menu sits on the centre key; its command opens and closes it over the screen. */
    public void setOptionMenu(OptionMenu menu) {
        optionMenu = menu;
        centerCommand = menu;
    }

    /** Sends command to the listener; a null command does nothing. */
    public void fireCommand(Action command) {
        if (command == null || commandListener == null) {
            return;
        }
        if (optionMenu != null && command.id == optionMenu.id) {
            optionMenu.toggleVisible();
        }
        commandListener.onCommand(getScreenId(), command.id);
    }

    public void update() {
    }

    public void paint(Graphics g) {
        paintBackground(g);
        paintContents(g);
    }

    public void paintBackground(Graphics g) {
    }

    public void paintContents(Graphics g) {
    }

    /** Draws the soft keys along the bottom edge, and the option menu while it is open. */
    public void paintCommands(Graphics g) {
        if (leftCommand instanceof Command2) {
            ((Command2) leftCommand).paint(g, 0, screenHeight, Graphics.LEFT | Graphics.BOTTOM);
        }
        if (centerCommand instanceof Command2) {
            ((Command2) centerCommand).paint(g, screenWidth / 2, screenHeight, Graphics.HCENTER | Graphics.BOTTOM);
        }
        if (rightCommand instanceof Command2) {
            ((Command2) rightCommand).paint(g, screenWidth, screenHeight, Graphics.RIGHT | Graphics.BOTTOM);
        }
        if (optionMenu != null) {
            optionMenu.paintMenu(g);
        }
    }

    /** A tap on a soft key sends its command; true when one was hit. */
    public boolean pointerCommand(int x, int y) {
        Action[] keys = {leftCommand, centerCommand, rightCommand};
        for (int i = 0; i < keys.length; i++) {
            if (keys[i] instanceof Command2 && ((Command2) keys[i]).handlePointer(x, y)) {
                fireCommand(keys[i]);
                return true;
            }
        }
        return false;
    }

    public void handleKey(int key) {
    }

    public void onKeyReleased(int key) {
    }

    public void onPointerPressed(int x, int y) {
    }

    public void onPointerReleased(int x, int y) {
    }

    public void onPointerDragged(int x, int y) {
    }

    /** Called when the screen becomes current. */
    public void onShow() {
    }

    /** Called when the screen stops being current. */
    public void onHide() {
    }
}
