package unnamed;

import javax.microedition.rms.RecordStore;

/**
 * The game's saved data: records 0 to 21 of one RMS store, kept in memory so that a write can be
 * read back at once, and written to RMS by commit. The store argument names that one store.
 * Record n is RMS record n + 1; an empty RMS record is a record that does not exist.
 */
public class RecordStore2 {
    public static final int RECORD_COUNT = 22;
    private static byte[][] records;

    private static synchronized byte[][] records() {
        if (records == null) {
            records = new byte[RECORD_COUNT][];
            RecordStore store = RecordStoreHelper.openStore(GameData.STORE_NAME, true);
            if (store != null) {
                int count = RecordStoreHelper.getRecordCount(store);
                for (int i = 0; i < RECORD_COUNT && i < count; i++) {
                    byte[] data = RecordStoreHelper.readRecord(store, i + 1);
                    records[i] = data != null && data.length > 0 ? data : null;
                }
                RecordStoreHelper.closeStore(store);
            }
        }
        return records;
    }

    public static synchronized boolean hasRecord(int store, int index) {
        return records()[index] != null;
    }

    /** The record's bytes, or null when it does not exist. */
    public static synchronized byte[] readRecord(int store, int index) {
        return records()[index];
    }

    public static synchronized void writeRecord(int store, int index, byte[] data) {
        writeRecord(store, index, data, 0, data.length);
    }

    public static synchronized void writeRecord(int store, int index, byte[] data, int offset, int length) {
        byte[] copy = new byte[length];
        System.arraycopy(data, offset, copy, 0, length);
        records()[index] = copy;
    }

    public static synchronized void deleteRecord(int store, int index) {
        records()[index] = null;
    }

    /** Writes every record to RMS. */
    public static synchronized void commit(int store) {
        byte[][] all = records();
        RecordStore rms = RecordStoreHelper.openStore(GameData.STORE_NAME, true);
        if (rms == null) {
            return;
        }
        int count = RecordStoreHelper.getRecordCount(rms);
        for (int i = 0; i < RECORD_COUNT; i++) {
            byte[] data = all[i] != null ? all[i] : new byte[0];
            if (i < count) {
                RecordStoreHelper.writeRecord(rms, i + 1, data);
            } else {
                RecordStoreHelper.addRecord(rms, data);
            }
        }
        RecordStoreHelper.closeStore(rms);
    }
}
