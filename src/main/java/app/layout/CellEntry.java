package app.layout;

/** A property of a property-set section: its id, its name from the section's dictionary (or null) and its value. */
public class CellEntry {
    public final int index;
    public final String name;
    public Object style;

    public CellEntry(int index, String name, Object value) {
        this.index = index;
        this.name = name;
        this.style = value;
    }
}
