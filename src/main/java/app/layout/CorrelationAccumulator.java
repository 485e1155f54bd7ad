/*
 * Accumulates running sums of x, y, xy, x² and y² over (x, y) pairs and derives the Pearson
 * correlation coefficient from them. Adding a pair returns null, and the coefficient can be read
 * at any time.
 */
package app.layout;

public final class CorrelationAccumulator implements PairAccumulator {

    public double sumX = 0.0;
    public double sumY = 0.0;
    public double sumXY = 0.0;
    public double sumXX = 0.0;
    public double sumYY = 0.0;
    public int    count = 0;

    @Override
    public final TextCursor empty() {
        return ErrorValue.DIV0;
    }

    @Override
    public final TextCursor add(double x, double y) {
        this.count++;
        this.sumX  += x;
        this.sumY  += y;
        this.sumXY += x * y;
        this.sumXX += x * x;
        this.sumYY += y * y;
        return null;
    }

    @Override
    public final TextCursor addWeighted(double x, double y, int weight) {
        this.count   += weight;
        this.sumX    += x * weight;
        this.sumXY   += x * weight * y;
        this.sumXX   += x * weight * x;
        this.sumY    += y * weight;
        this.sumYY   += y * weight * y;
        return null;
    }

    @Override
    public final TextCursor correlation() {
        double n   = this.count;
        double xx  = n * this.sumXX;
        double x   = this.sumX;
        double yy  = n * this.sumYY;
        double y   = this.sumY;
        // The product is zero with no pairs, one pair, or all x (or all y) equal. Those cases give
        // the DIV0 error value instead of a division by zero.
        double denom = (xx - x * x) * (yy - y * y);
        if (denom == 0.0) {
            return ErrorValue.DIV0;
        }
        // Pairs (1,2) and (2,4) give xx−x²=10−9=1 and yy−y²=40−36=4, so denom is 4 and the result
        // is (20−18)/2=1.
        return new NumberValue((n * this.sumXY - x * y) / Math.sqrt(denom));
    }
}
