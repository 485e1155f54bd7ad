/*
 * Holds one image's encoded bytes for drawing. The constructor writes the bytes into a FontInput
 * buffer and computes their CRC32 checksum once. size() rewinds that buffer and detects the format
 * code that ContentStreamWriter.visitPath switches on, and accept dispatches to visitPath.
 */
package app.pdf.render;

import java.util.HashMap;
import java.util.zip.CRC32;

import app.layout.ImageFormats;
import app.font.FontInput;
import app.graphics.Point3;
import app.graphics.SizeF2;
import app.text.ViewFinder;
import app.io.ByteArrayBuffer;
import app.io.SeekableStream;

public final class ImageStream extends ContentOperation {
    public final Point3 position;
    public SizeF2 bounds;
    public final FontInput encoder;

    public final long checksum;

    public ImageStream(Point3 position, SizeF2 bounds, byte[] bytes) {
        this.position = position;
        this.bounds = bounds;

        HashMap registry = PdfSettings.registry;
        this.encoder = new FontInput(3);

        encoder.write(bytes);

        CRC32 crc = new CRC32();
        crc.update(bytes);
        // The checksum covers only the bytes given here; later changes to bounds do not affect it.
        this.checksum = crc.getValue();
    }

    /**
     * Get the image format.
     */
    public final int size() {
        ByteArrayBuffer stream = (ByteArrayBuffer) encoder.buffer;
        // Rewinding lets detection start at the first byte, whatever position an earlier read left
        // behind.
        stream.position = 0;
        return ImageFormats.detectFormatFromStream(stream);
    }

    public static ImageStream fromStream(Point3 position, SizeF2 bounds, SeekableStream stream) {
        byte[] bytes = ViewFinder.readAll(stream, false);
        return new ImageStream(position, bounds, bytes);
    }

    @Override
    public final void accept(ElementVisitor visitor) {
        visitor.visitPath(this);
    }

    /**
     * Get the encoded image bytes.
     */
    public final byte[] toBytes() {
        return encoder.toByteArray();
    }

    public final PageSize toBitmap() {
        // Dimensions are read from the encoded bytes themselves, not from bounds.
        return ImageFormats.getDimensions(encoder.toByteArray());
    }
}
