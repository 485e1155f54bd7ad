/*
 * Keeps paired x and y samples in two parallel buffers and updates their running means as samples
 * arrive. compute() then derives one bivariate statistic, chosen by the kind code given at
 * construction. add() takes one pair and addBatch() takes n copies of one pair, so compute() can
 * measure deviations without a first pass over the data. Each known kind returns ErrorValue.DIV0
 * when too few pairs are held, and an unknown kind returns EmptyNode.INSTANCE.
 */
package app.layout;

import com.google.android.gms.internal.ads.gk1;

public final class BivariateStats implements PairStatistic {
    public final int kind;
    public double meanX = 0.0;
    public double meanY = 0.0;
    public final GrowableBuffer xStats;
    public final GrowableBuffer yStats;

    /**
     * A capacity of 100 or more is halved for the x buffer, so 200 gives 100 while 50 stays 50.
     * The y buffer takes the x buffer's array length, so both buffers start the same size.
     */
    public BivariateStats(int kind, int capacity) {
        this.kind = kind;
        this.xStats = new GrowableBuffer(capacity >= 100 ? capacity / 2 : capacity, 0);
        this.yStats = new GrowableBuffer(((double[]) xStats.values).length, 0);
    }

    @Override
    public TextCursor add(double x, double y) {
        GrowableBuffer growableBuffer = this.xStats;
        growableBuffer.append(x);
        GrowableBuffer growableBuffer2 = this.yStats;
        growableBuffer2.append(y);
        // append runs first, so size already counts the new pair: a mean of 2 over two samples,
        // plus x = 5, gives ((3 - 1) * 2 + 5) / 3 = 3.
        double d = this.meanX;
        double d2 = growableBuffer.size;
        this.meanX = ((d2 - 1.0d) * d + x) / d2;
        double d3 = this.meanY;
        double d4 = growableBuffer2.size;
        this.meanY = ((d4 - 1.0d) * d3 + y) / d4;
        return null;
    }

    @Override
    public TextCursor addBatch(double d, double d2, int n) {
        double d3 = this.meanX;
        GrowableBuffer growableBuffer = this.xStats;
        int n2 = growableBuffer.size;
        // The means are merged before appendRepeat, so size is still the old count: a mean of 2
        // over two samples, plus three copies of 7, gives (2 * 2 + 3 * 7) / 5 = 5.
        this.meanX = ((double) n2 * d3 + (double) n * d) / ((double) (n2 + n));
        double d4 = this.meanY;
        GrowableBuffer growableBuffer2 = this.yStats;
        int n3 = growableBuffer2.size;
        this.meanY = ((double) n3 * d4 + (double) n * d2) / ((double) (n3 + n));
        growableBuffer.appendRepeat(d, n);
        growableBuffer2.appendRepeat(d2, n);
        return null;
    }

    @Override
    public TextCursor compute() {
        GrowableBuffer growableBuffer = this.xStats;
        int n = growableBuffer.size;
        int n2 = this.kind;
        GrowableBuffer growableBuffer2 = this.yStats;
        switch (n2) {
            // The cross product sum divided by both root square sums gives a correlation: pairs
            // (1,2), (2,4), (3,6) give 4 / sqrt(2) / sqrt(8) = 1. Zero spread on either side
            // returns DIV0.
            case 307:
                if (n >= 2) {
                    double d = 0.0;
                    double d2 = 0.0;
                    double d3 = 0.0;
                    for (int i = 0; i < n; ++i) {
                        double d4 = growableBuffer.get(i) - this.meanX;
                        double d5 = growableBuffer2.get(i) - this.meanY;
                        d3 += d4 * d5;
                        d2 += d4 * d4;
                        d += d5 * d5;
                    }
                    if (d2 != 0.0 && d != 0.0) {
                        return android.support.v4.media.c_2.numberResult(d3 / Math.sqrt(d2) / Math.sqrt(d));
                    }
                    return ErrorValue.DIV0;
                }
                return ErrorValue.DIV0;
            case 308:
            case 514:
                // Each pair is folded through differenceTimesPlus with its y value, meanY, its x
                // deviation and the running total, then the total is divided by n.
                if (n >= 1) {
                    double d = 0.0;
                    for (int i = 0; i < n; ++i) {
                        d = androidx.appcompat.widget.a_2.differenceTimesPlus(growableBuffer2.get(i), this.meanY, growableBuffer.get(i) - this.meanX, d);
                    }
                    return new NumberValue(d / (double) n);
                }
                return ErrorValue.DIV0;
            case 314:
                // At least three pairs are needed because the result divides by n - 2, and only
                // zero x spread returns DIV0 here.
                if (n >= 3) {
                    double d = 0.0;
                    double d2 = 0.0;
                    double d3 = 0.0;
                    for (int i = 0; i < n; ++i) {
                        double d4 = growableBuffer.get(i) - this.meanX;
                        double d5 = growableBuffer2.get(i) - this.meanY;
                        d3 += d4 * d5;
                        d2 += d4 * d4;
                        d += d5 * d5;
                    }
                    if (d2 == 0.0) {
                        return ErrorValue.DIV0;
                    }
                    return android.support.v4.media.c_2.numberResult(Math.sqrt(gk1.productOverPlus(d3, d3, d, d2) / (double) (n - 2)));
                }
                return ErrorValue.DIV0;
            case 515:
                // This is the same fold as kinds 308 and 514, but divided by n - 1, so two pairs
                // are the minimum.
                if (n >= 2) {
                    double d = 0.0;
                    for (int i = 0; i < n; ++i) {
                        d = androidx.appcompat.widget.a_2.differenceTimesPlus(growableBuffer2.get(i), this.meanY, growableBuffer.get(i) - this.meanX, d);
                    }
                    return new NumberValue(d / (double) (n - 1));
                }
                return ErrorValue.DIV0;
            default:
                return EmptyNode.INSTANCE;
        }
    }

    @Override
    public TextCursor none() {
        return ErrorValue.DIV0;
    }
}
