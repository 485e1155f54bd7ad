package app.layout;

/** The error values a pivot cache keeps as error items instead of text. */
public final class IndexCodec {
    private static final String[] ERRORS = {"#NULL!", "#DIV/0!", "#VALUE!", "#REF!", "#NAME?", "#NUM!", "#N/A"};
    private static final int[] CODES = {0x00, 0x07, 0x0F, 0x17, 0x1D, 0x24, 0x2A};

    private IndexCodec() {
    }

    /**
     * Whether the text reads as an error value, in any case; text[0] is set when it does only in
     * another case than the error's own (then it is kept as text).
     */
    public static boolean isSimple(String value, boolean[] text) {
        for (String error : ERRORS) {
            if (error.equalsIgnoreCase(value)) {
                text[0] = !error.equals(value);
                return true;
            }
        }
        return false;
    }

    /** The code of an error value (#N/A is 0x2A), or that of #VALUE! for other text. */
    public static int errorCode(String value) {
        for (int i = 0; i < ERRORS.length; i++) {
            if (ERRORS[i].equalsIgnoreCase(value)) {
                return CODES[i];
            }
        }
        return 0x0F;
    }

    /**
     * The code a revision-log cell change gives a value's type (its reader's inverse): 1 a whole
     * number (type 6), 2 a double (1), 3 text (4), 4 a boolean or error (2, 3), 5 a formula (5).
     */
    public static int encode(int type) {
        switch (type) {
            case 6:
                return 1;
            case 1:
                return 2;
            case 4:
                return 3;
            case 2:
            case 3:
                return 4;
            case 5:
                return 5;
            default:
                return 0;
        }
    }

    /** encode, as the binary revision writer calls it. */
    public static int toTypeCode(int type) {
        return encode(type);
    }
}
