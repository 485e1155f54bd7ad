package app.layout;

/**
 * A piece of a text's piece table: the text from offset for length chars, drawn with style (null
 * while the piece takes the table's font). Kind 0 is a run of text, 1 a paragraph break (SheetCell),
 * 2 a math zone (LinkedPiece, the row node of an equation).
 */
public class CellBase extends BaseEntry {
    public int offset;
    public int length;
    public final Workbook2 context;
    public final Object owner;
    public TextStyle3 style;
    // the line height, in twentieths of a point, of a piece without a style: the workbook's default font
    public int defaultHeight = new TextStyle3().getHeight();

    public CellBase(int offset, int length, Workbook2 context, Object owner) {
        super(0, owner, context != null ? context.settings : null);
        this.offset = offset;
        this.length = length;
        this.context = context;
        this.owner = owner;
    }

    public CellBase(int offset, int length, Workbook2 context) {
        this(offset, length, context, null);
    }

    public int getKind() {
        return regionType();
    }

    /** The piece's kind: 0 a run of text; SheetCell and LinkedPiece give their own. */
    public int regionType() {
        return 0;
    }

    /** The piece's style, made on first use as a font of the owning text. */
    public final TextStyle3 getStyle() {
        if (this.style == null) {
            Object source = this.owner instanceof PieceTable ? ((PieceTable) this.owner).source : null;
            this.style = new TextStyle3(this.context, source, source != null);
        }
        return this.style;
    }

    /** Takes a copy of the other piece's style (the position stays this piece's own). */
    public void copyFrom(CellBase other, SheetCopier copier) {
        if (other.style == null) {
            this.style = null;
        } else {
            getStyle().copyFrom(other.style, copier);
        }
        this.defaultHeight = other.defaultHeight;
    }

    /** The piece's kind (getKind): 0 text, 2 a line break. */
    public final int getType() {
        return getKind();
    }

    /** getStyle under the name the comments writer reads a run's font by. */
    public final TextStyle3 getCell() {
        return getStyle();
    }

    /** getStyle under the name the ODS text reader formats a piece by. */
    public final TextStyle3 getFormatter() {
        return getStyle();
    }
}
