package app.layout;

/**
 * A number criteria: a number cell compared by value; a value of another type matches only "<>".
 */
public final class NumericCriteria extends CellRule {
    public final double number;

    public NumericCriteria(ComparisonOp comparison, double number) {
        super(comparison);
        this.number = number;
    }

    @Override
    public int getKind() {
        return 3;
    }

    @Override
    public boolean matchesValue(int type, Object value) {
        return type == 1 ? this.target.apply(Double.compare((Double) value, this.number)) : this.defaultResult;
    }

    @Override
    public boolean matchesCell(ReferenceWalker walker, TextCursor cell) {
        return cell.countHits() == 3 ? matchesTarget(cell) : this.defaultResult;
    }

    @Override
    public boolean matchesTarget(TextCursor value) {
        return this.target.apply(indexOfTarget(value));
    }

    @Override
    public int indexOfTarget(TextCursor value) {
        return Double.compare(((NumberValue) value).value, this.number);
    }

    @Override
    public TextCursor getTarget() {
        return new NumberValue(this.number);
    }
}
