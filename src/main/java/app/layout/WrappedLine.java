package app.layout;

import app.pdf.render.FontEntry;
import app.text.ViewFinder;

/** A line of a cell's text as the label layout breaks it: runs measured in their fonts at the zoom. */
public final class WrappedLine extends LineLayout2 {
    public WrappedLine(boolean firstLine, boolean[] forcedBreak, float width, float height, LineState state,
            float zoom, double[] weights) {
        super(firstLine, forcedBreak, width, height, state, zoom, weights);
    }

    @Override
    public float convert(double size, float zoom) {
        return ViewFinder.scaleSize(size, zoom);
    }

    /** A character's advance in pixels at dpi, as the line's box width is given (the placed runs are measured in points). */
    @Override
    public float measureChar(FontEntry font, int codePoint, float size) {
        return font.measureWidth(new String(Character.toChars(codePoint)), size) * dpi / 72f;
    }

    /** The font's line height in pixels at dpi, as the line's height is read (height x 72 / dpi). */
    @Override
    public float measureFont(FontEntry font, StyledText text) {
        return super.measureFont(font, text) * dpi / 72f;
    }

    @Override
    public float measureString(FontEntry font, String text, float size) {
        return font.measureWidth(text, size);
    }
}
