package app.layout;

/**
 * Writes the items of an ODF settings.xml: each a config:config-item with its name, its type and
 * its value as text. writer is the XmlWriter of the settings part.
 */
public final class SettingsWriter {
    public Object writer;
    public final Object workbook;

    public SettingsWriter(OpenDocumentSheet context) {
        this.workbook = context.document;
    }

    public final void item(String name, String type, String value) {
        XmlWriter out = (XmlWriter) writer;
        out.startElement(null, "config:config-item");
        out.attribute("config", "name", name);
        out.attribute("config", "type", type);
        out.writeText(value);
        out.endElement();
    }
}
