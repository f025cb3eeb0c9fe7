package unnamed;

/**
 * The condition a stage needs to be played: the screen id it is entered from (characterId), and
 * the player's progress in stat statIndex reaching requiredLevel (999 waives the check; see
 * GameData2.canPlay).
 */
public class Skeleton {
    public int characterId;
    public int statIndex;
    public int requiredLevel;

    public Skeleton(int characterId, int statIndex, int requiredLevel) {
        this.characterId = characterId;
        this.statIndex = statIndex;
        this.requiredLevel = requiredLevel;
    }
}
