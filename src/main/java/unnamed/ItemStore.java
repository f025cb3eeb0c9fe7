package unnamed;

import java.util.Vector;

import javax.microedition.media.Player;

/**
 * The sound effects loaded for the current event (SoundManager.loadSounds), by id. They sound
 * only while Config.soundEnabled is set; an effect whose file is missing stays silent.
 */
public class ItemStore {
    private static ItemStore instance;

    private final Vector items = new Vector();

    public static ItemStore getInstance() {
        if (instance == null) {
            instance = new ItemStore();
        }
        return instance;
    }

    /** The effect with this id, or null when it is not loaded. */
    public ItemDef find(int id) {
        for (int i = 0; i < items.size(); i++) {
            ItemDef item = (ItemDef) items.elementAt(i);
            if (item.id == id) {
                return item;
            }
        }
        return null;
    }

    /** Loads the effect's file and keeps it. Running out of memory is left to the caller. */
    public void add(ItemDef item) {
        item.player = GameAudio.load(item.name);
        if (item.player != null) {
            try {
                item.player.setLoopCount(item.quantity);
                if (item.mode == 1) {
                    item.player.prefetch();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        items.addElement(item);
    }

    /** Plays effect id from its start; an effect that is not loaded plays nothing. */
    public void play(int id) {
        ItemDef item = find(id);
        if (item == null || item.player == null || !Config.soundEnabled) {
            return;
        }
        try {
            item.player.stop();
            item.player.setMediaTime(0);
            item.player.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** Stops every effect that is playing; they stay loaded. */
    public void flush() {
        for (int i = 0; i < items.size(); i++) {
            Player player = ((ItemDef) items.elementAt(i)).player;
            if (player != null) {
                try {
                    player.stop();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /** Frees effect id; one that is not loaded is left alone. */
    public void unload(int id) {
        ItemDef item = find(id);
        if (item != null) {
            if (item.player != null) {
                item.player.close();
            }
            items.removeElement(item);
        }
    }

    /** Frees every effect. */
    public void clear() {
        while (!items.isEmpty()) {
            unload(((ItemDef) items.elementAt(0)).id);
        }
    }
}
