/*
 * Writes the page tree root as a dictionary with /Type /Pages, the page count and the /Kids array.
 * It then writes the context's resource table, which was taken in the constructor. pageList starts
 * empty and is read only when writeTo runs.
 */
package app.pdf.render;

public final class PdfPageTree extends PdfObject {
    public final ResourceDictionary nodeWriter;
    public final PdfArray pageList = new PdfArray(0);

    public PdfPageTree(PdfObjectContext collector) {
        super(collector);
        this.nodeWriter = collector.getResourceTable();
    }

    @Override
    public final void writeTo(PdfObjectWriter writer) {
        writer.writeObjectHeader(this);
        writer.beginDictionary();
        writer.writeKeyValue("/Type", "/Pages");
        PdfArray pageList = this.pageList;
        // The count comes from pageList at write time, so it always matches the /Kids array
        // written next.
        writer.writeIntEntry("/Count", pageList.size());
        writer.writeKey("/Kids");
        pageList.writeTo(writer);
        writer.endDictionary();
        writer.writeObjectFooter();
        // The resources are written after the object footer, so they follow this object and are
        // not part of its dictionary.
        this.nodeWriter.writeResources(writer);
    }
}
