package app.layout;

import app.cursor.PathCursorBase;

/**
 * Abstract base class for ordered lists over an {@code Object[]} array.
 *
 * <p>Concrete subclasses supply the underlying array and a factory
 * method for growing it.
 *
 * @see RunMap
 */
public abstract class ObjectList implements RunMap {

    /** Number of objects currently in the list. */
    public int size;

    /**
     * Get the underlying object array from the concrete implementation.
     *
     * @return the backing {@code Object[]} array
     */
    public abstract Object[] getArray();

    /**
     * Allocate a new object array to hold {@code capacity} elements.
     *
     * @param capacity the desired new array length
     * @return a fresh {@code Object[]} of the given size
     */
    public abstract Object[] newArray(int capacity);

    /**
     * Store the given array as the new backing array of this list.
     *
     * @param array the array to use as the new backing store
     */
    public abstract void setArray(Object[] array);

    /**
     * Get the number of objects currently in the list.
     *
     * @return the number of elements in this list
     */
    @Override
    public final int size() {
        return size;
    }

    /**
     * Add an object to the list at the specified position.
     *
     * <p>If the array is full, a new array of twice the size (16 when empty)
     * is allocated. Elements after the insertion point are shifted right.
     * If {@code pos} is less than 0, the object is appended at the end.
     *
     * @param pos   insertion position (0-based), or -1 to append
     * @param value the object to insert
     * @return the resolved insertion position
     */
    public final int add(int pos, Object value) {
        if (0 > pos)
            pos = size;
        Object[] clone = getArray();
        if (size == clone.length) {
            // Doubles the capacity: a full array of 16 grows to 32. The two copies leave the gap
            // at pos, so no second shift is needed.
            Object[] newArray = newArray(size > 0 ? size << 1 : 16);
            if (0 < pos)
                System.arraycopy(clone, 0, newArray, 0, pos);
            if (pos < size) {
                System.arraycopy(clone, pos, newArray, pos + 1, size - pos);
            }
            setArray(newArray);
            clone = newArray;
        } else if (pos < size) {
            // An in-place shift. System.arraycopy handles the overlapping ranges.
            System.arraycopy(clone, pos, clone, pos + 1, size - pos);
        }
        clone[pos] = value;
        this.size++;
        return pos;
    }

    /**
     * Reduce the capacity of the backing array to the current size when more
     * than {@code threshold} slots are unused.
     *
     * <p>A threshold below -1 is a percentage of the array length
     * ({@code -threshold - 1} percent); -1 does nothing.
     *
     * @param threshold the number of unused slots that is tolerated
     * @return {@code true} if the array was actually reduced
     */
    public final boolean trimCapacity(int threshold) {
        Object[] clone = getArray();
        boolean result = false;
        if (threshold < -1) {
            // -11 means 10 percent: an array of 200 tolerates 20 unused slots. The cast truncates.
            threshold = (int) ((float) clone.length / 100.0f * (-threshold - 1));
        } else if (0 > threshold)
            return result;
        if (clone.length > size + threshold) {
            // Trims to exactly size, leaving no spare slots.
            int newCapacity = size + 0;
            if (clone.length > newCapacity) {
                Object[] newArray = newArray(newCapacity);
                System.arraycopy(clone, 0, newArray, 0, size);
                setArray(newArray);
                result = true;
            }
        }
        return result;
    }

    /**
     * Remove elements by shifting the tail of the list over them.
     *
     * <p>A negative {@code count} removes {@code -count} elements ending at
     * {@code pos}; otherwise {@code count} elements starting at {@code pos}
     * are removed.
     *
     * @param pos   position of the removed elements
     * @param count number of elements to remove, see above
     */
    public final void removeRange(int pos, int count) {
        // With size 10, pos 4 and count -2, indices 3 and 4 go: elements 5..9 move to 3..7 and
        // size becomes 8.
        if (count < 0) {
            int source = pos + 1;
            if (size > source) {
                System.arraycopy(getArray(), source, getArray(), source + count, size - source);
            }
            size += count;
        } else if ((size -= count) > pos) {
            System.arraycopy(getArray(), count + pos, getArray(), pos, size - pos);
        }
    }

    /**
     * Create a {@link RangeCursor} over a range of list indices.
     *
     * <p>A negative {@code idx1} starts at 0, a negative {@code idx2} ends at
     * {@code size - 1}; in both cases the cursor gets -1 for the mapped index.
     *
     * @param data   the cursor data object to wrap
     * @param idx1   start index (inclusive), or -1
     * @param idx2   end index (inclusive), or -1
     * @param search whether a {@link SearchCursor} instead of a {@link ForwardCursor} is created
     * @return a configured {@link RangeCursor}
     */
    public final IndexedCursor newRange(PathCursorBase data, int idx1, int idx2, boolean search) {
        int startKey;
        // A negative bound means the whole list from that side, with -1 passed as the key.
        if (idx1 < 0) {
            startKey = -1;
            idx1 = 0;
        } else {
            startKey = data.indexOf(idx1);
        }
        int endKey;
        if (idx2 < 0) {
            idx2 = size - 1;
            endKey = -1;
        } else {
            endKey = data.indexOf(idx2);
        }
        return search
                ? new SearchCursor(data, startKey, idx1, endKey, idx2)
                : new ForwardCursor(data, startKey, idx1, endKey, idx2);
    }

    /**
     * Insert a range of objects from a source array into the list at
     * the given position.
     *
     * <p>The method grows the array if needed, shifts existing elements
     * right, copies the source array slice in, and increases the
     * size by {@code count}.
     *
     * @param pos      insertion position, or -1 to append
     * @param source   source array
     * @param srcStart start index in the source array
     * @param count    number of elements to copy
     * @return the resolved insertion position
     */
    public final int insertArray(int pos, Object[] source, int srcStart, int count) {
        if (0 > pos)
            pos = size;
        Object[] clone = getArray();
        if (size + count > clone.length) {
            // Grows to the larger of the needed size and double the length: length 16, size 10,
            // count 30 gives 40.
            Object[] newArray = newArray(Math.max(size + count, clone.length << 1));
            if (0 < pos)
                System.arraycopy(clone, 0, newArray, 0, pos);
            if (pos < size) {
                System.arraycopy(clone, pos, newArray, pos + count, size - pos);
            }
            setArray(newArray);
            clone = newArray;
        } else if (pos < size) {
            System.arraycopy(clone, pos, clone, pos + count, size - pos);
        }
        // The source slice is copied only after the gap has been opened.
        System.arraycopy(source, srcStart, clone, pos, count);
        this.size += count;
        return pos;
    }

    /**
     * Remove a contiguous range of elements from the list.
     *
     * @param startPos start index (inclusive)
     * @param endPos   end index (inclusive), or -1 to remove everything from startPos
     * @return the number of elements removed
     */
    public final int removeTail(int startPos, int endPos) {
        // With endPos -1 only size is cut and nothing is copied. With size 10, startPos 2 and
        // endPos 4, 5 elements move from 5 to 2, 3 is returned and size becomes 7.
        if (startPos < 0) {
            startPos = 0;
        }
        int endPosFinal;
        if (endPos < 0) {
            endPosFinal = size;
        } else {
            int source = endPos + 1;
            endPosFinal = source;
            if (size > source) {
                System.arraycopy(getArray(), source, getArray(), startPos, size - source);
            }
        }
        int movedElements = endPosFinal - startPos;
        this.size -= movedElements;
        return movedElements;
    }

}
