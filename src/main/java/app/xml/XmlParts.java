package app.xml;

import app.layout.XmlWriter;

/** What the part writers do at the end of an XML part. */
public final class XmlParts {
    private XmlParts() {
    }

    /** Closes the elements still open and ends the document. */
    public static void endDocument(XmlWriter stream) {
        stream.endDocument();
    }
}
