package app.measure;

import app.graphics.IntPair;
import app.graphics.SizeF2;
import app.layout.AbstractCanvas;
import graphics.compat.Font;
import util.ViewFinder;

/** The axis title's measuring: the text turned by angle degrees, centred in the box. */
public final class TextMeasure {
    private TextMeasure() {
    }

    public static IntPair measureRotated(AbstractCanvas canvas, String text, int angle, Font font, SizeF2 box, int style) {
        return ViewFinder.measureInBounds(canvas, text, angle, font, box, style);
    }
}
