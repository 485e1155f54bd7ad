package app.layout;

/** A workbook's document properties as the OpenDocument meta writer reads them. */
public final class DocProps {
    public final DocumentProperties properties;

    public DocProps(DocumentProperties properties) {
        this.properties = properties;
    }

    /** The property of that name (without a value when it was never set). */
    public DocumentProperties.Property get(String name) {
        return this.properties.getProperty(name);
    }

    public boolean contains(String name) {
        return this.properties.getProperty(name).value != null;
    }
}
