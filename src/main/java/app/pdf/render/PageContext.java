package app.pdf.render;

import app.layout.XmlWriter;

/** The page part being written: its document state and XML, and whether a Path is open. */
public final class PageContext {
    public final PdfDocumentState pdfState;
    public final XmlWriter xml;
    /** A Path element was opened for the path being visited, so it has to be closed. */
    public boolean hasContent;

    public PageContext(PdfDocumentState pdfState, XmlWriter xml) {
        this.pdfState = pdfState;
        this.xml = xml;
    }
}
