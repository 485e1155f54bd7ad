package app.layout;

import java.util.ArrayList;

/**
 * The state a cell's text is laid out in: the cell's format (also read as style and cellFormat), the
 * runs still to place on lines (segments, also read as pending), the indent in points (indent,
 * also read as padding), the reading order, and how lines may break.
 */
public final class LineState {
    public final CellFormat2 format;
    public final CellFormat2 style;
    public final CellFormat2 cellFormat;
    public final ArrayList<StyledText> segments = new ArrayList<>();
    public final ArrayList<StyledText> pending = segments;
    public final float indent;
    public final float padding;
    /** The text reads right to left (the format's reading order 2). */
    public final boolean rightToLeft;
    /** No break before an East Asian character that overflows (only at spaces and hyphens). */
    public boolean strictBreaks;
    /** Runs without text are placed too (they give an empty line its height). */
    public boolean includeEmpty;

    public LineState(CellFormat2 format) {
        this.format = format;
        this.style = format;
        this.cellFormat = format;
        // an indent step is three spaces of the workbook's default font
        String fontName = format.workbook == null ? "Calibri" : format.workbook.getDefaultFontName();
        this.indent = format.indent * TextWidthCalculator.measure("   ", fontName);
        this.padding = this.indent;
        this.rightToLeft = format.readingOrder == 2;
        this.reversed = this.rightToLeft;
    }

    /** The runs still to place, as the vertical text layout reads them. */
    public final ArrayList<StyledText> runs = segments;

    // The cell the text is of, as the label renderer reads it.
    /** The sheet cell whose text this is; null for text outside a sheet's cells. */
    public Cell2 sheetRef;
    /** The cell's column (its length is read from the sheet's column lengths). */
    public int rowIndex;
    /** The columns [startIndex, endIndex) the text's box spans. */
    public int startIndex;
    public int endIndex;
    /** The box is the cell's merged range, which the text fills (not text overflowing into neighbours). */
    public boolean merged;
    /** The text may run past the cell's box into the neighbouring cells. */
    public boolean overflow;
    /** The text reads right to left (rightToLeft), as the label renderer reads it. */
    public final boolean reversed;

    public final boolean isFull() {
        return this.merged;
    }
}
