/*
 * Folds cell values into a running product: overlapsCell starts it from the first value,
 * containsCell multiplies each later one in, and getResult gives the product. getResult gives
 * NumberValue.ZERO instead once a value of a kind other than 0 or 3 has been seen, or when the
 * start value was zero. A target of kind 0 is kept as state and ends the step with true.
 */
package app.layout;

public final class NumberMatchNode extends AbstractState implements RangeSpec {

    public NumberMatchNode(ReferenceWalker walker) {
        super(walker);
    }

    @Override
    public final boolean containsCell(TextCursor cursor) {
        TextCursor target = cursor.slice(source);
        if (target.countHits() == 0) {
            state = target;
            index = 1;
            return true;
        }
        if (enabled) {
            if (target.countHits() == 3) {
                // Example: a start of 2 followed by 3 and 4 leaves value 24.
                value *= ((NumberValue) target).value;
            } else {
                enabled = false;
            }
        }
        return false;
    }

    @Override
    public final boolean overlapsCell(TextCursor cursor) {
        TextCursor target = cursor.slice(source);
        if (target.countHits() == 0) {
            state = target;
            index = 0;
            return true;
        }
        if (target.countHits() == 3) {
            NumberValue number = (NumberValue) target;
            if (!number.isZero()) {
                enabled = true;
                value = number.value;
                return false;
            }
        }
        enabled = false;
        return false;
    }

    @Override
    public final MarkupToken withContext(ReferenceWalker walker) {
        // A null walker keeps this node's own source.
        return new NumberMatchNode(walker == null ? source : walker);
    }

    @Override
    public final TextCursor getResult() {
        if (enabled) {
            return new NumberValue(value);
        }
        return NumberValue.ZERO;
    }

    @Override
    public final TextCursor getResult(boolean complete) {
        if (enabled) {
            return new NumberValue(value);
        }
        return NumberValue.ZERO;
    }
}
