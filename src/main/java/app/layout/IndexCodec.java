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
}
