package app.layout;

/**
 * Plain holder with public fields and no behavior.
 */
public final class ResourceEntry {

	public int count;
    public String label;
    public Hyperlink source;
    public String key;

}
