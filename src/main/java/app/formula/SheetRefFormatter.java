package app.formula;

import app.layout.FormulaDecompiler;
import app.layout.Workbook2;
import java.util.HashMap;

/**
 * The text of a table (structured) reference token of a binary formula (the 14-byte list token), as the
 * workbook's formula decompiler writes it: "Table1[Column]", "Table1[#Headers]" and the like.
 */
public final class SheetRefFormatter {
    private SheetRefFormatter() {
    }

    /**
     * The reference at pos (the token byte) in data, for a formula in the cell at row and col. The table
     * reference has no book number of its own, so mode, absCol and indexMap change nothing and the end of
     * the token stream (endHolder) stays where it is.
     */
    public static String format(Workbook2 workbook, byte[] data, int pos, int row, int col, int mode, boolean absCol,
            HashMap indexMap, int[] endHolder) {
        FormulaDecompiler decompiler = new FormulaDecompiler(workbook.workbook, 0, 255);
        decompiler.row = row;
        decompiler.column = (short) col;
        decompiler.tokenReader.data = data;
        decompiler.tokenReader.pos = pos;
        decompiler.output = new StringBuilder();
        decompiler.appendTableRef();
        return decompiler.output.toString();
    }
}
