package androidx.fragment.app;

import app.chart3.CommonUtils;
import app.io.ByteArrayBuffer;
import app.layout.HtmlWriter;
import app.layout.PacketBuffer;
import java.util.List;

/**
 * Engine helpers the build tool moved here: axis step checks, shape adjust fractions, end records
 * of the binary workbook and the stack steps of the formula renderers.
 */
public final class o_2 {
    private o_2() {
    }

    /**
     * How far the distance between the value at {@code index} and {@code value} lies from a whole
     * number of steps ({@code divisor} steps counted, {@code step} long each).
     */
    public static double offWholeSteps(List<?> values, int index, double value, double divisor, double step) {
        double gap = Math.abs(CommonUtils.toDouble(values.get(index)) - value);
        return Math.abs(gap - Math.round(gap / divisor) * step);
    }

    /** {@code value / divisor}: an adjust value as a fraction (21600 = whole). */
    public static float fraction(float value, float divisor) {
        return value / divisor;
    }

    /**
     * Writes a record with no payload: the record type at {@code at} of {@code header}, then
     * {@code sizeBytes} zero bytes of size; returns {@code index + step}.
     */
    public static int writeEmptyRecord(byte[] header, int at, int type, int sizeBytes, app.io.PacketBuffer out, byte[] record, int from, int index, int step) {
        int end = PacketBuffer.writeVarInt(header, at, type);
        out.write(record, from, end + sizeBytes - from);
        return index + step;
    }

    /** The entry {@code offset} places from the end (-1 = the last one). */
    public static Object relativeToEnd(List<?> list, int offset) {
        return list.get(list.size() + offset);
    }

    /** Drops the entry {@code back} places from the end (1 = the last one). */
    public static void removeFromEnd(List<?> list, int back) {
        list.remove(list.size() - back);
    }

    /** Writes the four texts as four lines. */
    public static void writeLines(HtmlWriter out, String first, String second, String third, String fourth) {
        out.writeLine(first);
        out.writeLine(second);
        out.writeLine(third);
        out.writeLine(fourth);
    }
}
