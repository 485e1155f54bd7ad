package app.layout;

/**
 * The view settings of a pivot table as its view record gives them: style and option bits.
 */
public final class StyleInfo {
    public int flags;
    public int styleId = 8;
    public String styleName;

    /** As the .xls view records give them: the records after the view record. */
    public java.util.ArrayList extraRecords;
    /** The table uses a style of its own (not a built-in one). */
    public boolean customStyle;
}
