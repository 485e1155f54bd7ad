package app.pdf.render;

/**
 * An object whose value is a reference to another object. A deferred one knows only the key of
 * its target until the document ends.
 */
public final class IndirectReference extends PdfObject {
    public boolean deferred;
    public Object key;
    public PdfObject target;

    public IndirectReference(PdfObjectContext context) {
        super(context);
    }

    /** Writes the target's reference, or null when no object was stored under the key. */
    @Override
    public final void writeTo(PdfObjectWriter writer) {
        writer.writeObjectHeader(this);
        writer.write(target == null ? "null" : target.getReference());
        writer.writeObjectFooter();
    }
}
