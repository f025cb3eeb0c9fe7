package unnamed;

/**
 * The game's key codes: 95 fire, 96 right, 97 left, 98 down, 99 up, and 100 plus the character
 * for every other key (135 '#', 142 '*', 148 to 157 the digits, 197 'a' ...).
 */
public class KeyMapper {
    public static final int FIRE = 95, RIGHT = 96, LEFT = 97, DOWN = 98, UP = 99;

    /** The letter or digit of a game key code, or 0 for the arrows and fire. */
    public static char map(int key) {
        return key > 100 ? (char) (key - 100) : 0;
    }
}
