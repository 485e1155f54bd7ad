/*
 * Int-keyed map over parallel key and value arrays, ordered by where the binary search places each
 * key. put rejects duplicates and inserts at the complement of a negative search result, doubling
 * storage when full. getByKey returns null for a missing key, and keyAt and valueAt read by
 * position.
 */
package app.pdf.render;

import app.chart3.CommonUtils;

public final class SparseObjectArray {
    /**
     * size counts the used slots; keys and values correspond at each position below size, and
     * slots past size are spare capacity.
     */
    public int size = 0;
    public int[] keys = new int[16];
    public Object[] values = new Object[16];

    public final void put(int key, Integer value) {
        int index = CommonUtils.binarySearch(this.size, key, this.keys);
        if (index >= 0) {
            throw new IllegalArgumentException("duplicate");
        }
        // ~index turns a miss result such as -3 into insertion position 2.
        insert(~index, key, value);
    }

    public final Object getByKey(int key) {
        int index = CommonUtils.binarySearch(this.size, key, this.keys);
        // Any negative result is a miss and gives null, just as a stored null value does, so the
        // two cases look the same.
        if (index < 0) {
            index = -1;
        }
        if (index >= 0) {
            return this.values[index];
        }
        return null;
    }

    public final void insert(int position, int key, Integer value) {
        int currentSize = this.size;
        int[] currentKeys = this.keys;
        // Grows only when full: capacity doubles, for example from 16 to 32, and never drops below
        // size+1.
        if (currentSize == currentKeys.length) {
            int required = currentSize + 1;
            int n = currentKeys.length == 0 ? 16 : currentKeys.length * 2;
            if (n < required) {
                n = required;
            }
            if (n != currentKeys.length) {
                if (n >= this.size) {
                    if (n > 0) {
                        int[] newKeyArray = new int[n];
                        Object[] newValueArray = new Object[n];
                        if (this.size > 0) {
                            System.arraycopy(currentKeys, 0, newKeyArray, 0, currentSize);
                            System.arraycopy(this.values, 0, newValueArray, 0, this.size);
                        }
                        this.keys = newKeyArray;
                        this.values = newValueArray;
                    } else {
                        this.keys = new int[16];
                        this.values = new Object[16];
                    }
                } else {
                    throw new IllegalArgumentException("Parameter name: value");
                }
            }
        }
        // Entries at and after position move up one slot in both arrays to keep the order;
        // position must lie in 0..size.
        int sizeBefore = this.size;
        if (position < sizeBefore) {
            int[] keyArray = this.keys;
            System.arraycopy(keyArray, position, keyArray, position + 1, sizeBefore - position);
            Object[] valueArray = this.values;
            System.arraycopy(valueArray, position, valueArray, position + 1, this.size - position);
        }
        this.keys[position] = key;
        this.values[position] = value;
        this.size++;
    }

    /**
     * Positional read; i must lie in 0..size-1, otherwise IllegalArgumentException is thrown.
     */
    public final Object valueAt(int i) {
        if (i < 0 || i >= this.size) {
            throw new IllegalArgumentException("Parameter name: index");
        }
        return this.values[i];
    }

    public final int keyAt(int i) {
        if (i >= 0 && i < this.size) {
            return this.keys[i];
        }
        throw new IllegalArgumentException("Parameter name: index");
    }
}
