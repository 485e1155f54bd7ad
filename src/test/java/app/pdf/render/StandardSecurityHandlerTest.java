package app.pdf.render;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import app.buffer.RandomAccessStream;
import app.layout.PdfSecurity;
import com.lowagie.text.exceptions.BadPasswordException;
import com.lowagie.text.pdf.PdfReader;
import com.lowagie.text.pdf.PdfWriter;
import com.lowagie.text.pdf.parser.PdfTextExtractor;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import org.junit.Test;

/**
 * A document written by the engine's object writer, its page content compressed and encrypted by its
 * standard security handler with the keys a reader derives from the passwords, opens in OpenPDF
 * with the user password and not without it.
 */
public class StandardSecurityHandlerTest {
    @Test
    public void readerOpensTheEncryptedDocumentOnlyWithAPassword() throws Exception {
        PdfSettings settings = new PdfSettings();
        settings.title = "Quarterly sheet";
        MemoryStream out = new MemoryStream();
        PdfDocument doc = new PdfDocument(out, settings);
        PdfSecurity security = new PdfSecurity();
        security.userPassword = "user1";
        security.ownerPassword = "owner1";
        StandardSecurityHandler handler = new StandardSecurityHandler(doc, security);
        settings.standardSecurity = handler;

        com.lowagie.text.pdf.PdfEncryption keys = new com.lowagie.text.pdf.PdfEncryption();
        keys.setCryptoMode(PdfWriter.STANDARD_ENCRYPTION_128, 128);
        keys.setupAllKeys("user1".getBytes(), "owner1".getBytes(), PdfWriter.ALLOW_PRINTING);
        System.arraycopy(field(keys, "documentID"), 0, doc.fileId, 0, 16);
        handler.encryptionKey = field(keys, "mkey");
        handler.ownerValue = field(keys, "ownerKey");
        System.arraycopy(field(keys, "userKey"), 0, handler.userValue, 0, 32);
        Field perms = keys.getClass().getDeclaredField("permissions");
        perms.setAccessible(true);
        handler.permissions = perms.getInt(keys);

        PdfObjectContext ctx = doc.context;
        PdfObject font = raw(ctx, "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>");
        ObjectBase content = new ObjectBase(ctx, true) {
        };
        content.writeLine("BT /F1 12 Tf 20 100 Td (Total 42) Tj ET");
        PdfObject page = raw(ctx, "<< /Type /Page /Parent " + doc.pageTree.getReference()
                + " /MediaBox [0 0 200 200] /Resources << /Font << /F1 " + font.getReference()
                + " >> >> /Contents " + content.getReference() + " >>");
        doc.pageTree.pageList.add(page.getReference());
        doc.catalog.objects.add(page);
        doc.catalog.objects.add(font);
        doc.catalog.objects.add(content);
        doc.info.writeTo(doc.writer);
        doc.catalog.writeTo(doc.writer);

        byte[] pdf = finish(doc, out);

        PdfReader reader = new PdfReader(pdf, "user1".getBytes());
        assertTrue(reader.isEncrypted());
        assertEquals("Quarterly sheet", reader.getInfo().get("Title"));
        assertTrue(new PdfTextExtractor(reader).getTextFromPage(1).contains("Total 42"));
        assertTrue(new PdfReader(pdf, "owner1".getBytes()).isOpenedWithFullPermissions());
        try {
            new PdfReader(pdf);
            fail("opened without a password");
        } catch (BadPasswordException expected) {
        }
    }

    /** Writes the cross-reference table and trailer as the content writer's visitEnd does. */
    static byte[] finish(PdfDocument doc, MemoryStream out) {
        PdfObjectContext ctx = doc.context;
        PdfObjectWriter w = doc.writer;
        long xref = out.getPosition();
        w.write("xref\r\n0 " + w.offsets.size + "\r\n0000000000 65535 f\r\n");
        for (int i = 1; i < w.offsets.size; i++) {
            w.write(String.format("%010d 00000 n\r\n", (Integer) w.offsets.valueAt(i)));
        }
        String encrypt = doc.settings.standardSecurity == null ? ""
                : " /Encrypt " + ctx.getEncryptDictionary().getReference();
        w.write("trailer\r\n<< /Size " + w.offsets.size + " /Root " + doc.catalog.getReference() + " /Info "
                + doc.info.getReference() + encrypt + " /ID [<" + PdfDocument.toHex(doc.fileId) + "><"
                + PdfDocument.toHex(doc.instanceId) + ">] >>\r\nstartxref\r\n" + xref + "\r\n%%EOF");
        return out.bytes.toByteArray();
    }

    static PdfObject raw(PdfObjectContext ctx, String dictionary) {
        return new PdfObject(ctx) {
            @Override
            public void writeTo(PdfObjectWriter writer) {
                writer.writeObjectHeader(this);
                writer.write(dictionary);
                writer.writeObjectFooter();
            }
        };
    }

    private static byte[] field(Object owner, String name) throws Exception {
        Field f = owner.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return (byte[]) f.get(owner);
    }

    /** An in-memory, append-only stream for the writer. */
    static final class MemoryStream implements RandomAccessStream {
        final ByteArrayOutputStream bytes = new ByteArrayOutputStream();

        public boolean canRead() { return false; }
        public boolean canSeek() { return false; }
        public long getPosition() { return bytes.size(); }
        public void setPosition(long pos) { throw new UnsupportedOperationException(); }
        public long getLength() { return bytes.size(); }
        public void setLength(long length) { throw new UnsupportedOperationException(); }
        public byte[] toByteArray() { return bytes.toByteArray(); }
        public RandomAccessStream snapshot() { throw new UnsupportedOperationException(); }
        public InputStream getReader() { throw new UnsupportedOperationException(); }
        public OutputStream getOutputStream() { return bytes; }
        public InputStream newReader() { throw new UnsupportedOperationException(); }
        public int read() { throw new UnsupportedOperationException(); }
        public int read(byte[] buffer, int offset, int count) { throw new UnsupportedOperationException(); }
        public long skipBytes(long n) { throw new UnsupportedOperationException(); }
        public void write(byte[] buffer, int offset, int count) { bytes.write(buffer, offset, count); }
        public void writeByte(byte b) { bytes.write(b); }
        public void flush() { }
        public void close() { }
    }
}
