/*
 * Accumulates the harmonic mean of the numbers fed to it. Each positive value adds 1/value to
 * total and one to hits, and getResult returns hits / total.
 */
package app.layout;

public final class MeanAccumulator extends OperatorBase {
    public int hits = 0;
    public double total = 0.0;

    public MeanAccumulator() {
        super(false, false, false);
    }

    @Override
    public final boolean isMatch() {
        return false;
    }

    @Override
    public final TextCursor fromInt(int count) {
        return ErrorValue.NUM;
    }

    @Override
    public final TextCursor fromDouble(double value) {
        // Zero and negative values give a NUM error and are not counted.
        if (value <= 0.0) {
            return ErrorValue.NUM;
        }
        ++this.hits;
        this.total += 1.0 / value;
        return null;
    }

    @Override
    public final TextCursor fromDoubleScaled(double value, int count) {
        if (value <= 0.0) {
            return ErrorValue.NUM;
        }
        // A value that occurs count times adds count hits and count/value in one step.
        this.hits += count;
        this.total += ((double) count / value);
        return null;
    }

    @Override
    public final TextCursor makeFallback() {
        return ErrorValue.NUM;
    }

    @Override
    public final TextCursor getResult() {
        int hits = this.hits;
        if (hits < 1) {
            return ErrorValue.NOT_AVAILABLE;
        }
        return new NumberValue((double) hits / this.total);
    }
}
