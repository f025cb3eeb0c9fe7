package unnamed;

import com.mg.smsgame.main.Action;
import com.mg.smsgame.main.MGMIDlet;

import javax.microedition.rms.RecordStore;

/**
 * The saved game as a whole: the one record store (see RecordStore2) and the purchases that add
 * to it.
 */
public class GameData {
    /** The RMS name of the game's store. */
    public static final String STORE_NAME = "sim";
    /** The id that every RecordStore2 call names the store by. */
    public static final int mainStore = 0;
    /** How many save slots the game keeps; records 0 to 21 hold one game. */
    public static int slotCount;
    private static int bufferSize;
    private static int recordSize;

    public static void setBufferSize(int size) {
        bufferSize = size;
    }

    public static void setRecordSize(int size) {
        recordSize = size;
    }

    /** True when no game is saved: the profile, record 0, is absent. */
    public static boolean isEmpty() {
        return !RecordStore2.hasRecord(mainStore, 0);
    }

    public static void save() {
        RecordStore2.commit(mainStore);
    }

    /** Deletes every record of the saved game, and sets the map back to its first day. */
    public static void clear() {
        MapScreen.levelIndex = 0;
        for (int i = 0; i < RecordStore2.RECORD_COUNT; i++) {
            RecordStore2.deleteRecord(mainStore, i);
        }
    }

    /**
     * True when RMS does not hold the game as it is in memory: a write or delete not committed
     * yet, or a store that has not been laid out on this phone yet. An empty record and an absent
     * one are the same (see RecordStore2).
     */
    public static boolean needsSave() {
        RecordStore rms = RecordStoreHelper.openStore(STORE_NAME, true);
        if (rms == null) {
            return false;
        }
        boolean differs = RecordStoreHelper.getRecordCount(rms) < RecordStore2.RECORD_COUNT;
        for (int i = 0; i < RecordStore2.RECORD_COUNT && !differs; i++) {
            byte[] saved = RecordStoreHelper.readRecord(rms, i + 1);
            byte[] held = RecordStore2.readRecord(mainStore, i);
            differs = !sameRecord(saved, held);
        }
        RecordStoreHelper.closeStore(rms);
        return differs;
    }

    private static boolean sameRecord(byte[] a, byte[] b) {
        int lengthA = a == null ? 0 : a.length;
        int lengthB = b == null ? 0 : b.length;
        if (lengthA != lengthB) {
            return false;
        }
        for (int i = 0; i < lengthA; i++) {
            if (a[i] != b[i]) {
                return false;
            }
        }
        return true;
    }

    /** Reads the saved game from RMS into memory now, instead of at its first use. */
    public static void init() {
        RecordStore2.hasRecord(mainStore, 0);
    }

    /** The current day (MapScreen.levelIndex) counts as played: its progress is saved as done. */
    public static void advanceDay() {
        GameData2.saveDayProgress(MapScreen.levelIndex);
    }

    /** Adds points to the saved player's money (PlayerData gold) and saves the profile. */
    public static void addScore(int points) {
        PlayerData player = new PlayerData();
        player.load();
        player.setGold(player.getGold() + points);
        player.save();
    }

    /**
     * How many more records of the record size (setRecordSize) the phone's store has room for;
     * -1 when the store cannot be opened, so nothing can be saved.
     */
    public static int getFreeSlots() {
        RecordStore rms = RecordStoreHelper.openStore(STORE_NAME, true);
        if (rms == null) {
            return -1;
        }
        int free = -1;
        try {
            free = rms.getSizeAvailable() / (recordSize > 0 ? recordSize : 1);
        } catch (Exception e) {
            e.printStackTrace();
        }
        RecordStoreHelper.closeStore(rms);
        return free;
    }

    /** Asks the SMS billing to sell itemId; onPaid runs once it is paid. */
    public static void requestPurchase(int itemId, Action onPaid) {
        MGMIDlet.getInstance().requestPurchase(itemId, onPaid);
    }
}
