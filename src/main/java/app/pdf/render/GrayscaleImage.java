/*
 * Image XObject built from raw 8-bit gray pixels. writeDictionary emits the image dictionary with
 * width, height, DeviceGray and 8 bits per component, and writeContents copies the pixel bytes
 * into the body stream before the base class writes its own part.
 */
package app.pdf.render;

import app.io.SeekableStream;

public final class GrayscaleImage extends ObjectBase {
    public final byte[] pixels;
    public final int width;
    public final int height;

    public GrayscaleImage(PdfObjectContext context, byte[] pixels, int width, int height) {
        super(context, false);
        this.pixels = pixels;
        this.width = width;
        this.height = height;
    }

    // Writes the raw pixel bytes before the base content
    @Override
    public final void writeContents(PdfObjectWriter writer) {
        byte[] buffer = this.pixels;
        int count = buffer.length;
        ((SeekableStream) body.stream).write(buffer, 0, count);
        super.writeContents(writer);
    }

    // 8-bit gray image XObject dictionary
    @Override
    public final void writeDictionary(PdfObjectWriter writer) {
        writer.writeKeyValue("/Type", "/XObject");
        writer.writeKeyValue("/Subtype", "/Image");

        writer.writeIntEntry("/Width", this.width);
        writer.writeIntEntry("/Height", this.height);

        writer.writeKeyValue("/ColorSpace", "/DeviceGray");
        writer.writeIntEntry("/BitsPerComponent", 8);
    }
}
