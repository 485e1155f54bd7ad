package app.layout;

public interface Cursor3 {
    int getIndex();

    void setIndex(final int index);

    void setRange(final int start, final int end);

    void reset();

    /** Moves on and gives the index reached, -1 past the end (getIndex). */
    default int next() {
        return getIndex();
    }

    default int nextIndex() {
        return getIndex();
    }

    /** Puts the cursor back on the cell at index; key is the column that cell stands in. */
    default void update(int key, int index) {
        setIndex(index);
    }
}
