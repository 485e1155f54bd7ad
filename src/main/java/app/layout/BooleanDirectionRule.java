/*
 * A boolean cell rule that checks a boolean value or literal cursor against the reversed flag,
 * reporting kind 1. The inherited strict and defaultResult flags pick the test. Strict matches
 * when the value equals reversed, defaultResult matches when it differs, and otherwise the result
 * comes from target.apply with 1, 0 or -1.
 */
package app.layout;

public final class BooleanDirectionRule extends CellRule {

    /**
     * Picks the literal getTarget returns: trueValue when set, falseValue when clear.
     */
    public final boolean reversed;

    public BooleanDirectionRule(CursorState2 target, boolean reversed) {
        super(target);
        this.reversed = reversed;
    }

    @Override
    public final int getKind() {
        return 1;
    }

    // Only kind 2 carries a boolean value to check
    @Override
    public final boolean matchesValue(int kind, Object value) {
        // Example with neither strict nor defaultResult set: reversed with value true calls
        // target.apply(0) and with false calls apply(-1); not reversed gives apply(1) for true and
        // apply(0) for false.
        boolean result = kind != 2 ? this.defaultResult : (this.strict ? this.reversed == (Boolean)value : (this.defaultResult ? this.reversed != (Boolean)value : (this.reversed ? ((Boolean)value ? this.target.apply(0) : this.target.apply(-1)) : ((Boolean)value ? this.target.apply(1) : this.target.apply(0)))));
        return result;
    }

    @Override
    public final boolean matchesCell(ReferenceWalker walker, TextCursor cursor) {
        // A cursor with zero or several hits is not examined and yields defaultResult.
        return cursor.countHits() == 1 ? this.matchesTarget(cursor) : this.defaultResult;
    }

    @Override
    public final boolean matchesTarget(TextCursor cursor) {
        // Matches by identity against the shared BooleanLiteral instances, so an equal but
        // separate cursor object does not match.
        if (this.strict) {
            if (this.reversed) {
                return cursor == BooleanLiteral.trueValue;
            } else {
                return cursor == BooleanLiteral.falseValue;
            }
        } else if (this.defaultResult) {
            if (this.reversed) {
                return cursor == BooleanLiteral.falseValue;
            } else {
                return cursor == BooleanLiteral.trueValue;
            }
        } else if (this.reversed) {
            return cursor == BooleanLiteral.trueValue ? this.target.apply(0) : this.target.apply(-1);
        } else {
            return cursor == BooleanLiteral.trueValue ? this.target.apply(1) : this.target.apply(0);
        }
    }

    @Override
    public final int indexOfTarget(TextCursor cursor) {
        // Example: a trueValue cursor gives 0 when reversed and 1 when not, and any other cursor
        // gives -1.
        if (this.reversed) {
            return cursor == BooleanLiteral.trueValue ? 0 : -1;
        } else {
            return cursor == BooleanLiteral.trueValue ? 1 : -1;
        }
    }

    @Override
    public final TextCursor getTarget() {
        return this.reversed?BooleanLiteral.trueValue:BooleanLiteral.falseValue;
    }
}
