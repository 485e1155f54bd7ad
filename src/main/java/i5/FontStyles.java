package i5;

import java.awt.font.TextAttribute;
import java.util.Map;

/** Font style bits (1 bold, 2 italic, 4 underline, 8 strikeout) as text attributes. */
public final class FontStyles {
    private FontStyles() {
    }

    public static void apply(Map attributes, int style) {
        attributes.put(TextAttribute.WEIGHT, (style & 1) != 0 ? TextAttribute.WEIGHT_BOLD : TextAttribute.WEIGHT_REGULAR);
        attributes.put(TextAttribute.POSTURE, (style & 2) != 0 ? TextAttribute.POSTURE_OBLIQUE : TextAttribute.POSTURE_REGULAR);
        if ((style & 4) != 0) {
            attributes.put(TextAttribute.UNDERLINE, TextAttribute.UNDERLINE_ON);
        }
        if ((style & 8) != 0) {
            attributes.put(TextAttribute.STRIKETHROUGH, TextAttribute.STRIKETHROUGH_ON);
        }
    }
}
