package unnamed;

/**
 * A small growable list of objects, kept in insertion order.
 */
public class ObjectList {
    private Object[] items = new Object[8];
    private int count = 0;

    /** Appends an object (null allowed); the array doubles when full. */
    public void add(Object item) {
        if (count == items.length) {
            Object[] bigger = new Object[items.length * 2];
            System.arraycopy(items, 0, bigger, 0, count);
            items = bigger;
        }
        items[count++] = item;
    }

    public Object get(int index) {
        if (index < 0 || index >= count) {
            throw new ArrayIndexOutOfBoundsException(index);
        }
        return items[index];
    }

    public int size() {
        return count;
    }

    /** Removes the first entry that is the same object; later entries move down. */
    public boolean remove(Object item) {
        for (int i = 0; i < count; i++) {
            if (items[i] == item) {
                System.arraycopy(items, i + 1, items, i, count - i - 1);
                items[--count] = null;
                return true;
            }
        }
        return false;
    }
}
