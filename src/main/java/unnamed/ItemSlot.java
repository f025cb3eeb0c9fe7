package unnamed;

public class ItemSlot {
	public int weight;
	public int size;
	public Segment shape;
	/**
	 * Each constructor fixes weight: 23 with a size, 7 with a shape, 10 when empty.
	 */
	public ItemSlot(final int s) {
		weight = 23;
		size= s;
	};
	public ItemSlot(final int x1, final int x2, final int y) {
		weight = 7;
		shape= new Segment(x1, x2, y);
	};
	public ItemSlot() {
		weight = 10;
		
	}
}
