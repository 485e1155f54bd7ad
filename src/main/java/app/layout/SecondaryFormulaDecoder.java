package app.layout;

import java.util.HashMap;

/**
 * Formula text of the token form a workbook keeps when it was read from a newer file (a four-byte
 * length before the tokens), with the reference style and external book numbers of a save.
 */
public final class SecondaryFormulaDecoder {
    public final Workbook2 book;
    public final FormulaRenderer renderer;
    /** 1: external books by the numbers they are saved under, indexMap. */
    public int mode;
    public HashMap indexMap;

    public SecondaryFormulaDecoder(Workbook2 book) {
        this.book = book;
        this.renderer = new FormulaRenderer(book);
    }

    /** The formula text of the tokens, relative references taken from the cell at row and col. */
    public String decode(int start, int row, int col, boolean absRow, boolean absCol, byte[] data) {
        return renderer.render(row, col, data);
    }
}
