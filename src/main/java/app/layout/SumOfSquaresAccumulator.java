/*
 * Sums the squares of the doubles fed to it and returns the total as a number, 0 with no input; an
 * int input is not added and yields the false literal.
 */
package app.layout;

public final class SumOfSquaresAccumulator extends OperatorBase {
    public double sum = 0.0d;

    public SumOfSquaresAccumulator() {
        super(false, false, false);
    }

    @Override
    public final TextCursor fromDouble(double d) {
        this.sum = (d * d) + this.sum;
        return null;
    }

    @Override
    public final TextCursor fromDoubleScaled(double d, int i) {
        // i acts as a repeat count: fromDoubleScaled(2, 3) adds 12, the same as feeding 2 three
        // times.
        this.sum = ((d * d) * i) + this.sum;
        return null;
    }

    @Override
    public final TextCursor fromInt(int i) {
        return BooleanLiteral.falseValue;
    }

    @Override
    public final TextCursor getResult() {
        return new NumberValue(this.sum);
    }

    @Override
    public final boolean isMatch() {
        return true;
    }

    @Override
    public final TextCursor makeFallback() {
        return BooleanLiteral.falseValue;
    }
}
