package app.layout;

/**
 * A column of a table (ListObject): its id and field id, name and caption, data type, totals row
 * entry, the differential formats of its header, totals and data cells, and the bytes of settings
 * kept as read.
 */
public final class ListColumn {
    public final ListColumns parent;
    public int id;
    public int fieldId;
    public String name;
    public String caption;
    public int dataType;
    public TotalsEntry totals;
    public CellFormat2 headerFormat;
    public CellFormat2 totalsFormat;
    public CellFormat2 dataFormat;
    public byte[] extraData;
    public boolean extraFlag;

    public ListColumn(ListColumns parent) {
        this.parent = parent;
    }

    public CellFormat2 getHeaderFormula() {
        return this.headerFormat;
    }

    public CellFormat2 getTotalsFormula() {
        return this.totalsFormat;
    }

    public CellFormat2 getCalcFormula() {
        return this.dataFormat;
    }

    /** The column's place in its table. */
    public int getIndex() {
        return this.parent.items.indexOf(this);
    }

    /** The extension properties of a column format, or null (ParsedFormula.of). */
    public static ParsedFormula parseFormula(CellFormat2 format) {
        return ParsedFormula.of(format);
    }
}
