package android.support.v4.media;

import app.layout.ErrorValue;
import app.layout.NumberValue;
import app.layout.TextCursor;
import java.util.Arrays;

/**
 * Formula-engine helpers the build tool moved here: the gamma and beta functions of the
 * statistical functions, number results and the rounding limits of running sums.
 */
public final class c_2 {
    private c_2() {
    }

    /** {@code v[i]} is 10 to the power -i, for i below 31. */
    public static final double[] v = new double[31];

    static {
        for (int i = 0; i < v.length; i++) {
            v[i] = Double.parseDouble("1e-" + i);
        }
    }

    private static final double[] LANCZOS = {
        76.18009172947146, -86.50532032941677, 24.01409824083091,
        -1.231739572450155, 0.1208650973866179e-2, -0.5395239384953e-5
    };

    /** The natural logarithm of the gamma function, for {@code x} above 0. */
    public static double c(double x) {
        double y = x;
        double tmp = x + 5.5;
        tmp -= (x + 0.5) * Math.log(tmp);
        double series = 1.000000000190015;
        for (double coefficient : LANCZOS) {
            series += coefficient / ++y;
        }
        return -tmp + Math.log(2.5066282746310005 * series / x);
    }

    /** The regularized incomplete beta function I_x(a, b), for x in 0..1. */
    public static double r0(double x, double a, double b) {
        if (x < 0.0 || x > 1.0) {
            throw new IllegalArgumentException("x must lie in 0..1: " + x);
        }
        if (x == 0.0 || x == 1.0) {
            return x;
        }
        double front = Math.exp(c(a + b) - c(a) - c(b) + a * Math.log(x) + b * Math.log(1.0 - x));
        if (x < (a + 1.0) / (a + b + 2.0)) {
            return front * betaFraction(x, a, b) / a;
        }
        return 1.0 - front * betaFraction(1.0 - x, b, a) / b;
    }

    /** The continued fraction of the incomplete beta function (modified Lentz). */
    private static double betaFraction(double x, double a, double b) {
        final double tiny = 1e-300;
        double qab = a + b;
        double qap = a + 1.0;
        double qam = a - 1.0;
        double c = 1.0;
        double d = 1.0 - qab * x / qap;
        if (Math.abs(d) < tiny) {
            d = tiny;
        }
        d = 1.0 / d;
        double h = d;
        for (int m = 1; m <= 300; m++) {
            int m2 = 2 * m;
            double aa = m * (b - m) * x / ((qam + m2) * (a + m2));
            d = 1.0 + aa * d;
            d = Math.abs(d) < tiny ? tiny : d;
            c = 1.0 + aa / c;
            c = Math.abs(c) < tiny ? tiny : c;
            d = 1.0 / d;
            h *= d * c;
            aa = -(a + m) * (qab + m) * x / ((a + m2) * (qap + m2));
            d = 1.0 + aa * d;
            d = Math.abs(d) < tiny ? tiny : d;
            c = 1.0 + aa / c;
            c = Math.abs(c) < tiny ? tiny : c;
            d = 1.0 / d;
            double step = d * c;
            h *= step;
            if (Math.abs(step - 1.0) < 3e-16) {
                break;
            }
        }
        return h;
    }

    /** A number result; #NUM! when it is not finite. */
    public static TextCursor A0(double value) {
        if (Double.isNaN(value) || Double.isInfinite(value)) {
            return ErrorValue.NUM;
        }
        return new NumberValue(value);
    }

    /** Whether {@code value} has no sign: zero or not a number. */
    public static boolean t0(double value) {
        return value == 0.0 || Double.isNaN(value);
    }

    /** Whether two rows of values are equal entry by entry. */
    public static boolean m0(TextCursor[] first, TextCursor[] second) {
        return Arrays.equals(first, second);
    }
}
