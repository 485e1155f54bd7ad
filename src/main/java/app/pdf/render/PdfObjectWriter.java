/*
 * Writes PDF object headers and footers, recording each object's byte offset by number; object 0
 * starts at offset 0.
 */
package app.pdf.render;

import app.buffer.RandomAccessStream;

public final class PdfObjectWriter extends PdfOutputWriter {
    // object number -> byte offset of the object
    public final SparseObjectArray offsets;

    public PdfObjectWriter(RandomAccessStream root) {
        super(root);
        this.offsets = new SparseObjectArray();
        offsets.put(0, 0x0);
    }

    public final void writeObjectHeader(PdfObject obj) {
        // The offset is taken before anything is written, so it points at the "N 0 obj" line.
        offsets.put(obj.objectNumber, (int) stream.getPosition());
        write(Integer.toString(obj.objectNumber));
        write(" 0 obj");
        newLine();
    }

    public final void writeObjectFooter() {
        write("\r\nendobj\r\n");
    }
}
