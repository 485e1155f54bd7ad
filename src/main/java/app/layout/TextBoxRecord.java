/*
 * A shape carrying text. copyFrom needs a TextBoxRecord source and copies its text before the base
 * shape state.
 */
package app.layout;

public final class TextBoxRecord extends Shape {

    public String text = "";

    public TextBoxRecord(int type, CellBase cell, Workbook workbook) {
        super(type, cell, workbook);
    }

    @Override
    public final void copyFrom(Shape source, SheetCopier ctx) {
        this.text = ((TextBoxRecord)source).text;
        super.copyFrom(source, ctx);
    }
}
