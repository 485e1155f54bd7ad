package app.pdf.render;

import app.buffer.RandomAccessStream;
import app.graphics.Point3;
import java.nio.charset.StandardCharsets;

/**
 * Writes the text of PDF objects, dictionaries and their entries to a stream, one byte per
 * character.
 */
public class PdfOutputWriter {
    public final RandomAccessStream stream;

    public PdfOutputWriter(RandomAccessStream stream) {
        this.stream = stream;
    }

    public final void write(String text) {
        byte[] bytes = text.getBytes(StandardCharsets.ISO_8859_1);
        stream.write(bytes, 0, bytes.length);
    }

    public final void newLine() {
        write("\r\n");
    }

    public final void beginDictionary() {
        write("<<");
        newLine();
    }

    public final void endDictionary() {
        write(">>");
        newLine();
    }

    /** Writes a key whose value follows, as a dictionary or an array. */
    public final void writeKey(String key) {
        write(key);
        write(" ");
    }

    public final void writeKeyValue(String key, String value) {
        write(key);
        write(" ");
        write(value);
        newLine();
    }

    public final void writeRaw(String text) {
        write(text);
    }

    public final void writeIntEntry(String key, int value) {
        writeKeyValue(key, Integer.toString(value));
    }

    public final void writeNumberEntry(String key, float value) {
        writeKeyValue(key, formatNumber(value));
    }

    public final void writeReferenceEntry(String key, String reference) {
        writeKeyValue(key, reference);
    }

    /** A PDF real: no exponent, at most four decimals, trailing zeros dropped. */
    public static String formatNumber(float value) {
        if (value == (int) value) {
            return Integer.toString((int) value);
        }
        String text = new java.math.BigDecimal(value).setScale(4, java.math.RoundingMode.HALF_UP)
                .stripTrailingZeros().toPlainString();
        return text.equals("-0") ? "0" : text;
    }

    /** Appends "x y". */
    public static void appendPoint(Point3 point, StringBuilder builder) {
        builder.append(formatNumber(point.x)).append(' ').append(formatNumber(point.y));
    }

    /** Appends the points one after the other, separated by spaces. */
    public static void appendPoints(Point3[] points, StringBuilder builder) {
        for (int i = 0; i < points.length; i++) {
            if (i > 0) {
                builder.append(' ');
            }
            appendPoint(points[i], builder);
        }
    }

    /** Appends the values as a PDF array, e.g. [0 0 612 792]. */
    public static void appendTo(float[] values, StringBuilder builder) {
        builder.append('[');
        for (int i = 0; i < values.length; i++) {
            if (i > 0) {
                builder.append(' ');
            }
            builder.append(formatNumber(values[i]));
        }
        builder.append(']');
    }
}
