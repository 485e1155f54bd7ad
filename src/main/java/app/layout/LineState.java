package app.layout;

/** The state a cell's text is laid out in: the cell's format. */
public final class LineState {
    public CellFormat2 format;
}
