package unnamed;

/**
 * The condition a stage needs to be played: the screen id it is entered from (fromScreenId), and
 * the player's progress in stat statIndex reaching requiredLevel (999 waives the check; see
 * GameData2.canPlay).
 */
public class Skeleton {
    public int fromScreenId;
    public int statIndex;
    public int requiredLevel;

    public Skeleton(int fromScreenId, int statIndex, int requiredLevel) {
        this.fromScreenId = fromScreenId;
        this.statIndex = statIndex;
        this.requiredLevel = requiredLevel;
    }
}
