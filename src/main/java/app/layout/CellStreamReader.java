/*
 * A DrawingShape2 over a DrawingList, marked ready, with its own PieceTable text body.
 */
package app.layout;

public final class CellStreamReader extends DrawingShape2 {

    public final boolean ready;

    public CellStreamReader(DrawingList drawingList) {
        super(drawingList, 7, drawingList);
        this.ready = true;
        this.textBody = new PieceTable(drawingList.sheet, this);
    }
}
