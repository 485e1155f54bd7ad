/*
 * Stores cell text as a char array plus an optional array of packed runs, each naming a position
 * in the text where a character is inserted when the text is built. With no runs the text comes
 * back as stored; with runs, buildText splices in the run characters and can repeat one flagged
 * run's character a requested number of times. setSingleRun uses this to show a cell as nothing
 * but '#' signs.
 */
package app.layout;

public final class RichTextBuffer {

    public static final char[] XEmpty_string = new char[0];
    public static final int[] XDefault_runs = { packRun(true, 0, '#') };
    /**
     * Each int is packed as by packRun; its length bits hold the index in chars before which the
     * run's character is inserted.
     */
    public int[] runs;
    public int style;
    public char[] chars;
    public boolean complex;
    /** The value does not fit and shows as '#' signs (setSingleRun). */
    public boolean overflow;

    public RichTextBuffer() {
        this.style = 7;
        this.chars = XEmpty_string;
        new Color2();
        this.complex = false;
    }

    /**
     * Drops runs as well as the text, so toStringWith again returns the stored text unchanged.
     */
    public final void reset() {
        this.style = 7;
        this.chars = XEmpty_string;
        new Color2();
        this.complex = false;
        this.runs = null;
        this.overflow = false;
    }

    /**
     * Example: buildText(3, false) then sizes the output as 0 + 1 - 1 + 3 = 3 and fills it with
     * "###".
     */
    public final void setSingleRun() {
        this.overflow = true;
        this.complex = true;
        this.style = 1;
        this.chars = XEmpty_string;
        this.runs = XDefault_runs;
    }

    public final char[] buildText(int n, boolean bl) {
        if (this.runs == null) {
            return this.chars;
        }
        if (n < 0) {
            n = 0;
        }
        // n2 counts all runs and n3 the flagged ones; every flagged run is left out of the size,
        // and n characters are added once if any exist.
        int n2 = 0;
        int n3 = 0;
        for (int i = 0; i < this.runs.length; i++) {
            if (this.hasFormatFlag(i)) {
                ++n3;
            }
            ++n2;
        }
        // Example: chars "12" with one plain run at 1 holding 'x' gives size 3 and output "1x2".
        int n4 = this.chars.length + (n3 > 0 ? n2 - n3 + n : n2);
        char[] cArray = new char[n4];
        int n5 = this.chars.length;
        // With n below 1 every flagged run is skipped, matching the size computed above.
        if (n < 1) {
            n3 = 0;
        }
        int n6 = this.runs.length - 1;
        // Walks runs from last to first while filling the output from its end; runs must hold
        // ascending positions within chars for the copied slices to line up.
        while (n6 > -1) {
            boolean bl2 = false;
            if (this.hasFormatFlag(n6)) {
                if (n3 < 1) {
                    --n6;
                    continue;
                }
                bl2 = true;
                // Only the highest-index flagged run is expanded; clearing n3 makes any earlier
                // flagged run skip.
                n3 = 0;
            }
            int n7 = this.getRunLength(n6);
            int n8 = n5 - n7;
            if (n8 > 0) {
                System.arraycopy(this.chars, n7, cArray, n4 - n8, n8);
            }
            n4 -= n8;
            if (bl2) {
                char c = (char) (65535 & this.runs[n6]);
                for (int i = 0; i < n; i++) {
                    cArray[--n4] = c;
                }
            } else {
                // With bl set, each plain run inserts a space instead of its own character.
                cArray[--n4] = bl ? (char) 32 : (char) (65535 & this.runs[n6]);
            }
            n5 = n7;
            --n6;
        }
        if (n5 > 0) {
            System.arraycopy(this.chars, 0, cArray, 0, n5);
        }
        return cArray;
    }

    // Packs a run: flag in bit 31, length in bits 16-30, character in the low 16 bits.
    public static int packRun(boolean bl, int n, char c) {
        int n2 = 0;
        if (bl) {
            n2 |= Integer.MIN_VALUE;
        }
        n2 |= n << 16;
        return n2 | c;
    }

    public final String toStringWith(int n, boolean bl) {
        if (this.runs == null) {
            return this.toText();
        }
        return new String(this.buildText(n, bl));
    }

    /** toStringWith under the name the cell text layout calls it by. */
    public final String format(int n, boolean bl) {
        return toStringWith(n, bl);
    }

    public final void setRunLength(int n, int n2) {
        int[] nArray = this.runs;
        // Keeps the flag and character bits and replaces bits 16-30; the length must stay below
        // 32768 to leave the flag bit alone.
        nArray[n] = n2 << 16 | (nArray[n] &= 0x8000ffff);
    }

    public final boolean hasFormatFlag(int n) {
        return (this.runs[n] & Integer.MIN_VALUE) != 0;
    }

    public final void setText(String string, int n) {
        this.style = n;
        this.chars = string.toCharArray();
    }

    public final int getRunLength(int n) {
        // Masking off the flag before shifting keeps the result between 0 and 32767.
        return (this.runs[n] & Integer.MAX_VALUE) >> 16;
    }

    public final boolean isEmpty() {
        return this.chars.length < 1;
    }

    public final String toText() {
        if (this.chars.length < 1) {
            return "";
        }
        return new String(this.chars);
    }

    public final int size() {
        if (this.runs == null) {
            return 0;
        }
        return this.runs.length;
    }

    /** Appends text to the buffer's text and gives the buffer the style. */
    public final void append(String string, int n) {
        this.style = n;
        this.chars = this.chars.length == 0 ? string.toCharArray() : (new String(this.chars) + string).toCharArray();
    }

    /** append under the name the date formats call it by. */
    public final void appendRun(String string, int n) {
        append(string, n);
    }

    /** setText under the name the affixed number formats call it by. */
    public final void setValue(String string, int n) {
        setText(string, n);
    }
}
