package app.layout;

/** Writes a package's docProps/custom.xml: the book's custom properties, each with its value's type. */
public final class CustomPropsWriter {
    public final WorkbookPart context;

    public CustomPropsWriter(WorkbookPart context) {
        this.context = context;
    }

    public final void write(XmlWriter writer) {
        writer.startElement(null, "Properties");
        writer.attribute("xmlns", "http://schemas.openxmlformats.org/officeDocument/2006/custom-properties");
        writer.attribute("xmlns", "vt", "http://schemas.openxmlformats.org/officeDocument/2006/docPropsVTypes");
        int id = 2;
        for (CustomProp property : this.context.workbook.getCustomProperties()) {
            writer.startElement(null, "property");
            writer.attribute("fmtid", "{D5CDD505-2E9C-101B-9397-08002B2CF9AE}");
            writer.attribute("pid", String.valueOf(id++));
            writer.attribute("name", property.name);
            switch (property.type()) {
                case 0:
                    writer.startElement("vt", "bool");
                    writer.writeText(((Boolean) property.value) ? "true" : "false");
                    break;
                case 1: {
                    writer.startElement("vt", "filetime");
                    java.util.Date date = property.value instanceof CalendarSystem ? ((CalendarSystem) property.value).toDate() : (java.util.Date) property.value;
                    java.text.SimpleDateFormat format = new java.text.SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", java.util.Locale.US);
                    format.setTimeZone(java.util.TimeZone.getTimeZone("UTC"));
                    writer.writeText(format.format(date));
                    break;
                }
                case 2:
                    writer.startElement("vt", property.value instanceof Long && (Long) property.value != ((Long) property.value).intValue() ? "i8" : "i4");
                    writer.writeText(String.valueOf(property.value));
                    break;
                case 3:
                    writer.startElement("vt", "r8");
                    writer.writeText(String.valueOf(((Number) property.value).doubleValue()));
                    break;
                default:
                    writer.startElement("vt", "lpwstr");
                    writer.writeText(String.valueOf(property.value));
            }
            writer.endElement();
            writer.endElement();
        }
        writer.endElement();
    }
}
