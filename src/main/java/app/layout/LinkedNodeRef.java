/*
 * Wraps a private copy of a BinaryExpression as a cell reference bound to a ReferenceWalker, a row
 * and a column. containsCell and overlapsCell only store the given cursor as the right or left
 * side and report false. getBoundary and getFirstCell return either a fresh copy with the same
 * sides, when copyOnRead is set, or the shared expression with its cache cleared. withContext
 * rebuilds the reference against another walker, or against the current one when given null.
 */
package app.layout;

public final class LinkedNodeRef extends BaseNodeRef implements RangeSpec {
    public final BinaryExpression expression;

    @Override
    public final boolean containsCell(TextCursor formulaCell) {
        this.expression.right = formulaCell;
        return false;
    }

    @Override
    public final TextCursor getBoundary(boolean z) {
        ReferenceWalker formulaWorksheet = this.worksheet;
        // With z set, a match yields null; with z clear, a match under copyOnRead yields a copy;
        // every other case clears the cache and advances the expression on the walker.
        if (z) {
            if (this.expression.matchesOption(formulaWorksheet, true)) {
                return null;
            }
        } else if (this.copyOnRead && this.expression.matchesOption(formulaWorksheet, true)) {
            BinaryExpression copy = this.expression.newInstance();
            copy.left = this.expression.left;
            copy.right = this.expression.right;
            return copy;
        }
        this.expression.cache = null;
        TextCursor firstCell = this.expression.advance(formulaWorksheet);
        return (firstCell.countHits() == 3 && ((NumberValue) firstCell).isZero()) ? NumberValue.ZERO : firstCell;
    }

    @Override
    public final TextCursor getFirstCell() {
        if (this.copyOnRead) {
            BinaryExpression copy = this.expression.newInstance();
            copy.left = this.expression.left;
            copy.right = this.expression.right;
            return copy;
        }
        this.expression.cache = null;
        return this.expression;
    }

    @Override
    public final boolean isReady() {
        return false;
    }

    @Override
    public final boolean overlapsCell(TextCursor formulaCell) {
        this.expression.left = formulaCell;
        return false;
    }

    @Override
    public final TextCursor getCurrentCell() {
        return null;
    }

    public LinkedNodeRef(ReferenceWalker formulaWorksheet, BinaryExpression expression, int i, int i2) {
        super(formulaWorksheet, i, i2);
        this.expression = expression.newInstance();
    }

    @Override
    public final MarkupToken withContext(ReferenceWalker formulaWorksheet) {
        return new LinkedNodeRef(formulaWorksheet == null ? this.worksheet : formulaWorksheet, this.expression, this.row, this.column);
    }
}
