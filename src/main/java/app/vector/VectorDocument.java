package app.vector;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;

import graphics.compat.IntSize;
import graphics.compat.Rectangle;

/**
 * An enhanced metafile (EMF) being written: its bounds in device pixels, the reference device's size
 * in pixels and in millimetres (which fix the picture's frame), and its records. write puts the
 * header before the records and the end-of-file record after them.
 */
public final class VectorDocument {
    public final Rectangle bounds;
    public final IntSize devicePixels;
    public final IntSize deviceMillimetres;
    public final VectorOptions options;
    public final RecordList records = new RecordList();
    public final VectorContext context = new VectorContext();

    public VectorDocument(Rectangle bounds, IntSize devicePixels, IntSize deviceMillimetres, VectorOptions options) {
        this.bounds = bounds;
        this.devicePixels = devicePixels;
        this.deviceMillimetres = deviceMillimetres;
        this.options = options;
    }

    /** Device pixels per millimetre across and down. */
    public double pixelsPerMmX() {
        return (double) devicePixels.width / deviceMillimetres.width;
    }

    public double pixelsPerMmY() {
        return (double) devicePixels.height / deviceMillimetres.height;
    }

    public void write(OutputStream stream) throws IOException {
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        for (VectorRecord record : records) {
            record.writeTo(body);
        }
        // EMR_EOF: no palette entries, their offset, and this record's size again
        new VectorRecord(14, 0, 16, 20).writeTo(body);

        byte[] description = options.description.isEmpty() ? new byte[0]
                : (options.description + "\0\0").getBytes(StandardCharsets.UTF_16LE);
        int headerSize = 88 + ((description.length + 3) & ~3);
        ByteBuffer header = ByteBuffer.allocate(headerSize).order(ByteOrder.LITTLE_ENDIAN);
        header.putInt(1).putInt(headerSize);
        header.putInt(bounds.x).putInt(bounds.y).putInt(bounds.x + bounds.width - 1).putInt(bounds.y + bounds.height - 1);
        // the frame in hundredths of a millimetre
        header.putInt((int) Math.round(bounds.x * 100 / pixelsPerMmX()))
                .putInt((int) Math.round(bounds.y * 100 / pixelsPerMmY()))
                .putInt((int) Math.round((bounds.x + bounds.width) * 100 / pixelsPerMmX()))
                .putInt((int) Math.round((bounds.y + bounds.height) * 100 / pixelsPerMmY()));
        header.putInt(0x464D4520).putInt(0x10000);
        header.putInt(headerSize + body.size()).putInt(records.size() + 2);
        header.putShort((short) (context.maxHandle + 1)).putShort((short) 0);
        header.putInt(description.length / 2).putInt(description.length == 0 ? 0 : 88);
        header.putInt(0);
        header.putInt(devicePixels.width).putInt(devicePixels.height);
        header.putInt(deviceMillimetres.width).putInt(deviceMillimetres.height);
        header.put(description);
        stream.write(header.array());
        body.writeTo(stream);
        stream.flush();
    }
}
