package app.pdf.render;

/**
 * The /Encrypt dictionary of the standard security handler: RC4 revision 2 for a 40-bit key,
 * revision 3 for a 128-bit key. Its strings are not encrypted.
 */
public final class PdfEncryption extends PdfObject {
    public final StandardSecurityHandler handler;

    public PdfEncryption(PdfObjectContext context, StandardSecurityHandler handler) {
        super(context);
        this.handler = handler;
    }

    @Override
    public final void writeTo(PdfObjectWriter writer) {
        int keyLength = handler.encryptionKey.length;
        writer.writeObjectHeader(this);
        writer.beginDictionary();
        writer.writeKeyValue("/Filter", "/Standard");
        writer.writeIntEntry("/V", keyLength == 5 ? 1 : 2);
        writer.writeIntEntry("/R", keyLength == 5 ? 2 : 3);
        writer.writeIntEntry("/Length", keyLength * 8);
        writer.writeKeyValue("/O", "<" + PdfDocument.toHex(handler.ownerValue) + ">");
        writer.writeKeyValue("/U", "<" + PdfDocument.toHex(handler.userValue) + ">");
        writer.writeIntEntry("/P", handler.permissions);
        writer.endDictionary();
        writer.writeObjectFooter();
    }
}
