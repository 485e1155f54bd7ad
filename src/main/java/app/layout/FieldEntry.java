package app.layout;

/**
 * A plain holder; every field starts null.
 */
public final class FieldEntry {

    public String value;
    public FieldOwner owner;
    public String label;

    public FieldEntry() {
        super();
    }
}
