package unnamed;

/**
 * Game-wide settings and the size of the drawing area.
 */
public class Config {
    public static int screenWidth = 480;
    public static int screenHeight = 320;

    public static boolean soundEnabled;
    /** Music on or off; the map's sound menu switches it together with soundEnabled. */
    public static boolean musicEnabled;
    /** Music volume, 0 to 100; switching sound on sets it to 100. */
    public static int volume = 100;
    public static int vibrationEnabled;
    public static int difficulty;
    public static int fullscreen;
    public static int backgroundColor;
    public static int itemCount;
    public static int[] itemIds;

    public static boolean trialMode;
    public static boolean introDone;
    /** Letter keys (a, d, w, s ...) work beside the arrows. */
    public static boolean useLetterKeys;
    /** Set once the main menu has been built. */
    public static boolean menuShown;
    /** Moves the main menu's items down by this many pixels. */
    public static int menuOffsetY;
    /** The grid screens show their prize list box on entry while this is set. */
    public static boolean introEnabled = true;
    /** Where the grid screens' art and cells start. */
    public static int gridOffsetX;
    public static int gridOffsetY;
    /** While set, no event loads its sound effects (SoundManager.loadSounds). */
    public static boolean noItems;
    /** While set, the boxing screen counts its help as already shown. */
    public static boolean tutorialMode;
    /**
     * Money that WinScreen adds (GameData.addScore) when its race is won. The game sets no value
     * for it, so it adds 0.
     */
    public static int bonusScore;

    /** Sets the drawing area. */
    public static void setScreenSize(int width, int height, boolean full) {
        screenWidth = width;
        screenHeight = height;
        ClipUtil.screenClip.width = width;
        ClipUtil.screenClip.height = height;
    }
}
