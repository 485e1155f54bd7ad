/*
 * Folds the integer part of each number fed to it into total with b_2.gcd, total starting at 0,
 * and reports total as a NumberValue. An input that truncates to 0, any int input and the fallback
 * all return the false literal; accepted doubles return null.
 */
package app.layout;

public final class IntAccumulator extends OperatorBase {
    public int total = 0;

    public IntAccumulator() {
        super(false, true, false);
    }

    @Override
    public final TextCursor fromDouble(double val) {
        // Truncation toward zero: 2.9 becomes 2, and any value between −1 and 1 becomes 0 and
        // yields the false literal.
        int recId = (int) val;
        if (recId == 0) {
            return BooleanLiteral.falseValue;
        }

        total = android.support.v4.media.b_2.gcd(total, recId);
        return null;
    }

    @Override
    public final TextCursor fromDoubleScaled(double val, int recType) {
        int recId = (int) val;
        if (recId == 0) {
            return BooleanLiteral.falseValue;
        } else if (recType > 1) {
            // When recType exceeds 1 the fold runs recType times with the same value; e.g. recType
            // 3 calls b_2.gcd three times.
            do {
                total = android.support.v4.media.b_2.gcd(total, recId);
            } while (--recType != 0);
        } else {
            total = android.support.v4.media.b_2.gcd(total, recId);
        }

        return null;
    }

    @Override
    public final TextCursor fromInt(int val) {
        return BooleanLiteral.falseValue;
    }

    @Override
    public final TextCursor makeFallback() {
        return BooleanLiteral.falseValue;
    }

    @Override
    public final TextCursor getResult() {
        return new NumberValue(total);
    }

    @Override
    public final boolean isMatch() {
        return true;
    }
}
