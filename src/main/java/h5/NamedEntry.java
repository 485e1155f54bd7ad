package h5;

/** One entry of a NamedTable: a name and its value. */
public final class NamedEntry {
    public final String name;
    public Object value;

    public NamedEntry(String name, Object value) {
        this.name = name;
        this.value = value;
    }
}
