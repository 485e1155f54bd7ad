package app.layout;

/**
 * A formula's text from its token array, as the ODF writer asks for it: the workbook's
 * FormulaDecoder under the name the writer calls.
 */
public final class FormulaFormatter {
    private final FormulaDecoder decoder;

    public FormulaFormatter(Workbook2 workbook) {
        this.decoder = new FormulaDecoder(workbook);
    }

    public String format(int row, int column, boolean relativeRow, byte[] tokens) {
        return decoder.decodeFormula(row, column, relativeRow, tokens);
    }
}
