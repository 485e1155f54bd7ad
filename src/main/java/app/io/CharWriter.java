package app.io;

/** Appends characters of a pattern to a builder. */
public final class CharWriter {
    private CharWriter() {
    }

    public static void append(StringBuilder builder, char c) {
        builder.append(c);
    }

    /** Appends chars[start] up to, not including, chars[end]. */
    public static void appendRange(int start, int end, StringBuilder builder, char[] chars) {
        builder.append(chars, start, end - start);
    }
}
