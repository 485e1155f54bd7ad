/*
 * Accumulates the whole parts of numeric arguments into a running sum and a running product of
 * b_2.factorial of each part, and getResult returns b_2.factorial of the sum divided by that
 * product. A zero argument, any int argument and the fallback all yield BooleanLiteral.falseValue
 * instead.
 */
package app.layout;

public final class NumericAccumulator extends OperatorBase {
    public int sum;
    public double product;

    public NumericAccumulator() {
        super(false, true, false);
        this.sum = 0;
        this.product = 1;
    }

    @Override
    public final TextCursor fromDouble(double value) {
        // The cast truncates toward zero, so 2.9 adds 2 and -0.5 counts as zero.
        int n = (int)value;
        if(n == 0) {
            return BooleanLiteral.falseValue;
        }
        this.sum += n;
        this.product *= android.support.v4.media.b_2.factorial(n);
        return null;
    }

    @Override
    public final TextCursor fromDoubleScaled(double value, int s) {
        int n = (int)value;
        if(n == 0) {
            return BooleanLiteral.falseValue;
        }
        else if(s > 1) {
            // Adds the same value s times, as if it had been passed s times; for value 2 and s 3
            // the sum grows by 6.
            do {
                this.sum += n;
                this.product *= android.support.v4.media.b_2.factorial(n);
            }
            while(--s != 0);
            return null;
        }

        this.sum += n;
        this.product *= android.support.v4.media.b_2.factorial(n);
        return null;
    }

    @Override
    public final TextCursor fromInt(int value) {
        return BooleanLiteral.falseValue;
    }

    @Override
    public final boolean isMatch() {
        return true;
    }

    @Override
    public final TextCursor getResult() {
        return new NumberValue(android.support.v4.media.b_2.factorial(this.sum) / this.product);
    }

    @Override
    public final TextCursor makeFallback() {
        return BooleanLiteral.falseValue;
    }
}
