package unnamed;

public class ItemSlot {
	public int type;
	public int targetId;
	public Segment effect;
	/**
	 * Each constructor fixes type: 23 with a targetId, 7 with an effect, 10 when empty.
	 */
	public ItemSlot(final int targetId) {
		type = 23;
		this.targetId= targetId;
	};
	public ItemSlot(final int effectType, final int targetIndex, final int amount) {
		type = 7;
		effect= new Segment(effectType, targetIndex, amount);
	};
	public ItemSlot() {
		type = 10;
		
	}
}
