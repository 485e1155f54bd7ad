package app.formula;

import app.layout.SheetRefFormatter;
import app.layout.Workbook2;
import java.util.HashMap;

/** The sheet part of a 3-D reference as the cell text layout writes it (app.chart3's formatter writes the cell part). */
final class CellAddressFormatter {
    private CellAddressFormatter() {
    }

    /** Through the extern sheet table: the sheet name, quoted and with its book where needed, or "#REF". */
    static String sheetName(int refIndex, Workbook2 book, int style, HashMap names) {
        return SheetRefFormatter.format(refIndex, book, style, names);
    }
}
