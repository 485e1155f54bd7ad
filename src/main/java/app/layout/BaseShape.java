package app.layout;

/**
 * A formula cell: the compiled formula of the cell at row, col, and the value it gave last
 * (kind and value, as a CellValue4's type and value). id is its slot in the sheet's table of
 * formulas (CellTable.pages); key puts the sheet index in the upper and the slot in the lower 32
 * bits of an entry of the evaluation stack. The formula bytes start with their 4-byte length,
 * then the tokens, then the data that follows them.
 * The low two bits of flags are the state (0 not evaluated, 1 being evaluated, 2 done); 0x04
 * marks a formula shared by several cells, 0x20 that the SUBTOTAL scan has run and 0x40 its
 * answer (the formula calls SUBTOTAL or AGGREGATE, whose ranges skip such cells); 0x80 that
 * formulaBytes holds the formula's text still to compile.
 * Array formulas (TransformedShape) and data tables (SegmentNode) keep their area in the holder
 * getGeometry gives.
 */
public class BaseShape {
    public static final int SHARED = 0x04;
    public static final int SCANNED = 0x20;
    public static final int SUBTOTAL = 0x40;

    public int row;
    public short col;
    public int id;
    public byte flags;
    public int kind;
    public Object value;
    public byte[] formulaBytes;
    /**
     * How many formula evaluations stood open on the run's stack when this one began
     * (ReferenceWalker.execute): 0 for a cell the run started with.
     */
    public int depth;

    public BaseShape(int row, int col) {
        this.row = row;
        this.col = (short) col;
    }

    public BaseShape(int row, byte[] formulaBytes, int col) {
        this(row, col);
        this.formulaBytes = formulaBytes;
    }

    public static long key(int sheet, int id) {
        return ((long) sheet << 32) | (id & 0xFFFFFFFFL);
    }

    public static long keyOf(int sheet, int id) {
        return key(sheet, id);
    }

    public static int cellIndex(long key) {
        return (int) key;
    }

    public final byte getState() {
        return (byte) (this.flags & 3);
    }

    public final void setState(byte state) {
        this.flags = (byte) ((this.flags & ~3) | (state & 3));
    }

    public final byte getFlags() {
        return this.flags;
    }

    public final void setFlags(byte flags) {
        this.flags = flags;
    }

    public final boolean isShared() {
        return (this.flags & SHARED) != 0;
    }

    public final boolean isResolved() {
        return (this.flags & SCANNED) != 0;
    }

    public final boolean isPrepared() {
        return isResolved();
    }

    /** Sets the SUBTOTAL bit from the formula's text and marks the scan done. */
    public final void resolve(ReferenceWalker walker) {
        String text = walker.formatter().parseToString(this.formulaBytes, -1).toUpperCase();
        boolean subtotal = text.contains("SUBTOTAL(") || text.contains("AGGREGATE(");
        this.flags = (byte) ((this.flags & ~SUBTOTAL) | SCANNED | (subtotal ? SUBTOTAL : 0));
    }

    public final void prepare(ReferenceWalker walker) {
        resolve(walker);
    }

    /** Runs the formula on the walker and keeps what it gives. */
    public final void evaluate(ReferenceWalker walker) {
        setState((byte) 1);
        walker.setCell(this);
        store(new Evaluator(walker, this.formulaBytes).evaluate(), walker);
    }

    /**
     * Runs the formula for one input of a data table; the input's value is in the walker's
     * context already and stands as the result when the formula gives nothing.
     */
    public final void evaluate(ReferenceWalker walker, TextCursor input) {
        setState((byte) 1);
        walker.setCell(this);
        TextCursor result = new Evaluator(walker, this.formulaBytes).evaluate();
        store(result.countHits() == 10 ? input : result, walker);
    }

    private void store(TextCursor result, ReferenceWalker walker) {
        boolean outer = walker.context.uncomputed;
        walker.context.uncomputed = false;
        CellValue4 cell = new CellValue4();
        cell.setObject(result.readValue(walker), false);
        // A formula that reaches a function the run does not compute, whatever it gives then, or
        // that cannot be read (#NAME?), keeps the result the file stored for it, when the file
        // stored one.
        if (!(this.kind != 0 && (walker.context.uncomputed || cell.type == 3 && Byte.valueOf(ErrorValue.NAME.getCode()).equals(cell.value)))) {
            this.kind = cell.type;
            this.value = cell.value;
        }
        walker.context.uncomputed = outer;
        setState((byte) 2);
    }

    public final void refresh(ReferenceWalker walker) {
        evaluate(walker);
    }

