package app.layout;

/** An automatic cell style of an ODF table: a workbook cell format and the index it is named by (ce plus the index). */
public final class OdsCellStyle {
    public final int index;
    public final CellFormat2 format;

    public OdsCellStyle(int index, CellFormat2 format) {
        this.index = index;
        this.format = format;
    }

    public final String name() {
        return "ce" + index;
    }
}
