package app.layout;

/**
 * One cell format or named style as the styles part lists it: the indexes of its number format,
 * font, fill and border, its alignment and protection, which of them it applies, and its parent
 * style.
 */
public final class XfEntry {
    public CellFormat2 format;
    public boolean cellFormat;
    public short numberFormatId;
    public boolean applyNumberFormat;
    public short fontId;
    public boolean applyFont;
    public short fillId;
    public boolean applyFill;
    public short borderId;
    public boolean applyBorder;
    public AlignmentRecord alignment;
    public boolean applyAlignment;
    public ProtectionRecord protection;
    public boolean applyProtection;
    public int extraFlags;
    /** The entry's position in its list (cell formats and named styles are counted apart). */
    public int index;
    public short parentIndex;
    /** The cell's text is shown as typed (a leading apostrophe); the binary cell format writes it. */
    public boolean quotePrefix;
}
