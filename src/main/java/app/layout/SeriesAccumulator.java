/*
 * Feeds values one position at a time into a running total in which the value at position n is
 * divided by base^n. Zero values and skip calls (fromInt, makeFallback) advance the position
 * without adding anything, and getResult wraps the total. Example: a constructor argument of 0.1
 * gives base 1.1, and values 110 then 121 each add 100, for a sum of 200.
 */
package app.layout;

/** Accumulates the sum d / base^1 + d / base^2 + ... over successive values, where base is the constructor argument plus one. */
public final class SeriesAccumulator extends OperatorBase {
    public final double base;
    /**
     * Position of the last value. It is incremented before use, so the first value is divided by
     * base^1.
     */
    public int count;
    public double sum;

    public SeriesAccumulator(double d, boolean z) {
        super(z, false, false);
        this.base = d + 1.0d;
    }

    @Override // app.layout.OperatorBase
    public final TextCursor fromDouble(double d) {
        this.count++;
        if (d != 0.0d) {
            this.sum = (d / Math.pow(this.base, this.count)) + this.sum;
            return null;
        }
        return null;
    }

    @Override // app.layout.OperatorBase
    public final TextCursor fromDoubleScaled(double d, int i) {
        if (d != 0.0d) {
            double ratio = this.base;
            // Repeats value d over i positions. An i of 1 or less still adds exactly one term.
            if (i > 1) {
                do {
                    this.count++;
                    this.sum = (d / Math.pow(ratio, this.count)) + this.sum;
                    i--;
                } while (i != 0);
                return null;
            }
            this.count++;
            this.sum = (d / Math.pow(ratio, this.count)) + this.sum;
            return null;
        }
        // A zero value contributes nothing, so only the position moves, by i.
        this.count += i;
        return null;
    }

    @Override // app.layout.OperatorBase
    public final TextCursor fromInt(int i) {
        this.count += i;
        return null;
    }

    @Override // app.layout.OperatorBase
    public final boolean isMatch() {
        return false;
    }

    @Override // app.layout.OperatorBase
    public final TextCursor getResult() {
        return new NumberValue(this.sum);
    }

    @Override // app.layout.OperatorBase
    public final TextCursor makeFallback() {
        this.count++;
        return null;
    }
}
