package app.layout;

/**
 * One page the sequencer laid out: the sheet it belongs to, the first row it shows (-1: none),
 * and the block of cells it prints, rows and columns inclusive.
 */
public final class SheetSlot {
    public int sheetIndex;
    public int row = -1;
    public int lastRow = -1;
    public int firstColumn = -1;
    public int lastColumn = -1;
}
