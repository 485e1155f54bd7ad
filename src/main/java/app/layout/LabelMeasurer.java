/*
 * Measures styled text segments for label layout. Each call to measureSegment turns one segment
 * into a LayoutBox, appends it to the inherited item list and moves a caller-held x cursor
 * forward. The inherited height field keeps the largest width measured so far.
 */
package app.layout;

import app.util.ListUtil;
import app.pdf.render.FontEntry;
import app.pdf.render.FontManager;
import app.text.ViewFinder;

public final class LabelMeasurer extends TextWidthCalculator {
    @Override
    public final float computeOffset(double d, float f) {
        throw null;
    }

    @Override
    public final float measureText(FontEntry fontEntry, String str, float f) {
        throw null;
    }

    public LabelMeasurer(boolean z, boolean[] zArr, float f, float f2,
            LineState lineState, float f3,
            double[] dArr) {
        super(z, zArr, f, f2, lineState, f3, dArr);
    }

    /**
     * cursor is an in/out array whose element 0 holds the running x position, so it needs at least
     * one element; ratios needs at least two.
     */
    public final void measureSegment(StyledText segment, float[] cursor) {
        FontManager fontManager = FontCache.get();
        String fontName = segment.style.getFontName();
        FontEntry fontEntry = fontManager.getEntry(
                segment.style.getFontId(),
                fontName);
        float scaledSize = ViewFinder
                .scaleSize(segment.style.getFontSize(), this.baseSize);
        float baseline = measureBaseline(fontEntry, scaledSize, segment);
        float measureFont = measureFont(fontEntry, segment);
        // The font metric is scaled by 72 over DEFAULT_PADDING and then by ratios[1]. With a
        // metric of 12, a padding of 96 and a ratio of 1.0, the advance is 12 * 72 / 96 = 9.
        float f = (measureFont * 72.0f) / TextWidthCalculator.DEFAULT_PADDING;
        double[] ratios = this.ratios;
        float f2 = f * (float) ratios[1];
        // Bold or italic text is measured at the scaled size times SCALE_FACTOR; plain text is
        // measured at the scaled size.
        float measureWidth = (!segment.style.isBold() && !segment.style.isItalic())
                ? fontEntry.measureWidth(segment.text, scaledSize)
                : fontEntry.measureWidth(segment.text, scaledSize * LayoutUtil2.SCALE_FACTOR);
        if (measureWidth > this.height) {
            this.height = measureWidth;
        }
        // The cursor moves before the box is built, so each box stores the x position after its
        // own advance.
        cursor[0] = cursor[0] + f2;
        ListUtil
                .addTo(new LayoutBox(segment, cursor[0], measureWidth, f2, baseline), this.items);
    }

    @Override
    public final float measureFont(FontEntry fontEntry, StyledText segment) {
        String fontName = segment.style.getFontName();
        float mapped = com.google.android.gms.internal.measurement.oa_2.fixedLineHeight(segment.style.getFontSize(), fontName);
        // A lookup result above -1 is used as a fixed line height for this size and font name; any
        // other result falls back to the inherited metric.
        if (mapped > -1.0f) {
            return mapped;
        }
        return super.measureFont(fontEntry, segment);
    }

    @Override
    public final float convert(double size, float zoom) {
        return ViewFinder.scaleSize(size, zoom);
    }

    @Override
    public final float measureChar(FontEntry fontEntry, int codePoint, float size) {
        return fontEntry.measureWidth(new String(Character.toChars(codePoint)), size);
    }

    @Override
    public final float measureString(FontEntry fontEntry, String text, float size) {
        return fontEntry.measureWidth(text, size);
    }
}
