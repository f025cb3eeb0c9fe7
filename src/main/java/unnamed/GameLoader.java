package unnamed;

/**
 * Loads, before the first screen, what the game keeps between runs.
 */
public class GameLoader {
    /**
     * Reads the saved game into memory. With create, a phone that holds no store for the game
     * yet gets it laid out at once.
     */
    public static void load(boolean create) {
        GameData.init();
        if (create && GameData.needsSave()) {
            GameData.save();
        }
    }
}
