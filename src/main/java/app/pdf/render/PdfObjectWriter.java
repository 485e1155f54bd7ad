package app.pdf.render;

import app.io.SeekableStream;
import app.layout.StreamTarget;

public final class PdfObjectWriter extends PdfWriterBase {
    // object number -> byte offset of the object
    public final SparseObjectArray heap;

    public PdfObjectWriter(StreamTarget root) {
        super(root);
        this.heap = new SparseObjectArray();
        heap.put(0, 0x0);
    }

    public final void writeObjectHeader(PdfObject obj) {
        heap.put(obj.objectNumber, (int) ((SeekableStream) stream).getPosition());
        write(Integer.toString(obj.objectNumber));
        write(" 0 obj");
        newLine();
    }

    public final void writeObjectFooter() {
        write("\r\nendobj\r\n");
    }
}
