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
    }

    /** The runs still to place, as the vertical text layout reads them. */
    public final ArrayList<StyledText> runs = segments;
}
