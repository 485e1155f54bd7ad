package app.pdf.render;

/**
 * A stream object that pages name among their resources, such as a form XObject: writeTo writes
 * the entries of its dictionary, writeOut the whole object with its data.
 */
public abstract class ResourceObject extends ObjectBase {
    public ResourceObject(PdfObjectContext context) {
        super(context, true);
    }

    @Override
    public abstract void writeTo(PdfObjectWriter writer);

    @Override
    public final void writeDictionary(PdfObjectWriter writer) {
        writeTo(writer);
    }

    @Override
    public void writeOut(PdfObjectWriter writer) {
        writeContents(writer);
    }
}
