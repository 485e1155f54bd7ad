package app.pdf.render;

import app.buffer.RandomAccessStream;
import h5.NamedTable;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import xref.ReferenceTable;

/**
 * A PDF document being written: its object context and writer, catalog, page tree, information
 * dictionary, resources and file identifier.
 */
public final class PdfDocument {
    /** The page being written, between visitRect and visitDone. */
    public PageWriter page;
    public final PdfSettings settings;
    public final PdfObjectContext context;
    public final PdfObjectWriter writer;
    public final ResourceDictionary resources;
    public final NamedTable colorSpaces = new NamedTable();
    public final PdfPageTree pageTree;
    public final Catalog catalog;
    public final Info info;
    /** The named destinations, the catalog's /Dests. */
    public final NameTree nameTree;
    /** The first part of /ID; the security handler keys with it. */
    public final byte[] fileId = new byte[16];
    public final byte[] instanceId;
    public PdfEncryption encryption;
    /** Objects written at the end, and the references to them resolved then. */
    public final ReferenceTable references = new ReferenceTable();
    /** An object written after the catalog, when there is one. */
    public PdfObject mappings;
    /** Whether visitEnd closes the stream. */
    public boolean closeOutput;

    public PdfDocument(RandomAccessStream stream, PdfSettings settings) {
        this.settings = settings;
        new SecureRandom().nextBytes(fileId);
        instanceId = fileId.clone();
        context = new PdfObjectContext(this);
        writer = new PdfObjectWriter(stream);
        writer.write("%PDF-1.4");
        writer.newLine();
        // a comment of bytes above 127 marks the file as binary
        writer.write("%\u00e2\u00e3\u00cf\u00d3");
        writer.newLine();
        resources = new ResourceDictionary(context);
        pageTree = new PdfPageTree(context);
        catalog = new Catalog(context, pageTree);
        nameTree = catalog.nameDirectory.names = new NameTree(context);
        info = new Info(context);
    }

    public static String toHex(byte[] bytes) {
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            sb.append(Character.forDigit((b >> 4) & 15, 16)).append(Character.forDigit(b & 15, 16));
        }
        return sb.toString().toUpperCase();
    }

    /**
     * A text string of the object as a hex string: PDFDocEncoding when every character fits a
     * byte, else UTF-16BE with its byte order mark; encrypted when the document is.
     */
    public static String textString(PdfObject owner, String text) {
        boolean latin = true;
        for (int i = 0; i < text.length(); i++) {
            latin &= text.charAt(i) < 256;
        }
        byte[] bytes;
        if (latin) {
            bytes = text.getBytes(StandardCharsets.ISO_8859_1);
        } else {
            byte[] utf16 = text.getBytes(StandardCharsets.UTF_16BE);
            bytes = new byte[utf16.length + 2];
            bytes[0] = (byte) 0xFE;
            bytes[1] = (byte) 0xFF;
            System.arraycopy(utf16, 0, bytes, 2, utf16.length);
        }
        StandardSecurityHandler security = owner.context.getSettings().standardSecurity;
        if (security != null) {
            bytes = security.encrypt(owner.objectNumber, bytes);
        }
        return "<" + toHex(bytes) + ">";
    }

    /** The document catalog; it writes the page tree, its other objects and /Encrypt after it. */
    public static final class Catalog extends PdfObject {
        public final PdfPageTree pages;
        public final ArrayList objects = new ArrayList();
        public final NameDirectory nameDirectory;

        public Catalog(PdfObjectContext context, PdfPageTree pages) {
            super(context);
            this.pages = pages;
            nameDirectory = new NameDirectory(context);
        }

        @Override
        public final void writeTo(PdfObjectWriter writer) {
            writer.writeObjectHeader(this);
            writer.beginDictionary();
            writer.writeKeyValue("/Type", "/Catalog");
            writer.writeReferenceEntry("/Pages", pages.getReference());
            NameTree names = nameDirectory.names;
            boolean hasNames = names != null && names.destinations.size() > 0;
            if (hasNames) {
                writer.writeKeyValue("/Names", "<< /Dests " + names.getReference() + " >>");
            }
            writer.endDictionary();
            writer.writeObjectFooter();
            pages.writeTo(writer);
            if (names != null) {
                names.writeTo(writer);
            }
            for (Object object : objects) {
                ((PdfObject) object).writeOut(writer);
            }
            if (context.getSettings().standardSecurity != null) {
                context.getEncryptDictionary().writeTo(writer);
            }
        }
    }

    /** The document information dictionary, from the settings' title, author, subject, keywords. */
    public static final class Info extends PdfObject {
        public Info(PdfObjectContext context) {
            super(context);
        }

        @Override
        public final void writeTo(PdfObjectWriter writer) {
            PdfSettings settings = context.getSettings();
            writer.writeObjectHeader(this);
            writer.beginDictionary();
            String[] keys = {"/Title", "/Author", "/Subject", "/Keywords"};
            String[] values = {settings.title, settings.author, settings.subject, settings.keywords};
            for (int i = 0; i < keys.length; i++) {
                if (values[i] != null && values[i].length() > 0) {
                    writer.writeKeyValue(keys[i], textString(this, values[i]));
                }
            }
            writer.endDictionary();
            writer.writeObjectFooter();
        }
    }
}
