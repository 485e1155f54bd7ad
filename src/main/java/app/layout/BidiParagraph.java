package app.layout;

import java.util.Arrays;

/** The embedding levels of a paragraph of text by the Unicode bidirectional algorithm, from a given paragraph level. */
public final class BidiParagraph extends android.icu.text.Bidi {
    public BidiParagraph(char[] text, int length, byte paragraphLevel) {
        setPara(Arrays.copyOf(text, length), paragraphLevel, null);
    }
}
