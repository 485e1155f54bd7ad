package app.layout;

/** One page the sequencer laid out: the sheet it belongs to and the first row it shows (-1: none). */
public final class SheetSlot {
    public int sheetIndex;
    public int row = -1;
}
