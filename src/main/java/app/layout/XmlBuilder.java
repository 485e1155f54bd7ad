package app.layout;

import app.io.AbstractWriter;

/** Writes raw text into an XML writer's document, after the start tag left open. */
public final class XmlBuilder {
    public final XmlWriter xml;
    /** The writer's output. */
    public final AbstractWriter writer;

    public XmlBuilder(XmlWriter xml) {
        this.xml = xml;
        this.writer = xml.out;
    }

    /** Ends the start tag left open, so content may follow. */
    public void ensureOpen() {
        xml.writeRaw("");
    }

    public void appendRaw(String text) {
        xml.writeRaw(text);
    }
}
