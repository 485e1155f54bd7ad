/*
 * Represents a diagram drawing shape with five part paths. Copying duplicates the path array. On a
 * deep copy, when the source has no cached bytes and the document's backup mapper has a source, it
 * stores the encoded shape data in the storage and points the paths at the fixed drs/diagrams
 * names.
 */
package app.layout;

import app.lookup.EnumMaps;

public class DiagramShape extends DrawingShape2 {

    /**
     * Holds the image relationship type in both of its namespace forms.
     */
    public static final EnumMaps IMAGE_REL_TYPE = new EnumMaps("http://schemas.openxmlformats.org/officeDocument/2006/relationships/image", "http://purl.oclc.org/ooxml/officeDocument/relationships/image");

    public CompositeGlyph diagramData;
    public String[] partPaths = new String[5];
    public final String[] defaultPartPaths = new String[5];

    public DiagramShape(DrawingList drawingList) {
        super(drawingList, 33, drawingList);
    }

    public final void copyFrom(DiagramShape diagramShape, SheetCopier callback) {
        super.copyFrom(diagramShape, callback);
        if (diagramShape.partPaths != null) {
            // A new array of the source's length keeps the two shapes from sharing path slots.
            this.partPaths = new String[diagramShape.partPaths.length];
            for (int i = 0; i < diagramShape.partPaths.length; i++) {
                this.partPaths[i] = diagramShape.partPaths[i];
            }
        }
        if (!callback.isShallow()) {
            ChunkBuffer data = diagramShape.shapeData;
            if (data.readCachedBytes() == null) {
                ResourceMapper mapper = diagramShape.container.document.settings.backup;
                if (!(mapper == null || mapper.source == null)) {
                    byte[] encode = data.encode(false);
                    this.shapeData.context.store.getStorage().put(50089, 4, encode);
                    // The five assignments below expect the array to have at least five slots, as
                    // the array made by the field initializer does.
                    String[] strArr = this.partPaths;
                    strArr[0] = "drs/diagrams/data1.xml";
                    strArr[1] = "drs/diagrams/layout1.xml";
                    strArr[2] = "drs/diagrams/quickStyle1.xml";
                    strArr[3] = "drs/diagrams/colors1.xml";
                    strArr[4] = "drs/diagrams/drawing1.xml";
                }
            }
        }
    }
}
