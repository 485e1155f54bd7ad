package app.layout;

/** Compiles the pieces MetafileInterpreter.parseFormula reads into the book's formula tokens. */
public final class FormulaTokenWriter {
    public final Workbook2 workbook;

    public FormulaTokenWriter(Workbook2 workbook) {
        this.workbook = workbook;
    }

    /**
     * The tokens of a parsed formula, compiled by ParseContext for the sheet at sheetIndex (none
     * when negative) at row and column, with the operand class valueClass (32 reference, 64
     * value, 96 array).
     */
    public final byte[] renderNode(TypeNode tree, int sheetIndex, int row, int column, int flags, int valueClass, int kind, boolean firstFlag) {
        StringBuilder text = new StringBuilder("=");
        FormulaParser.appendText(tree, text);
        ParseContext context = new ParseContext(workbook.workbook, kind);
        if (sheetIndex >= 0) {
            context.sheet = workbook.sheetAt(sheetIndex);
        }
        context.row = row;
        context.column = (short) column;
        context.valueType = valueClass;
        context.firstFlag = firstFlag;
        return context.compile(text.toString(), false);
    }
}
