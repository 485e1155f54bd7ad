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

    @Override
    public float measureChar(FontEntry font, int codePoint, float size) {
        return font.measureWidth(new String(Character.toChars(codePoint)), size);
    }

    @Override
    public float measureString(FontEntry font, String text, float size) {
        return font.measureWidth(text, size);
    }
}
