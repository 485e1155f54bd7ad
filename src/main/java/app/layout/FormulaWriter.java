package app.layout;

/** A differential format's DXF block (ParagraphPropertiesWriter), as the table record writes a column's formats. */
public final class FormulaWriter extends ParagraphPropertiesWriter {
    public FormulaWriter(CellFormat2 format) {
        super(format);
    }
}
