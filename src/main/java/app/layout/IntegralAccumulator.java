/*
 * Accumulates a sum of squares. add adds value² + errorTerm², addRepeated adds (a² + b²) times a
 * coefficient, and result wraps the running total in a NumberValue. integrate passes that total as
 * the second argument of ListUtil.evaluate.
 */
package app.layout;

import app.util.ListUtil;

public final class IntegralAccumulator implements Aggregator {
    public double sum;

    public IntegralAccumulator(double sum) {
        this.sum = sum;
    }

    // Romberg integration of ListUtil.evaluate(x, sum) over [from, to]
    public final double integrate(double from, double to) {
        // sums[0] holds the latest trapezoid estimate and sums[i] the i-th extrapolation level; 14
        // slots cover the at most 13 rounds.
        double[] sums = new double[14];
        double width = to - from;
        sums[0] = (ListUtil.evaluate(from, sum)
                + ListUtil.evaluate(to, sum)) * width / 2d;
        double value = 0.0;
        int k = 1;
        int n = 1;
        double currentValue;
        int i;
        double temp2;

        // Each round halves the step, adds the midpoints of the previous step, and extrapolates
        // with factors 4, 16 and so on. It stops once the top level moves less than 1e-20 from the
        // level below, or after 13 rounds (at most 8193 evaluations). from == to gives 0 after one
        // round.
        for (currentValue = 1.0; currentValue >= 1.0E-20 && k <= 13; sums[k - 1] = value) {
            temp2 = 0.0;

            for (int q = 0; q <= n - 1; ++q) {
                temp2 += ListUtil.evaluate(from + width * ((double) q + 0.5d), sum);
            }

            temp2 = (sums[0] + temp2 * width) / 2.0;

            double n4 = 1.0;
            for (i = 1; i <= k; ++i) {
                n4 *= 4.0;
                value = (n4 * temp2 - sums[i - 1]) / (n4 - 1.0);
                sums[i - 1] = temp2;
                temp2 = value;
            }

            currentValue = Math.abs(value - sums[k - 1]);
            ++k;

            n *= 2;
            width /= 2.0;
        }

        return value;
    }

    public IntegralAccumulator() {
        this.sum = 0.0;
    }

    @Override
    public final TextCursor add(double value, double errorTerm) {
        this.sum += value * value + errorTerm * errorTerm;
        return null;
    }

    @Override
    public final TextCursor addRepeated(double a, double b, int coefficient) {
        // When both values are zero it returns BooleanLiteral.falseValue and leaves the sum
        // unchanged; every other case adds and returns null.
        if (a == 0.0) {
            if (b == 0.0) {
                return BooleanLiteral.falseValue;
            }
            this.sum += b * b * (double) coefficient;
        } else {
            if (b == 0.0) {
                this.sum += a * a * (double) coefficient;
                return null;
            }
            this.sum += (a * a + b * b) * (double) coefficient;
        }
        return null;
    }

    @Override
    public final TextCursor result() {
        return new NumberValue(this.sum);
    }

    @Override
    public final TextCursor errorResult() {
        return ErrorValue.DIV0;
    }
}
