package app.layout;

import app.formula.FunctionNameTable;

/**
 * Writes the page parts of an OpenDocument styles part: the header and footer properties of a
 * page layout and the left, center and right regions of a master page's header or footer.
 * writer is the XmlWriter of the part.
 */
public final class MasterPageWriter {
    public final OpenDocumentSheet document;
    public Object writer;

    public MasterPageWriter(OpenDocumentSheet document) {
        this.document = document;
    }

    /**
     * The header (or footer) area: as high as its text needs, with the gap between it and the body
     * the distance from the header (footer) margin to the top (bottom) margin.
     */
    public final void writeHeaderFooterProperties(PageSetup setup, boolean header) {
        XmlWriter out = (XmlWriter) this.writer;
        double gap = header ? setup.marginTop - setup.headerMargin : setup.marginBottom - setup.footerMargin;
        out.startElement(null, "style:header-footer-properties");
        out.attribute("fo", "min-height", "0in");
        out.attribute("fo", "margin-left", "0in");
        out.attribute("fo", "margin-right", "0in");
        out.attribute("fo", header ? "margin-bottom" : "margin-top", FunctionNameTable.formatNumber(Math.max(0.0, gap)) + "in");
        out.endElement();
    }

    /** One region of a header or footer, holding its text as one paragraph when there is any. */
    public final void writeRegion(String element, String text) {
        XmlWriter out = (XmlWriter) this.writer;
        out.startElement(null, element);
        if (text != null && !text.isEmpty()) {
            out.startElement(null, "text:p");
            out.writeText(text);
            out.endElement();
        }
        out.endElement();
    }
}
