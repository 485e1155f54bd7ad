package app.layout;

/** Small helpers of the OpenDocument writers: numbers and colours as attribute text. */
public final class OdsUtil {
    /** Points per inch, the unit the page attributes are written in. */
    public static final float unitScale = 72f;

    public static String format(int value) {
        return Integer.toString(value);
    }

    public static boolean isEmpty(String text) {
        return text == null || text.isEmpty();
    }

    /** The colour as #rrggbb. */
    public static String toColorString(Colour colour) {
        return String.format("#%06x", colour.rgb & 0xffffff);
    }
}
