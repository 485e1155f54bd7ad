package app.pdf.render;

import h5.NamedTable;

public final class PdfObjectContext {
    public Object pending;
    public Object document;
    // last object number handed out to a PdfObject
    public int counter;
    /** The graphics state stack of the content being written (a page's, or a form's). */
    public GraphicsStateStack stateStack;

    public final PdfSettings getSettings() {
        return ((PdfDocument) document).settings;
    }

    public final ResourceDictionary getResources() {
        return getResourceTable();
    }

    public final ResourceDictionary getResourceTable() {
        return ((PdfDocument) document).resources;
    }

    public final NamedTable getColorSpace() {
        return ((PdfDocument) document).colorSpaces;
    }

    public final PdfPageTree getPageTree() {
        return ((PdfDocument) document).pageTree;
    }

    /** The /Encrypt dictionary, made the first time it is asked for. */
    public final PdfEncryption getEncryptDictionary() {
        PdfDocument doc = (PdfDocument) document;
        if (doc.encryption == null) {
            doc.encryption = new PdfEncryption(this, doc.settings.standardSecurity);
        }
        return doc.encryption;
    }

    public PdfObjectContext(PdfDocument document) {
        this.document = document;
    }
}
