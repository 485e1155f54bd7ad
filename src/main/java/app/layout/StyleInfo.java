package app.layout;

/**
 * The view settings of a pivot table as its view record gives them: style, option bits, the
 * texts shown for errors and empty cells, and its format and selection counts.
 */
public final class StyleInfo {
    public int flags;
    public int styleId = 8;
    public String styleName;
    public int formatCount;
    public int selectionCount;
    public int optionsLow;
    public int optionsHigh;
    public String errorString;
    public String nullString;

    /** As the .xls view records give them: the tag, the page field and table style names, the vacated style, the records after the view record. */
    public String tag;
    public String pageFieldStyle;
    public String tableStyle;
    public String vacateStyle;
    public java.util.ArrayList extraRecords;
    /** The table uses a style of its own (not a built-in one). */
    public boolean customStyle;
}
