package app.layout;

/**
 * Lengths along a run of keys (row heights, column widths): one key's length, the summed length
 * of a range of keys, and the walk from a key and offset by a distance.
 */
public interface Seekable2 {
    /** The length of key. */
    int valueAt(int key);

    /** The summed lengths of the keys from first to last, both included. */
    int rangeSum(int first, int last);

    /** Walks {key, offset into key, distance}; on return it holds {key, offset, rest}. */
    void seek(int[] position);

    default int get(int key) {
        return valueAt(key);
    }

    default int getIndex(int key) {
        return valueAt(key);
    }

    default int lookup(int first, int last) {
        return rangeSum(first, last);
    }

    default int getOffset(int first, int last) {
        return rangeSum(first, last);
    }

    default void transform(int[] position) {
        seek(position);
    }

    default void reverse(int[] position) {
        seek(position);
    }
}
