package app.layout;

import archive.ArchiveWriter;

/**
 * Writes a package's xl/workbook.xml and its relationships: the book's normal worksheets in order,
 * each as part xl/worksheets/sheetN.xml with relationship rIdN, the parts the export's chunks write.
 */
public final class WorkbookWriter {
    public final WorkbookPart context;
    public final ArchiveWriter zip;

    public WorkbookWriter(WorkbookPart context, ArchiveWriter zip) {
        this.context = context;
        this.zip = zip;
    }

    public final void write() {
        XmlWriter writer = com.google.android.gms.internal.ads.zi.openXmlPart("xl/workbook.xml", this.zip, true);
        writer.startElement(null, "workbook");
        writer.attribute("xmlns", "http://schemas.openxmlformats.org/spreadsheetml/2006/main");
        writer.attribute("xmlns", "r", "http://schemas.openxmlformats.org/officeDocument/2006/relationships");
        writer.startElement(null, "sheets");
        for (int i = 0; i < this.context.sheets.size(); i++) {
            writer.startElement(null, "sheet");
            writer.attribute("name", ((Worksheet) this.context.sheets.get(i)).name);
            writer.attribute("sheetId", String.valueOf(i + 1));
            writer.attribute("r", "id", "rId" + (i + 1));
            writer.endElement();
        }
        writer.endElement();
        writer.endElement();
        writer.close();

        writer = com.google.android.gms.internal.ads.zi.openXmlPart("xl/_rels/workbook.xml.rels", this.zip, true);
        writer.startElement(null, "Relationships");
        writer.attribute("xmlns", "http://schemas.openxmlformats.org/package/2006/relationships");
        for (int i = 0; i < this.context.sheets.size(); i++) {
            writer.startElement(null, "Relationship");
            writer.attribute("Id", "rId" + (i + 1));
            writer.attribute("Type", this.context.styles.worksheetRelType());
            writer.attribute("Target", "worksheets/sheet" + (i + 1) + ".xml");
            writer.endElement();
        }
        writer.endElement();
        writer.close();
    }
}
