package com.google.android.gms.internal.ads;

import app.graphics.Rect2;
import app.graphics.Rect3;
import app.graphics.SizeF2;
import app.layout.AbstractCanvas;
import app.layout.Color2;
import graphics.compat.Font;
import com.google.android.gms.internal.measurement.oa_2;
import java.io.File;
import java.math.BigDecimal;
import java.util.List;
import java.util.Locale;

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

    /** Fraction of an ellipse's half-size left outside its inscribed rectangle: 1 - cos 45. */
    private static final float INSCRIBED_INSET = (float) (1.0 - Math.sqrt(0.5));

    /** The rectangle inscribed in the ellipse that fills {@code bounds} (where an ellipse's text goes). */
    public static Rect3 K(Rect3 bounds) {
        float dx = bounds.width / 2.0f * INSCRIBED_INSET;
        float dy = bounds.height / 2.0f * INSCRIBED_INSET;
        return new Rect3(bounds.x + dx, bounds.y + dy, bounds.width - dx * 2.0f, bounds.height - dy * 2.0f);
    }

    /** {@link #K(Rect3)} for a drawing rectangle. */
    public static Rect2 K(Rect2 bounds) {
        return Rect2.fromRect3(K((Rect3) bounds));
    }

    /** The size of {@code text} drawn in {@code font}. */
    public static SizeF2 j2(Font font, AbstractCanvas canvas, String text) {
        return canvas.measureString(text, font);
    }

    /** Appends {@code value} as decimal digits, zero-padded to {@code width} (a PDF cross-reference offset). */
    public static void f1(int value, int width, StringBuilder out) {
        String digits = Integer.toString(value);
        for (int i = digits.length(); i < width; i++) {
            out.append('0');
        }
        out.append(digits);
    }

    /**
     * Adds the font files (.ttf, .ttc, .otf) of the directories in {@code dirs} (separated by ';'
     * or the path separator) to {@code paths}; subdirectories too when {@code recursive}.
     */
    public static void u0(String dirs, Boolean recursive, List paths) {
        for (String dir : dirs.split(";|" + java.util.regex.Pattern.quote(File.pathSeparator))) {
            if (!dir.trim().isEmpty()) {
                addFonts(new File(dir.trim()), recursive, paths);
            }
        }
    }

    @SuppressWarnings("unchecked")
    private static void addFonts(File dir, boolean recursive, List paths) {
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            String name = file.getName().toLowerCase(Locale.ROOT);
            if (file.isDirectory()) {
                if (recursive) {
                    addFonts(file, true, paths);
                }
            } else if (name.endsWith(".ttf") || name.endsWith(".ttc") || name.endsWith(".otf")) {
                paths.add(file.getAbsolutePath());
            }
        }
    }
}
