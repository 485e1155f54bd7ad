package androidx.datastore.preferences.protobuf;

import app.drawing.PathData;
import app.layout.XmlWriter;

/**
 * Engine helpers the build tool moved here: shape coordinates, a copy into a record buffer, joined
 * texts and an empty XML element with one attribute.
 */
public final class i_2 {
    private i_2() {
    }

    /** {@code start + length - inset + offset}: the far-side position of a corner of size inset. */
    public static float farSide(float start, float length, float inset, float offset) {
        return start + length - inset + offset;
    }

    /**
     * Starts a box's outline at ({@code x}, {@code y}) and draws its top edge, {@code width} long,
     * from {@code left}; returns the right end.
     */
    public static float startBoxOutline(PathData path, float x, float y, float width, float left, float top) {
        path.moveTo(x, y);
        float right = left + width;
        path.lineTo(right, top);
        return right;
    }

    /**
     * Copies {@code count} bytes of {@code source} from {@code from} to {@code at + skip} of
     * {@code target}; returns {@code position + step}.
     */
    public static int copyBytes(int at, int skip, byte[] source, int from, byte[] target, int count, int position, int step) {
        System.arraycopy(source, from, target, at + skip, count);
        return position + step;
    }

    /** The four parts joined. */
    public static String join(Object first, Object second, Object third, Object fourth) {
        return "" + first + second + third + fourth;
    }

    /** Appends both parts to the builder and returns its whole text. */
    public static String appendAndGet(StringBuilder builder, Object value, String end) {
        builder.append(value);
        builder.append(end);
        return builder.toString();
    }

    /** Writes an empty element {@code name} with one attribute. */
    public static void writeEmptyElement(XmlWriter writer, String namespace, String name, String attribute, String value) {
        writer.startElement(namespace, name);
        writer.attribute(attribute, value);
        writer.endElement();
    }

    /** {@code |shift| * factor + start + offset}. */
    public static float absProductPlus(float shift, float factor, float start, float offset) {
        return Math.abs(shift) * factor + start + offset;
    }
}
