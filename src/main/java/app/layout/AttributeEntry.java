package app.layout;

/**
 * One property of a drawing's property table: its id, the kind of value (0 number, 1 colour,
 * 2 text, 4 bytes and so on, as AttributeStore writes them) and the value.
 */
public final class AttributeEntry {
    public final int id;
    public int type;
    public Object value;

    public AttributeEntry(int id, int type, Object value) {
        this.id = id;
        this.type = type;
        this.value = value;
    }
}
