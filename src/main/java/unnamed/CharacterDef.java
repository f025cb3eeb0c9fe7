/*
 * Adds a kind number to StageData; the six other arguments pass unchanged to the superclass
 * constructor before kind is stored.
 */
package unnamed;

public class CharacterDef extends StageData {

	public int kind;
	public CharacterDef(
			final int kind,
			final int screenId,
			final Skeleton requirement, 
			final CharacterPart[] actors, 
			final Segment[] finishActions,
			final CharacterInfo[] script,
			final ItemSlot nextAction
	){
		super( screenId, requirement, actors, finishActions, script, nextAction);
		this.kind = kind;
	}
}
