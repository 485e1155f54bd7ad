/*
 * Sums differences of squares over value pairs. The sum starts at 0, or at 100 with the int
 * constructor whatever its argument. getResult wraps the sum as a number, and getEmptyResult is
 * the DIV0 error value.
 */
package app.layout;

public final class Accumulator implements PairAggregator, ResultSource, WidthResolver {

    public double sum = 0.0d;

    public Accumulator() {
    }

    public Accumulator(int i) {
        this.sum = 100.0d;
    }

    @Override
    public final TextCursor addPair(double d, double d2) {
        this.sum = (d * d) - (d2 * d2) + this.sum;
        return null;
    }

    @Override
    public final TextCursor addPairRepeated(double d, double d2, int i) {
        // Equal values add nothing and return the false literal instead of null. Otherwise, for
        // example, 3 and 2 repeated 4 times add (9 - 4) * 4 = 20.
        if (d == d2) {
            return BooleanLiteral.falseValue;
        }
        this.sum = (((d * d) - (d2 * d2)) * i) + this.sum;
        return null;
    }

    @Override
    public final TextCursor getResult() {
        return new NumberValue(this.sum);
    }

    @Override
    public final TextCursor getEmptyResult() {
        return ErrorValue.DIV0;
    }

    @Override
    public final int scale(double d) {
        // The cast truncates toward zero: a sum of 2.5 and d of 3 give 7.
        return (int) (this.sum * d);
    }

    /** A width scaled by the sum, as a column width resolver (scale). */
    @Override
    public final int resolve(double width) {
        return scale(width);
    }
}
