package app.layout;

import app.pdf.render.DisplayInfo;
import app.pdf.render.FontEntry;
import app.graphics.SizeF2;
import java.util.ArrayList;

public abstract class TextWidthCalculator {
    /**
     * Read from DisplayInfo once, when the class loads.
     */
    public static final float DEFAULT_PADDING = DisplayInfo.unit();
    public final boolean bold;
    public final boolean[] flags;
    public final float minWidth;
    public final float maxWidth;
    public final double[] ratios;
    public float width = 0.0f;
    public float height = 0.0f;
    public float offsetX = 0.0f;
    public float offsetY = 0.0f;
    public float scale = 0.0f;
    public float lastWidth = 0.0f;
    public boolean visible = false;
    public final float baseSize;
    public final LineState styleRef;
    public ArrayList items;
    public SizeF2 holder;

    public TextWidthCalculator(boolean bold, boolean[] flags, float minWidth, float maxWidth,
                               LineState styleRecord, float baseSize, double[] ratios) {
        this.bold = bold;
        this.flags = flags;
        this.minWidth = minWidth;
        this.maxWidth = maxWidth;
        this.ratios = ratios;
        this.matrix = ratios;
        this.baseSize = baseSize;
        this.styleRef = styleRecord;
        this.items = new ArrayList();
        this.holder = new SizeF2();
        this.keepLeadingSpace = bold;
    }

    /**
     * Measures the digits 0 to 9 in the given font and returns a width derived from their average.
     */
    public static int measureDigits(float f, int i, String str) {
        // Converts point size to pixels at 96 dpi, rounded. E.g. 11 pt: (20*11*96 + 720) / 1440 =
        // 15.
        int i2 = -(int) ((20.0f * f * 96 + 720.0f) / 1440.0f);
        int[] widths = new int[10];
        FontEntry font = FontCache.getInstance().getFont(i, str);
        // Character codes 48 to 57 are the digits '0' to '9'.
        for (int i4 = 48; i4 < 58; i4++) {
            widths[i4 - 48] = font.glyph(Math.abs(i2), (char) i4, (int) f, font.style).width;
        }
        int i5 = widths[0];
        int i6 = 0;
        for (int i7 = 0; i7 < 10; i7++) {
            int i8 = widths[i7];
            i6 += i8;
            if (i5 < i8) {
                i5 = i8;
            }
        }
        // Integer division rounds the average up, then rounds up to a multiple of four. E.g. a sum
        // of 75 gives 84/10 = 8, then (8+3)/4 = 2, so 2 * DEFAULT_PADDING.
        int i9 = i6 + 9;
        float f2 = (i9 / 10 + 3) / 4 * DEFAULT_PADDING;
        float density = DisplayInfo.density;
        return (int) (f2 / 96.0f + 0.5);
    }

    /** The width of a text in a font at 10 points, regular, in the units the column width pass sums (the width of three spaces is one indent step). */
    public static int measure(String text, String fontName) {
        FontEntry font = Fonts.manager().getEntry(0, fontName);
        float width = 0;
        for (int i = 0; i < text.length(); i++) {
            width += font.charWidth(10.0F, text.charAt(i), 0);
        }
        return (int) width;
    }

    public abstract float convert(double d, float f);

    /**
     * Scales the font extent from font units to size f, then applies adjustments for a few named
     * font families.
     */
    public final float measureText(FontEntry font, float f, StyledText styledText) {
        float f2;
        float f3 = font.extent / (((float) font.unitSize) / f);
        String name = styledText.style.getName();
        if (name.equals("Lucida Sans Unicode")) {
            f2 = (f3 * 2.0f) / 3.0f;
        } else if (name.equals("Arial Narrow")) {
            CellFormat2 cellFormat = this.styleRef.format;
            // For this family, format type 9 adds baseSize once, and twice when the format is
            // expanded.
            if (cellFormat != null && cellFormat.getType() == 9) {
                float f4 = this.baseSize * 1.0f;
                f3 += f4;
                if (this.styleRef.format.isExpanded()) {
                    f3 += f4;
                }
            }
            f2 = f3;
        } else if (name.equals("IDAutomationHC39M Free Version")) {
            f2 = f3 * 2.7f;
        } else {
            if (name.equals("Georgia")) {
                f3 += this.baseSize * 1.25f;
            }
            f2 = f3;
        }
        return f2;
    }

    public abstract float measureChar(FontEntry font, int i, float f);

    public float measureFont(FontEntry font, StyledText styledText) {
        return FontEntry.measure(styledText.style.getName(), (float) styledText.style.getSize(), styledText.style.getFlags()).height;
    }

    public abstract float measureString(FontEntry font, String str, float f);

    /** The pixels per inch a line's height is measured at. */
    public static final float dpi = DisplayInfo.density;
    /** The tallest line extent of the runs placed. */
    public float maxExtent;

    /** The first line keeps the leading blanks of its text (bold: the line is the first). */
    public final boolean keepLeadingSpace;

    /** A run's font size at the zoom (convert). */
    public final float scaledSize(double size, float zoom) {
        return convert(size, zoom);
    }

    /** The advance of a code point (measureChar). */
    public final float glyphAdvance(FontEntry font, int codePoint, float size) {
        return measureChar(font, codePoint, size);
    }

    /** The height a run's font takes on the line (its font extent, measureText). */
    public final float lineExtent(FontEntry font, float size, StyledText text) {
        return measureText(font, size, text);
    }

    /** The width of a text (measureString). */
    public float measureText(FontEntry font, String text, float size) {
        return measureString(font, text, size);
    }

    /** A run's font size at the zoom (convert), under the name the label measurer overrides. */
    public float computeOffset(double size, float zoom) {
        return convert(size, zoom);
    }

    /** The height a run's font takes on the line (measureText), as the label measurer reads it. */
    public final float measureBaseline(FontEntry font, float size, StyledText text) {
        return measureText(font, size, text);
    }

    /** The ratios, as the vertical text layout reads them. */
    public final double[] matrix;
}
