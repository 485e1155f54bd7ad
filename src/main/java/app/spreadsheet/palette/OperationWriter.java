package app.spreadsheet.palette;

import app.geometry.Transform2D;
import graphics.compat.Point2;
import graphics.compat.Rectangle;
import graphics.compat.RgbColor;
import java.io.ByteArrayOutputStream;

/** Writes the payload of metafile records, little-endian, into a byte buffer. */
public final class OperationWriter {
    public final ByteArrayOutputStream buffer = new ByteArrayOutputStream();

    public final void write(int value) {
        buffer.write(value);
    }

    public final void writeByte(int value) {
        buffer.write(value);
    }

    public final void writeBytes(byte[] bytes) {
        buffer.write(bytes, 0, bytes.length);
    }

    public final void writeInt(int value) {
        buffer.write(value);
        buffer.write(value >> 8);
        buffer.write(value >> 16);
        buffer.write(value >> 24);
    }

    public final void writeFloat(float value) {
        writeInt(Float.floatToIntBits(value));
    }

    /** A POINTL. */
    public final void writePoint(Point2 point) {
        writeInt(point.x);
        writeInt(point.y);
    }

    public final void writePoints(int count, Point2[] points) {
        for (int i = 0; i < count; i++) {
            writePoint(points[i]);
        }
    }

    /** A RECTL: left, top, right, bottom. */
    public final void writeRect(Rectangle rect) {
        writeInt(rect.x);
        writeInt(rect.y);
        writeInt(rect.x + rect.width);
        writeInt(rect.y + rect.height);
    }

    /** An XFORM: the six coefficients as floats. */
    public final void writeTransform(Transform2D transform) {
        double[] values = new double[6];
        transform.getCoefficients(values);
        for (double value : values) {
            writeFloat((float) value);
        }
    }

    /** A COLORREF: red, green, blue, 0. */
    public final void writeObject(RgbColor color) {
        buffer.write(color.red());
        buffer.write(color.green());
        buffer.write(color.blue());
        buffer.write(0);
    }
}
