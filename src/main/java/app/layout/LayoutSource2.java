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

    /** The entry at an index, as the cell stores read a string cell's value. */
    default TextValue getString(int index) {
        return get(index);
    }

    default TextValue resolveString(int index) {
        return get(index);
    }
}
