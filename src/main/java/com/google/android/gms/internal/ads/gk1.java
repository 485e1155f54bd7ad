package com.google.android.gms.internal.ads;

import app.layout.ChartContext;
import com.lowagie.text.Font;

/**
 * Helpers the build tool moved here: scaled and centring offsets of the chart and shape geometry,
 * the aligned read position of control data and the PDF font family of a stored family name.
 */
public final class gk1 {
    private gk1() {
    }

    /** {@code a * b / c + d}. */
    public static double productOverPlus(double a, double b, double c, double d) {
        return a * b / c + d;
    }

    /** {@code (a - b) / c + d}: places a length b centred (c = 2) in a length a that starts at d. */
    public static float centred(float a, float b, float c, float d) {
        return (a - b) / c + d;
    }

    /** {@code position + width * factor}, width being the label's line width. */
    public static float offsetByLineWidths(ChartContext label, float factor, float position) {
        return label.getStyle().getWidth() * factor + position;
    }

    /** {@code position} plus the padding that aligns {@code at - base} to {@code size} bytes. */
    public static int plusPadding(int at, int base, int size, int position) {
        return zi.paddingTo(at - base, size) + position;
    }

    /** The PDF font family of a family name as stored in the settings ("TIMES_ROMAN", ...). */
    public static int pdfFontFamily(String name) {
        switch (name) {
            case "COURIER": return Font.COURIER;
            case "HELVETICA": return Font.HELVETICA;
            case "TIMES_ROMAN": return Font.TIMES_ROMAN;
            case "SYMBOL": return Font.SYMBOL;
            case "ZAPFDINGBATS": return Font.ZAPFDINGBATS;
            default: return Font.UNDEFINED;
        }
    }
}
