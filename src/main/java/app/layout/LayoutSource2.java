package app.layout;

/**
 * Collection of TextValue entries, looked up by name or index, with insertion at either end.
 */
public interface LayoutSource2 {
    TextValue getByName(String str);

    TextValue insert(TextValue textValue);

    int size();

    TextValue get(int i);

    void remove(TextValue textValue);

    void removeAt(int i);

    int getIndex();

    long getTimestamp();

    boolean isEmpty();

    void addFirst(TextValue textValue);

    void addLast(TextValue textValue);

    /*
     * The same operations under the names the string table (SlotTable2) and the string pool's
     * readers use for them.
     */
    default TextValue getOrAdd(String str) {
        return getByName(str);
    }

    default TextValue find(TextValue textValue) {
        return insert(textValue);
    }

    default TextValue add(TextValue textValue) {
        return insert(textValue);
    }

    default void release(TextValue textValue) {
        remove(textValue);
    }

    default void releaseAt(int i) {
        removeAt(i);
    }

    default int capacity() {
        return getIndex();
    }

    default boolean isFixedSize() {
        return isEmpty();
    }

    default void restore(TextValue textValue) {
        addFirst(textValue);
    }

    default long totalRefs() {
        return getTimestamp();
    }

    /** The entry at an index, as the cell stores read a string cell's value. */
    default TextValue getString(int index) {
        return get(index);
    }

    default TextValue resolveString(int index) {
        return get(index);
    }

    /** The count of strings and of their uses, as the shared string table record writes them. */
    default int count() {
        return size();
    }

    default long total() {
        return getTimestamp();
    }
}
