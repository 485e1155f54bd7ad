package app.layout;

/**
 * The built-in table styles by number, as tables and the style collection keep a style name:
 * 1 to 21 TableStyleLight1..21, 22 to 49 TableStyleMedium1..28, 50 to 60 TableStyleDark1..11;
 * 0 is no style (none or TableStyleNone), 61 a name that is no built-in style (kept as text).
 */
public final class ValueCodec {
    private ValueCodec() {
    }

    public static int encode(String name) {
        if (name == null || name.isEmpty() || name.equalsIgnoreCase("TableStyleNone")) {
            return 0;
        }
        for (int code = 1; code <= 60; code++) {
            if (name.equalsIgnoreCase(decode(code))) {
                return code;
            }
        }
        return 61;
    }

    /** The name of a built-in style; null for 0 (no style) or a number that names none. */
    public static String decode(int code) {
        if (code >= 1 && code <= 21) {
            return "TableStyleLight" + code;
        }
        if (code >= 22 && code <= 49) {
            return "TableStyleMedium" + (code - 21);
        }
        if (code >= 50 && code <= 60) {
            return "TableStyleDark" + (code - 49);
        }
        return null;
    }

    public static int codeOf(String name) {
        return encode(name);
    }

    public static String nameOf(int code) {
        return decode(code);
    }
}
