package com.google.android.gms.internal.ads;

import app.layout.Color2;
import com.google.android.gms.internal.measurement.oa_2;
import java.math.BigDecimal;

/**
 * Engine helpers the build tool moved here: comparisons, alignment padding of control data, flag
 * bits, number text, colour shades and the glyphs drawn turned in vertical text.
 */
public final class zi {
    private zi() {
    }

    /** Compares two numbers. */
    public static int A(Double first, Double second) {
        return Double.compare(first, second);
    }

    /** The padding that brings {@code offset} to a multiple of {@code size}. */
    public static int D(int offset, int size) {
        int rest = offset % size;
        return rest == 0 ? 0 : size - rest;
    }

    /** Whether {@code c} is drawn turned by 90 degrees in vertical text (long vowel mark, dashes, brackets, arrows). */
    public static boolean V0(char c) {
        return "ー－―‐–—～〜…‥（）()「」『』【】〔〕［］[]｛｝{}〈〉《》＜＞<>＝=→←~".indexOf(c) >= 0;
    }

    /** The flag bit {@code bit}. */
    public static int d2(int bit) {
        return 1 << bit;
    }

    /** The colour lighter ({@code factor} above 0) or darker (below 0) by that fraction. */
    public static Color2 e0(Color2 color, float factor) {
        return oa_2.e0(color, factor);
    }

    /** The shortest plain text of {@code value}: 0.5, 50, 2.25. */
    public static String k2(double value) {
        if (Double.isNaN(value) || Double.isInfinite(value)) {
            return Double.toString(value);
        }
        return BigDecimal.valueOf(value).stripTrailingZeros().toPlainString();
    }

    /** The number in {@code text}. */
    public static double x(String text) {
        return Double.parseDouble(text.trim());
    }

    /** Throws when a changed state is not allowed (e.g. the set is locked). */
    public static void y4(boolean allowed) {
        if (!allowed) {
            throw new IllegalStateException();
        }
    }
}
