package app.layout;

/** Pivot item keys to invariant text and back. */
public final class ValueFormat {
    private ValueFormat() {
    }

    public static int parseInt(String text) {
        return FontUtil.parseCode(text);
    }

    /** A byte key reads as unsigned, 0 to 255. */
    public static String formatByte(byte value) {
        return Integer.toString(value & 0xFF);
    }

    public static String formatShort(short value) {
        return FontUtil.formatShort(value);
    }

    public static String formatInt(int value) {
        return FontUtil.formatInt(value);
    }

    public static String formatLong(long value) {
        return Long.toString(value);
    }
}
