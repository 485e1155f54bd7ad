package app.layout;

/**
 * Compiles a label binding's text as a formula of a sheet, at a cell (level the column, index the
 * row), right to left when rtl is set.
 */
public final class BoolRef {
    public LabelBinding binding;
    public Worksheet sheet;
    public boolean rtl;
    public int level;
    public short index;

    /** Forgets the binding, sheet and position of the last text. */
    public void clear() {
        this.binding = null;
        this.sheet = null;
        this.rtl = false;
        this.level = 0;
        this.index = 0;
    }

    public byte[] resolve(String text, boolean asArray) {
        return this.sheet.workbook.drawingManager.renderFormulaBytes(this.sheet.sheetIndex, text, this.level,
                this.index, this.rtl ? 1 : 0, 64, asArray, true, false);
    }
}
