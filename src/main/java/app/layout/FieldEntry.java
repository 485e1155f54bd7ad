package app.layout;

/**
 * A plain holder; every field starts null.
 */
public final class FieldEntry {

    public Object value;
    public FieldOwner owner;
    public String label;

    public FieldEntry() {
        super();
    }

    /** A field with no value. */
    public boolean empty;
}
