package app.pdf.render;

/** An element of a tagged document's structure tree, of a structure type such as /Table. */
public class StructureElement extends PdfObject {
    public final String structureType;

    public StructureElement(PdfObjectContext context, String structureType) {
        super(context);
        this.structureType = structureType;
    }

    @Override
    public void writeTo(PdfObjectWriter writer) {
        writer.writeObjectHeader(this);
        writer.beginDictionary();
        writer.writeKeyValue("/Type", "/StructElem");
        writer.writeKeyValue("/S", structureType);
        writer.endDictionary();
        writer.writeObjectFooter();
    }
}
