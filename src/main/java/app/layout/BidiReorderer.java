package app.layout;

/**
 * Puts a line of text in display order from its embedding levels (levels): order[i] is the index of
 * the character shown at place i; characters at right-to-left levels are mirrored ('(' shows as ')').
 */
public final class BidiReorderer {
    public byte[] levels;
    public int[] order;

    /** Puts places 0..last in display order by their levels (ICU's visual reordering). */
    public void reorder(int last) {
        int[] visual = android.icu.text.Bidi.reorderVisual(java.util.Arrays.copyOf(this.levels, last + 1));
        if (visual == null) {
            return;
        }
        int[] logical = java.util.Arrays.copyOf(this.order, visual.length);
        for (int i = 0; i < visual.length; i++) {
            this.order[i] = logical[visual[i]];
        }
    }

    /** Mirrors the characters at right-to-left levels. */
    public void applyTo(char[] text) {
        for (int i = 0; i < text.length && i < this.levels.length; i++) {
            if ((this.levels[i] & 1) != 0) {
                text[i] = (char) android.icu.lang.UCharacter.getMirror(text[i]);
            }
        }
    }
}
