package unnamed;

public class StageData {

    public Skeleton requirement;
    public int screenId;

    public Segment[] finishActions;
    public CharacterInfo[] script;
    public CharacterPart[] actors;

    public ItemSlot nextAction;
    public int day;

    /**
     * The arrays are stored as passed in. day is not set here and stays 0.
     */
    public StageData(int screenId, Skeleton requirement, CharacterPart[] actors, Segment[] finishActions, CharacterInfo[] script, ItemSlot nextAction) {
        this.screenId = screenId;
        this.requirement = requirement;
        this.actors = actors;
        this.finishActions = finishActions;
        this.script = script;
        this.nextAction = nextAction;
    }
}
