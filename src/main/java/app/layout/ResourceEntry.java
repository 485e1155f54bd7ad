package app.layout;

/**
 * Plain holder with public fields and no behavior.
 */
public final class ResourceEntry {

	public int count;
    public String label;
    public Hyperlink source;
    public String key;


    /** A hyperlink as the binary sheet writer writes it: its relationship id, its kind (2: a place in the workbook) and the link. */
    public String name;
    public int kind;
    public Hyperlink info;
}
