/*
 * Combines a series of values into one boolean. With fixedValue true the result stays true until a
 * false arrives; with false it stays false until a true arrives. nextMatch turns each value into a
 * boolean and passes it to update. getResult reports the combined value, or ErrorValue.VALUE if
 * update was never called.
 */
package app.layout;

public final class ConditionTracker implements BreakPolicy {
    public final boolean fixedValue;
    public boolean currentValue;
    public boolean decided = false;

    public ConditionTracker(boolean fixedValue) {
        this.fixedValue = fixedValue;
        this.currentValue = fixedValue;
    }

    public final void update(boolean value) {
        // Setting decided first means even a value that leaves currentValue unchanged makes
        // getResult return a literal. For example, with fixedValue true, updates true, false, true
        // give false.
        this.decided = true;
        if (this.fixedValue) {
            if (!value) {
                this.currentValue = false;
            }
        } else if (value) {
            this.currentValue = true;
        }
    }

    @Override
    public final TextCursor lookupAt(TextCursor value, ReferenceWalker context, boolean isInRange, int option) {
        return nextMatch(context, value, isInRange);
    }

    @Override
    public final boolean accepts(TextCursor a, boolean isInRange) {
        return isInRange && a.countHits() == 10;
    }

    @Override
    public final TextCursor getResult() {
        if (!this.decided) {
            return ErrorValue.VALUE;
        }
        return this.currentValue ? BooleanLiteral.trueValue : BooleanLiteral.falseValue;
    }

    @Override
    public final TextCursor nextMatch(ReferenceWalker context, TextCursor a, boolean isInRange) {
        a = a != null ? a.slice(context) : null;
        if (a != null) {
            int type = a.countHits();
            boolean bVal;
            // Type 0 values are returned unchanged and are not recorded; every other path returns
            // falseValue or an error, never the running result.
            if (type == 0) {
                return a;
            }
            if (type != 1) {
                if (type == 3) {
                    bVal = ((NumberValue) a).value != 0.0;
                    this.update(bVal);
                } else {
                    // Inside a range, values of other types are skipped; outside one they are
                    // converted through getSpan, and a null span gives ErrorValue.VALUE.
                    if (isInRange) {
                        return BooleanLiteral.falseValue;
                    }
                    BooleanLiteral span = a.getSpan(context);
                    if (span == null) {
                        return ErrorValue.VALUE;
                    }
                    bVal = span.isTrue();
                    this.update(bVal);
                }
            } else {
                bVal = ((BooleanLiteral) a).isTrue();
                this.update(bVal);
            }
            return BooleanLiteral.falseValue;
        }
        // A null value is skipped inside a range but counts as false outside one.
        if (isInRange) {
            return BooleanLiteral.falseValue;
        }
        this.update(false);
        return BooleanLiteral.falseValue;
    }
}
