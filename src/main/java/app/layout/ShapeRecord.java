package app.layout;

/**
 * The properties of a form control (check box, option button, list, spinner, ...) as its record
 * writes them: each numbered option is written when the control's options word has the option's
 * bit set. The bits follow the order the options are written in.
 */
public final class ShapeRecord extends LayoutOptions {
    /** Option numbers in the order of their bits in the options word (bit 0 first). */
    private static final int[] OPTION_BITS = {
        14, 4, 3, 25, 1, 26, 27, 5, 8, 28, 29, 30, 31, 32, 33, 34, 35, 36, 37, 38, 39, 40, 16, 12, 2,
        7, 15, 9, 0, 41};

    public int option0;
    public int option3;
    public int option12;
    public String option16;
    public int option25;
    public byte option26;
    public byte option27;
    public int option28;
    public int option29;
    public int option30;
    public int option31;
    public int option32;
    public int option33;
    public int option34;
    public byte option35;
    public byte option36;
    public byte option37;
    public byte option38;
    public byte option39;
    public String option40;
    public String option41;
    /** The value of the cell the control is linked to, as text. */
    public String linkedValue;
    public int extFlags;
    public int extValue = -1;

    /** The bit of the options word that holds the given option; 0 for an option this record lacks. */
    public static int getOptionMask(int option) {
        for (int bit = 0; bit < OPTION_BITS.length; bit++) {
            if (OPTION_BITS[bit] == option) {
                return 1 << bit;
            }
        }
        return 0;
    }

    public static int lookup(int option) {
        return getOptionMask(option);
    }

    public static int optionMask(int option) {
        return getOptionMask(option);
    }

    public static int maskFor(int option) {
        return getOptionMask(option);
    }
}
