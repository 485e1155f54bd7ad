package app.layout;

/**
 * Joins the criteria results of several ranges cell by cell (COUNTIFS, SUMIFS): when all must
 * match, the first value that is not TRUE (FALSE or an error) decides the cell, else it is TRUE;
 * when any may match, the first TRUE or error decides it, else it is FALSE.
 */
public final class ArrayScope extends BaseNodeRef implements FormatState {
    public final boolean all;
    /** The value that decided the cell, or null. */
    public TextCursor decided;

    public ArrayScope(ReferenceWalker walker, boolean all) {
        super(walker, walker.row, walker.column);
        this.all = all;
    }

    /** Whether value decides the cell on its own. */
    private boolean decides(TextCursor value) {
        boolean isTrue = value.countHits() == 1 && ((BooleanLiteral) value).isTrue();
        boolean isError = value.countHits() == 0;
        if (isError || (all ? !isTrue : isTrue)) {
            decided = isError || isTrue ? value : BooleanLiteral.FALSE;
            return true;
        }
        return false;
    }

    /** The cell's value when no part decided it. */
    private TextCursor undecided() {
        return all ? BooleanLiteral.TRUE : BooleanLiteral.FALSE;
    }

    @Override
    public boolean overlapsCell(TextCursor cell) {
        return decides(cell);
    }

    @Override
    public boolean containsCell(TextCursor cell) {
        return decides(cell);
    }

    @Override
    public TextCursor getFirstCell() {
        return undecided();
    }

    @Override
    public boolean isReady() {
        return false;
    }

    @Override
    public TextCursor getBoundary(boolean isEnd) {
        return undecided();
    }

    @Override
    public TextCursor getCurrentCell() {
        return decided;
    }

    @Override
    public boolean accept(int pos, TextCursor cursor) {
        return decides(cursor);
    }

    @Override
    public TextCursor current() {
        return undecided();
    }

    @Override
    public TextCursor advance(boolean remove) {
        return undecided();
    }

    @Override
    public TextCursor last() {
        return decided;
    }

    @Override
    public void clear() {
        decided = null;
    }

    /** The values handed out (TRUE, FALSE or the deciding value) stay as they are. */
    @Override
    public boolean isValid() {
        return true;
    }

    @Override
    public MarkupToken withContext(ReferenceWalker context) {
        return new ArrayScope(context == null ? worksheet : context, all);
    }
}
