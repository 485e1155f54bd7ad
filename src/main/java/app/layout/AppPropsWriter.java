package app.layout;

/** Writes a package's docProps/app.xml: the application, and the titles of its worksheets. */
public final class AppPropsWriter {
    public final WorkbookPart context;

    public AppPropsWriter(WorkbookPart context) {
        this.context = context;
    }

    public final void write(XmlWriter writer) {
        writer.startElement(null, "Properties");
        writer.attribute("xmlns", "http://schemas.openxmlformats.org/officeDocument/2006/extended-properties");
        writer.attribute("xmlns", "vt", "http://schemas.openxmlformats.org/officeDocument/2006/docPropsVTypes");
        writer.textElement("Application", "Microsoft Excel");
        writer.textElement("DocSecurity", "0");
        writer.textElement("ScaleCrop", "false");
        writer.startElement(null, "TitlesOfParts");
        writer.startElement("vt", "vector");
        writer.attribute("size", String.valueOf(this.context.sheets.size()));
        writer.attribute("baseType", "lpstr");
        for (Object sheet : this.context.sheets) {
            writer.startElement("vt", "lpstr");
            writer.writeText(((Worksheet) sheet).name);
            writer.endElement();
        }
        writer.endElement();
        writer.endElement();
        writer.textElement("LinksUpToDate", "false");
        writer.textElement("SharedDoc", "false");
        writer.textElement("HyperlinksChanged", "false");
        writer.textElement("AppVersion", "12.0000");
        writer.endElement();
    }
}
