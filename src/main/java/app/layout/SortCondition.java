package app.layout;

/** One key of a sort state (AutoFilter). */
public final class SortCondition {
    /** The row (sorting by columns) or the column the key sorts by. */
    public int index;
    /** What is sorted on: 0 values, 1 cell colour, 2 font colour, 3 cell icon. */
    public int filterType;
    /** The custom list the values sort by, or null. */
    public String value;
    /** 1 when the key sorts descending. */
    public int buttonState;
    /** The icon set of an icon key. */
    public int top10Value;
    /** The icon of an icon key, within its set. */
    public int percent;
    /** The key's reference text, as the SORT record names it. */
    public String header;
}
