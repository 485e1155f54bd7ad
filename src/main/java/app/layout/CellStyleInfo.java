package app.layout;

/**
 * A cell format as a workbook file states it: number format, font and text wrapping. The readers
 * make one per cell format record and hand it with each cell that uses it.
 */
public final class CellStyleInfo {
    public int formatId;
    /** The format code, when the file defines one (ids below 164 are built in). */
    public String formatCode;
    public String fontName;
    /** Points; 0 when the file gives none. */
    public double fontSize;
    public boolean bold;
    public boolean italic;
    public boolean underline;
    public boolean strikeout;
    public boolean wrapText;

}
