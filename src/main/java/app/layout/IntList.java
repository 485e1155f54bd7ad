package app.layout;

import java.util.Arrays;

/** A growable list of ints: values[0..size) hold the items; callers may read and shift the array. */
public final class IntList {
    public int[] values;
    public int size;

    public IntList() {
        this(10);
    }

    public IntList(int capacity) {
        values = new int[Math.max(capacity, 1)];
    }

    public IntList(int[] values, int size) {
        this.values = values;
        this.size = size;
    }

    /** Makes room for {@code extra} more items past size. */
    public void ensureCapacity(int extra) {
        int need = size + extra;
        if (need > values.length) {
            values = Arrays.copyOf(values, Math.max(need, values.length * 2));
        }
    }

    public void add(int value) {
        ensureCapacity(1);
        values[size++] = value;
    }

    public void push(int value) {
        add(value);
    }

    /** Takes the last item off the list. */
    public int pop() {
        if (size == 0) {
            throw new IllegalStateException("empty");
        }
        return values[--size];
    }

    public int at(int index) {
        if (index >= size) {
            throw new IndexOutOfBoundsException(index + " >= " + size);
        }
        return values[index];
    }

    public void clear() {
        size = 0;
    }

    public Cursor cursor() {
        return new Cursor(this);
    }

    /** A walk over the list's items (read through {@code values.at(i)}). */
    public static final class Cursor {
        public final IntList values;

        Cursor(IntList list) {
            values = list;
        }
    }
}
