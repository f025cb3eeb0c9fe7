package unnamed;

/**
 * One stat effect of a stage: StageScene.applyEffect adds amount to the stat chosen by
 * effectType (11 experience, 12 gold, 13 coins, 14 the level at targetIndex). Other types
 * change nothing.
 */
public class Segment {
    public int effectType;
    public int targetIndex;
    public int amount;

    public Segment(int effectType, int targetIndex, int amount) {
        this.effectType = effectType;
        this.targetIndex = targetIndex;
        this.amount = amount;
    }
}
