package app.helpers;

import app.io.ByteArrayBuffer;
import app.layout.PacketBuffer;
import java.util.ArrayList;

/**
 * Small static helpers the spreadsheet engine shares: record headers of the binary workbook
 * format, the operand marks of the formula printer, text joining and linear blending.
 */
public final class SnackbarHelper {
    private SnackbarHelper() {
    }

    /**
     * Writes a record header with no payload: the record id as a variable-length integer at
     * offset, then sizeBytes zero bytes for the empty size (the array comes in zero-filled), and
     * puts the header bytes of target from targetOffset on the buffer.
     */
    public static void writeHeader(byte[] header, int offset, int id, int sizeBytes, app.io.PacketBuffer buffer,
            byte[] target, int targetOffset) {
        int end = PacketBuffer.writeVarInt(header, offset, id) + sizeBytes;
        buffer.write(target, targetOffset, end - targetOffset);
    }

    /** Records where the next operand starts in the output, and steps over its token bytes. */
    public static int markOperand(StringBuilder output, ArrayList positions, int pos, int tokenLength) {
        positions.add(output.length());
        return pos + tokenLength;
    }

    public static String concat(String first, String second) {
        return first + second;
    }

    /** Linear blend used for colour channels and anchors: (value - from) * factor + to. */
    public static float interpolate(float value, float from, float factor, float to) {
        return (value - from) * factor + to;
    }

    /** Sets the format as the style's slicer element of that number; gives a new format for the next one. */
    public static app.layout.CellFormat2 addPartFormat(app.layout.TableStyle2 style, int element,
            app.layout.CellFormat2 format, app.layout.Workbook2 workbook) {
        style.setPart(element, format);
        return new app.layout.CellFormat2(workbook);
    }

    /** interpolate, under the name the shape code (RoundedCornersContent) calls it by. */
    public static float lerp(float a, float b, float c, float d) {
        return interpolate(a, b, c, d);
    }

    /** The record header writer (writeHeader) by the name the chart sheet part writer calls. */
    public static final class TagWriter {
        private TagWriter() {
        }

        public static void writeTag(byte[] header, int offset, int id, int sizeBytes, ByteArrayBuffer buffer,
                byte[] target, int targetOffset) {
            writeHeader(header, offset, id, sizeBytes, buffer, target, targetOffset);
        }
    }
}
