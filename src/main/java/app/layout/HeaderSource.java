package app.layout;

/**
 * What a binary header record refers to: two optional texts, then a cell range (hasRange) or a
 * text.
 */
public final class HeaderSource {
    public String firstText;
    public String secondText;
    public boolean hasRange;
    public CellRange2 range;
    public String text;
}
