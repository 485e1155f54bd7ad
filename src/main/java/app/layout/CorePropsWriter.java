package app.layout;

/** Writes a package's docProps/core.xml: the book's title, subject, author, keywords, comments, who saved it last and its dates. */
public final class CorePropsWriter {
    public final WorkbookPart context;

    public CorePropsWriter(WorkbookPart context) {
        this.context = context;
    }

    public final void write(XmlWriter writer) {
        DocumentProperties properties = this.context.workbook.getDocumentProperties();
        writer.startElement("cp", "coreProperties");
        writer.attribute("xmlns", "cp", "http://schemas.openxmlformats.org/package/2006/metadata/core-properties");
        writer.attribute("xmlns", "dc", "http://purl.org/dc/elements/1.1/");
        writer.attribute("xmlns", "dcterms", "http://purl.org/dc/terms/");
        writer.attribute("xmlns", "dcmitype", "http://purl.org/dc/dcmitype/");
        writer.attribute("xmlns", "xsi", "http://www.w3.org/2001/XMLSchema-instance");
        text(writer, "dc", "title", properties.getProperty("Title"));
        text(writer, "dc", "subject", properties.getProperty("Subject"));
        text(writer, "dc", "creator", properties.getProperty("Author"));
        text(writer, "cp", "keywords", properties.getProperty("Keywords"));
        text(writer, "dc", "description", properties.getProperty("Comments"));
        text(writer, "cp", "lastModifiedBy", properties.getProperty("LastSavedBy"));
        date(writer, "cp", "lastPrinted", properties.getProperty("LastPrinted"), false);
        date(writer, "dcterms", "created", properties.getProperty("CreateTime"), true);
        date(writer, "dcterms", "modified", properties.getProperty("LastSavedTime"), true);
        writer.endElement();
    }

    private static void text(XmlWriter writer, String prefix, String name, DocumentProperties.Property property) {
        if (property.value != null) {
            writer.startElement(prefix, name);
            writer.writeText(property.toString());
            writer.endElement();
        }
    }

    /** A date in W3C form (UTC), typed as such where the schema asks for it. */
    private static void date(XmlWriter writer, String prefix, String name, DocumentProperties.Property property, boolean typed) {
        CalendarSystem date = property.dateValue();
        if (date != null) {
            writer.startElement(prefix, name);
            if (typed) {
                writer.attribute("xsi", "type", "dcterms:W3CDTF");
            }
            java.text.SimpleDateFormat format = new java.text.SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", java.util.Locale.US);
            format.setTimeZone(java.util.TimeZone.getTimeZone("UTC"));
            writer.writeText(format.format(date.toDate()));
            writer.endElement();
        }
    }
}