    /** Not computed yet; one being computed (a formula that reads itself) keeps its last value. */
    public final boolean needsRefresh(int sheet, ReferenceWalker walker) {
        return getState() == 0;
    }

    public final boolean isStale(int sheet, ReferenceWalker walker) {
        return needsRefresh(sheet, walker);
    }

    /** A formula that covers more than its own cell is read as a reference to its area. */
    public final boolean isSplittable(int sheet, ReferenceWalker walker) {
        CellRange2 area = getRect();
        return area.minRow != area.maxRow || area.minColumn != area.maxColumn;
    }

    /** The last value as a node (an encoded integer of kind 6 decoded as CellValue4 does). */
    public final TextCursor asNode() {
        CellValue4 cell = new CellValue4(this.col);
        cell.type = 5;
        cell.value = this;
        CellValue4 result = cell.resolveReference();
        return android.support.v4.media.c_2.toFormulaValue(result.type, result.value);
    }

    public final TextCursor getCursor() {
        return asNode();
    }

    public final TextCursor resolve() {
        return asNode();
    }

    public final TextCursor resolveNext() {
        return asNode();
    }

    /** Passes the formula through a rewriting cursor (sheet and name changes); a changed formula is kept. */
    public final void writeTo(app.formula.PathCursorBase cursor) {
        if (this.formulaBytes != null && cursor.writeBytes(0, this.formulaBytes, -1)) {
            this.formulaBytes = cursor.takeResult();
        }
    }

    public final int length() {
        return this.formulaBytes == null ? 0 : this.formulaBytes.length;
    }

    public final boolean isArrayFormula() {
        return getGeometry() instanceof CertificateHolder;
    }

    public final boolean isFormula() {
        return isArrayFormula();
    }

    public final boolean hasSharedFormula() {
        return isShared() && isArrayFormula();
    }

    /** The holder of an array formula: its area (primary) and the area's formula (secondary). */
    public final CertificateHolder getCellInfo() {
        return (CertificateHolder) getGeometry();
    }

    /** Extra data of the kinds of formula that have some; a plain formula has none. */
    public Object getGeometry() {
        return null;
    }

    /** The cell's own area; array formulas and data tables give theirs. */
    public CellRange2 getBounds() {
        return CellRange2.of(this.row, this.col, this.row, this.col);
    }

    public CellRange2 getRect() {
        return getBounds();
    }

    /** True for the top-left cell of the formula's area, where an array formula is entered. */
    public final boolean isEnabled() {
        CellRange2 area = getRect();
        return area.minRow == this.row && area.minColumn == this.col;
    }

    public boolean isRoot() {
        return false;
    }

    public boolean isActive() {
        return isRoot();
    }

    public boolean isInactive() {
        return !isActive();
    }

    public boolean canEnter(Worksheet2 sheet) {
        return true;
    }

    public boolean isAppendable(Worksheet2 sheet) {
        return canEnter(sheet);
    }

    public boolean canExit(Worksheet2 sheet) {
        return true;
    }

    public boolean isMergeable(Worksheet2 sheet) {
        return canExit(sheet);
    }

    public final void copyFrom(BaseShape other) {
        this.flags = other.flags;
        this.kind = other.kind;
        this.value = other.value;
        this.formulaBytes = other.formulaBytes;
    }

    public final void inherit(BaseShape other) {
        copyFrom(other);
    }

    /** A copy at another cell, its references moved as the copier says. */
    public BaseShape derive(int row, int col, SheetCopier copier) {
        BaseShape shape = new BaseShape(row, col);
        shape.copyFrom(this);
        shape.formulaBytes = CodeRewriter2.rewriteCode(this.formulaBytes, -1, 0, 0, copier);
        return shape;
    }

    public BaseShape copyWithOffset(int row, int col, SheetCopier copier) {
        return derive(row, col, copier);
    }

    /** The cells of the sheet the formula lies on, once a data table's walk has taken it (AnalyzerBase). */
    public Worksheet2 owner;

    public final Worksheet2 getOwner() {
        return this.owner;
    }

    /** Runs the formula on the walker and gives the value it gave. */
    public final TextCursor compute(ReferenceWalker walker) {
        evaluate(walker);
        return asNode();
    }

    /** Takes a value as the formula's result without running it (a data table's cells). */
    public final void assign(ReferenceWalker walker, TextCursor value) {
        store(value, walker);
    }

    /** Whether the formula is shared by several cells (isShared), as the binary sheet writer asks. */
    public final boolean isEmbedded() {
        return isShared();
    }
}
