package app.pdf.render;

import app.graphics.SizeF2;
import app.layout.XmlWriter;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * The state of an XPS package being written: its document state, the fixed document the pages
 * are listed in (frame.xml, written into the package at the end), the page being written, the
 * number of the next page, the first page's size and the print ticket part of each page size.
 */
public final class FrameInfo {
    public final DeflateFilter filter;
    public final PdfDocumentState docState;
    public final XmlWriter xml;
    /** The page being written. */
    public PageContext context;
    public int pageNumber = 1;
    /** The size of the first page, which the job print ticket gives. */
    public SizeF2 pageSize;
    /** Print ticket part names by page size. */
    public final HashMap printTickets = new HashMap();
    /** Names of the page's link targets. */
    public final ArrayList linkTargets = new ArrayList();

    public FrameInfo(DeflateFilter filter) {
        this.filter = filter;
        this.docState = new PdfDocumentState(filter);
        PackagePart fixedDocument = new PackagePart("/Documents/1/FixedDocument.fdoc",
                "application/vnd.ms-package.xps-fixeddocument+xml");
        filter.archive.addPending(fixedDocument);
        this.xml = new XmlWriter(fixedDocument.content, true);
        xml.startRoot("FixedDocument");
        xml.writeAttribute("xmlns", "http://schemas.microsoft.com/xps/2005/06");
    }
}
