package layout;

import app.layout.CellFormat2;
import app.layout.TextStyle3;
import app.layout.Workbook2;

/** A cell format of a workbook with its font at hand (font()), as the evaluation warning sheet sets it. */
public final class CellFormat extends CellFormat2 {
    public CellFormat(Workbook2 workbook) {
        super(workbook);
    }

    public TextStyle3 font() {
        return getFont();
    }
}
