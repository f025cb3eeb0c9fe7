package unnamed;

/**
 * StageData with an added kind. All other arguments pass to super unchanged.
 */
public class CharacterDef extends StageData {

	public int kind;
	public CharacterDef(
			final int kind,
			final int id,
			final Skeleton rawSkeleton, 
			final CharacterPart[] componentSprites, 
			final Segment[] componentEdges,
			final CharacterInfo[] blocks,
			final ItemSlot additionalEdges
	){
		super( id, rawSkeleton, componentSprites, componentEdges, blocks, additionalEdges);
		this.kind = kind;
	}
}
