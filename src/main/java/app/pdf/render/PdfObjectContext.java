package app.pdf.render;

public final class PdfObjectContext {
    public Object pending;
    public Object document;
    // last object number handed out to a PdfObject
    public int counter;

    public final PdfSettings getFontDictionary() {
        return ((PdfDocument) document).settings;
    }

    public final ResourceDictionary getResourceTable() {
        return ((PdfDocument) document).catalog.resources.dictionary;
    }

    public final ColorSpaceRegistry getColorSpace() {
        return ((PdfDocument) document).colorSpaces;
    }

    public final FieldInfo getPageTree() {
        return ((PdfDocument) document).pageTree;
    }

    public PdfObjectContext(PdfDocument document) {
        this.document = document;
    }
}
