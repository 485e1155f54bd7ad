package app.layout;

import app.lookup.EnumMaps;

/**
 * Writes an OpenDocument file's meta.xml (OdsExporter.writeMetaXml): the document properties and
 * the custom ones. A custom property named like one of the meta elements in builtInNames is
 * written as that element; the others as user-defined entries.
 */
public final class MetaWriter {
    public static final EnumMaps builtInNames = new EnumMaps("editing-cycles", "editing-duration", "printed-by");

    public XmlWriter writer;
    public final Workbook workbook;

    public MetaWriter(OpenDocumentSheet context) {
        this.workbook = context.document;
    }
}
