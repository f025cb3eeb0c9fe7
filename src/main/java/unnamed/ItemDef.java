package unnamed;

import javax.microedition.media.Player;

/**
 * One sound effect of the ItemStore: its file name (see GameAudio.load), its id, how many times
 * it plays each time (quantity) and how far it is made ready when loaded (mode 1: prefetched, to
 * start at once; any other mode: realized only, which takes less memory).
 */
public class ItemDef {
    final String name;
    int id;
    int quantity = 1;
    int mode;
    Player player;

    public ItemDef(String name) {
        this.name = name;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }
}
