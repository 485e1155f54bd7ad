package ints;

/** A growing list of ints: the first count values of data (an int[]). */
public final class IntVector {
    public int count;
    public Object data = new int[8];

    public int size() {
        return this.count;
    }

    public void add(int value) {
        int[] values = (int[]) this.data;
        if (this.count == values.length) {
            int[] grown = new int[values.length * 2];
            System.arraycopy(values, 0, grown, 0, this.count);
            this.data = values = grown;
        }
        values[this.count++] = value;
    }
}
