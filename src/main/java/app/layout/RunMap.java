package app.layout;

/**
 * Keys held in ascending order by position (a row list by row number, a run table by its first
 * keys); b_2.findKey and b_2.findKeyBetween search them from a hint.
 */
public interface RunMap {
    int size();

    int keyAt(int index);

    /** The number of keys, under the name a row index gives it (size). */
    default int getCount() {
        return size();
    }

    /** The key at a position, under the name a row index gives it (keyAt). */
    default int getOffset(int index) {
        return keyAt(index);
    }
}
