package unnamed;

/**
 * Told by a MenuList when an item is picked.
 */
public interface MenuListener {
    /** label is the item's text, null for sprite items; index is its place in the list. */
    void onItemSelected(String label, int index);
}
