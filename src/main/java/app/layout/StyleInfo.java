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
}
