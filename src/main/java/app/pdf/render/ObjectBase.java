package app.pdf.render;

import app.io.ByteArrayBuffer;
import java.util.zip.Deflater;

/**
 * A stream object: its dictionary entries come from writeDictionary, its data from the text and
 * bytes written to body. The data is Flate-compressed when asked, and encrypted when the document
 * is.
 */
public abstract class ObjectBase extends PdfObject {
    public final boolean compress;
    public final PdfOutputWriter body = new PdfOutputWriter(new ByteArrayBuffer());

    public ObjectBase(PdfObjectContext context, boolean compress) {
        super(context);
        this.compress = compress;
    }

    /** Adds one content operator line. */
    public final void writeLine(String text) {
        body.write(text);
        body.write("\n");
    }

    /** The entries of the stream dictionary besides /Length and /Filter. */
    public void writeDictionary(PdfObjectWriter writer) {
    }

    /** Writes the whole object: dictionary, then the data. */
    public void writeContents(PdfObjectWriter writer) {
        byte[] data = ((ByteArrayBuffer) body.stream).toByteArray();
        if (compress) {
            Deflater deflater = new Deflater();
            deflater.setInput(data);
            deflater.finish();
            ByteArrayBuffer packed = new ByteArrayBuffer(data.length / 2 + 64);
            byte[] chunk = new byte[8192];
            while (!deflater.finished()) {
                int n = deflater.deflate(chunk);
                packed.write(chunk, 0, n);
            }
            deflater.end();
            data = packed.toByteArray();
        }
        StandardSecurityHandler security = context.getSettings().standardSecurity;
        if (security != null) {
            data = security.encrypt(objectNumber, data);
        }
        writer.writeObjectHeader(this);
        writer.beginDictionary();
        writeDictionary(writer);
        writer.writeIntEntry("/Length", data.length);
        if (compress) {
            writer.writeKeyValue("/Filter", "/FlateDecode");
        }
        writer.endDictionary();
        writer.write("stream\r\n");
        writer.stream.write(data, 0, data.length);
        writer.write("\r\nendstream");
        writer.writeObjectFooter();
    }

    @Override
    public void writeTo(PdfObjectWriter writer) {
        writeContents(writer);
    }
}
