package app.layout;

/**
 * Puts a line of text in display order from its embedding levels (levels): order[i] is the index of
 * the character shown at place i; characters at right-to-left levels are mirrored ('(' shows as ')').
 */
public final class BidiReorderer {
    public byte[] levels;
    public int[] order;

    /** Reverses, from the highest level down to the lowest odd one, every run at that level or above, over places 0..last. */
    public void reorder(int last) {
        byte highest = 0;
        byte lowestOdd = Byte.MAX_VALUE;
        for (int i = 0; i <= last; i++) {
            byte level = this.levels[i];
            highest = (byte) Math.max(highest, level);
            if ((level & 1) != 0) {
                lowestOdd = (byte) Math.min(lowestOdd, level);
            }
        }
        for (int level = highest; level >= lowestOdd; level--) {
            int i = 0;
            while (i <= last) {
                if (this.levels[i] < level) {
                    i++;
                    continue;
                }
                int end = i;
                while (end + 1 <= last && this.levels[end + 1] >= level) {
                    end++;
                }
                for (int a = i, b = end; a < b; a++, b--) {
                    int t = this.order[a];
                    this.order[a] = this.order[b];
                    this.order[b] = t;
                }
                i = end + 1;
            }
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
