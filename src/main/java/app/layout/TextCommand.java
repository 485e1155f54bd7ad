/*
 * Writes its fixed text to the XmlWriter and then ends the document on that writer.
 */
package app.layout;

public final class TextCommand extends AbstractDrawingWriter {
    public final String text;

    public TextCommand(String text) {
        this.text = text;
    }

    @Override
    public void writeContent(XmlWriter writer) {
        writer.writeText(this.text);
        writer.endDocument();
    }
}
