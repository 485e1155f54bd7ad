package app.pdf.render;

import app.graphics.Point3;
import app.graphics.Rect3;
import app.io.ByteArrayBuffer;
import app.io.DataReader;
import app.layout.Color2;
import java.nio.charset.Charset;

/**
 * Reads the fields of one Windows metafile record: 16-bit words, low byte first. A single point
 * is stored y before x, a point list x before y, a rectangle as bottom, right, top, left and a
 * bitmap place as height, width, y, x.
 */
public final class TextRun extends DataReader {

    public TextRun(ByteArrayBuffer buffer) {
        super(buffer);
    }

    public byte readByte() {
        byte[] one = readBytes(1);
        if (one.length < 1) {
            throw new IllegalStateException("Unable to read beyond the end of the stream.");
        }
        return one[0];
    }

    public boolean readFlag() {
        return readByte() != 0;
    }

    public int readUnsignedShort() {
        return readUInt16();
    }

    /** A COLORREF: red, green, blue and one unused byte. */
    public Color2 readColor() {
        int red = readByte() & 0xff;
        int green = readByte() & 0xff;
        int blue = readByte() & 0xff;
        readByte();
        return Color2.fromRgb(red, green, blue);
    }

    public Point3 readPoint() {
        float y = readShort();
        float x = readShort();
        return new Point3(x, y);
    }

    public Point3[] readPoints(int count) {
        Point3[] points = new Point3[count];
        for (int i = 0; i < count; i++) {
            float x = readShort();
            float y = readShort();
            points[i] = new Point3(x, y);
        }
        return points;
    }

    public Rect3 readBounds() {
        float bottom = readShort();
        float right = readShort();
        float top = readShort();
        float left = readShort();
        return new Rect3(left, top, right - left, bottom - top);
    }

    public Rect3 readRect() {
        float height = readShort();
        float width = readShort();
        float y = readShort();
        float x = readShort();
        return new Rect3(x, y, width, height);
    }

    /** count bytes in the font's charset, up to the first zero byte. */
    public String readString(int count, Charset charset) {
        byte[] bytes = readBytes(count);
        int length = 0;
        while (length < bytes.length && bytes[length] != 0) {
            length++;
        }
        return new String(bytes, 0, length, charset);
    }
}
