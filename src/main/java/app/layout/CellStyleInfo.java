package app.layout;

/**
 * A cell format as a workbook file states it: number format, font, text wrapping, borders and fill. The readers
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
    /** CellFormat2's alignments: horizontal 0 general, 1 left, 2 centre, 3 right...; vertical 0 top, 1 centre, 2 bottom... */
    public int horizontalAlignment;
    public int verticalAlignment = 2;
    /** The text's angle as the file gives it (0-90 up, 91-180 down, 255 stacked) and its indent in steps. */
    public int rotation;
    public int indent;
    /** The font, pattern and background colours, at CellFormat2.setColor's slots; null: automatic. */
    public final Colour[] colours = new Colour[3];
    /** The fill pattern (FontUtil.enumMaps: 0 none, 1 solid). */
    public int fillPattern;
    /**
     * The border lines (CellFormat2.LINE_STYLES indexes; 0 none) and their colours, at
     * CellFormat2.setBorder's sides: 0 bottom, 1 diagonal down, 2 diagonal up, 3 left, 4 right, 5 top.
     */
    public final int[] borderStyles = new int[6];
    public final Colour[] borderColours = new Colour[6];

}
