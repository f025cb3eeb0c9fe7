package unnamed;

import javax.microedition.lcdui.Canvas;

/**
 * Turns the phone's key codes into the game's key codes (see KeyMapper).
 */
public class InputManager {
    public static final int LEFT_SOFT = -6, RIGHT_SOFT = -7;

    /** The game code for keyCode, or 0 for the soft keys and keys the game does not use. */
    public int toGameKey(Canvas canvas, int keyCode) {
        if (keyCode > 0) {
            return keyCode + 100;
        }
        if (keyCode == LEFT_SOFT || keyCode == RIGHT_SOFT) {
            return 0;
        }
        int action;
        try {
            action = canvas.getGameAction(keyCode);
        } catch (IllegalArgumentException e) {
            return 0;
        }
        switch (action) {
            case Canvas.FIRE:
                return KeyMapper.FIRE;
            case Canvas.RIGHT:
                return KeyMapper.RIGHT;
            case Canvas.LEFT:
                return KeyMapper.LEFT;
            case Canvas.DOWN:
                return KeyMapper.DOWN;
            case Canvas.UP:
                return KeyMapper.UP;
            default:
                return 0;
        }
    }
}
