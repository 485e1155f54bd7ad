/*
 * Compares doubles against an absolute tolerance: a value counts as nonzero, or two values as
 * different, only when the magnitude or gap strictly exceeds threshold. With threshold 0.01, 1.005
 * and 1.0 are treated as equal.
 */
package app.layout;

public final class ToleranceChecker extends com.google.android.gms.internal.ads.l0_2
{
    public final double threshold;

    public ToleranceChecker(final double threshold) {
        this.threshold = threshold;
    }

    @Override
    public final boolean differsFromZero(final double n) {
        final double abs = Math.abs(n);
        final double threshold = this.threshold;
        return abs > threshold;
    }

    @Override
    public final boolean differ(final double n, final double n2) {
        final double abs = Math.abs(n - n2);
        final double threshold = this.threshold;
        return abs > threshold;
    }
}
