/*
 * Wraps MIDP record store calls so that a failure is printed and turned into a return value
 * instead of being thrown: null for opening or reading, 0 for counting, and negative codes for
 * writing and adding.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;

import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;
import javax.microedition.rms.RecordStoreFullException;
import javax.microedition.rms.RecordStoreNotOpenException;

public class RecordStoreHelper {

    /**
     * Fills buffer from offset to its end, looping because read may return fewer bytes than asked.
     * On success it returns buffer.length, so a 10-byte buffer from offset 4 reads 6 bytes and
     * returns 10; it returns -1 if the stream ends first.
     */
    public static int readFully(InputStream stream, byte[] buffer, int offset) throws IOException {
        int total = offset;
        int remaining;

        while (total <  buffer.length) {
            remaining = stream.read(buffer, total, buffer.length - total);

            if (remaining < 0)
                return -1;

            total += remaining;
        }

        return total;
    }

    /**
     * Returns null on any failure, so callers must check before use.
     */
    public static RecordStore openStore(String storeName, boolean create) {
        try {
            return RecordStore.openRecordStore(storeName, create);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return null;
    }

    public static void closeStore(RecordStore store) {
        try {
            store.closeRecordStore();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public static byte[] readRecord(RecordStore store, int index) {
        byte[] result = null;
        try {
            result = store.getRecord(index);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Returns 0 on success, -1 if the store is not open, -2 if it is full and -3 for any other
     * record store error. The two subclasses must be caught before RecordStoreException, or their
     * catch blocks would not compile.
     */
    public static int writeRecordRange(
            RecordStore store, int index, byte[] data, int offset, int length) {

        try {
            store.setRecord(index, data, offset, length);
        } catch (RecordStoreNotOpenException e) {
            e.printStackTrace();
            return -1;
        } catch (RecordStoreFullException e) {
            e.printStackTrace();
            return -2;
        } catch (RecordStoreException e) {
            e.printStackTrace();
            return -3;
        }

        return 0;
    }

    public static int writeRecord(RecordStore store, int index, byte[] data) {
        // data must not be null, because data.length is read here, outside any try block.
        return writeRecordRange(store, index, data, 0, data.length);
    }

    public static int addRecordRange(RecordStore store, byte[] data, int offset, int length) {
        int index;

        try {
            index = store.addRecord(data, offset, length);
        } catch (RecordStoreNotOpenException e) {
            e.printStackTrace();
            return -1;
        } catch (RecordStoreFullException e) {
            e.printStackTrace();
            return -2;
        } catch (RecordStoreException e) {
            e.printStackTrace();
            return -3;
        }

        // A successful add returns the new record ID, which MIDP keeps at 1 or more, so it never
        // collides with the negative codes.
        return index;
    }

    public static int addRecord(RecordStore store, byte[] data) {
        return addRecordRange(store, data, 0, data.length);
    }

    public static int getRecordCount(RecordStore store) {
        try {
            return store.getNumRecords();
        } catch (Throwable e) {
            e.printStackTrace();
        }
        // A failure also returns 0, the same as an empty store.
        return 0;
    }

    public static void deleteStore(String nameStore) {
        try {
            System.out.println("delete nameRS" + nameStore);
            RecordStore.deleteRecordStore(nameStore);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
