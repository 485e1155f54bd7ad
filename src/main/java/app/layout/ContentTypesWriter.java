package app.layout;

import java.util.ArrayList;

/** Writes a package's [Content_Types].xml from the entries the export collected. */
public final class ContentTypesWriter {
    public final WorkbookPart context;

    public ContentTypesWriter(WorkbookPart context) {
        this.context = context;
    }

    /** The Default entries first, then the Overrides, each in the order they were collected. */
    public final void write(XmlWriter writer) {
        writer.startElement(null, "Types");
        writer.attribute("xmlns", "http://schemas.openxmlformats.org/package/2006/content-types");
        ArrayList entries = context.pendingParts;
        for (int pass = 0; pass < 2; pass++) {
            for (Object item : entries) {
                ContentTypeEntry entry = (ContentTypeEntry) item;
                if (entry.isDefault != (pass == 0)) {
                    continue;
                }
                if (entry.isDefault) {
                    writer.startElement(null, "Default");
                    writer.attribute("Extension", entry.extension);
                } else {
                    writer.startElement(null, "Override");
                    writer.attribute("PartName", entry.partName);
                }
                writer.attribute("ContentType", entry.contentType);
                writer.endElement();
            }
        }
        writer.endElement();
    }
}
