/*
 * Cursor at 0,0 plus a base style from new CellFormat2.
 */
package app.layout;

public final class TextState {
    public int cursorX = 0;
    public int cursorY = 0;
    public BaseStyle matrix;

    public TextState() {
        this.matrix = new CellFormat2().toBaseStyle();
    }
}
