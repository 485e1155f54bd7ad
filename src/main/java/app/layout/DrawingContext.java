package app.layout;

import app.text.StringUtil;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * A drawing part of an .xlsx package while it is written: a sheet's drawing, or a chart's user
 * shapes when chart is set. It keeps the sheet part it belongs to (owner), the part's file name
 * (contentType, null when there are no shapes to draw), the relationship id the owner reaches it by
 * (path), its own relationships, the relationship ids of its pictures (names, by picture index or
 * by linked file), the charts it anchors (holders, each with its chart part's relationship id), the
 * shapes to write and the save version (1 a worksheet's cell anchors, 2 a chart sheet's absolute
 * anchors).
 */
public final class DrawingContext {
    public final SheetOwner owner;
    public final WorkbookPart workbookPart;
    public final Chart chart;
    public final boolean inWorkbook;
    public final int saveVersion;
    /** The type of the relationship the owner part reaches this part by. */
    public final String relationType;
    public String contentType;
    public String path;
    public final RelationshipStore relations = new RelationshipStore();
    public final HashMap names = new HashMap();
    public final ArrayList holders = new ArrayList();
    public DrawingShapeContext[] shapes;

    public DrawingContext(DrawingHolder holder) {
        this.owner = holder.owner;
        this.workbookPart = owner.workbookPart;
        this.chart = holder.sheet;
        this.inWorkbook = owner.worksheet != null;
        this.saveVersion = owner.worksheet != null && owner.worksheet.sheetType == 2 ? 2 : 1;
        RelationshipTypes types = workbookPart.styles;
        this.relationType = chart != null ? types.chartUserShapesRelType() : types.drawingRelType();
        DrawingList list = chart != null ? chart.drawingList : (owner.worksheet == null ? null : owner.worksheet.shapes());
        if (list == null || list.size() == 0) {
            return;
        }
        this.contentType = "drawing" + (++workbookPart.drawingCount) + ".xml";
        this.shapes = new DrawingShapeContext[list.size()];
        for (int i = 0; i < shapes.length; i++) {
            DrawingShape2 shape = list.getAt(i);
            relate(shape, types);
            shapes[i] = new DrawingShapeContext(this, shape, true);
        }
    }

    /** Relates what a shape refers to before it is written: its chart part, its picture, its linked file. */
    private void relate(DrawingShape2 shape, RelationshipTypes types) {
        switch (shape.getType()) {
            case 5: {
                DrawingHolder holder = new DrawingHolder(owner, ((ViewHolder) shape).chart);
                holder.name = addRelationship(types.chartRelType(), partTarget("charts/chart" + (++workbookPart.chartCount) + ".xml"), null);
                holders.add(holder);
                break;
            }
            case 8: {
                PageImageLoader picture = (PageImageLoader) shape;
                relatePicture(shape, picture.getImagePath(), picture.getPageIndex(), types);
                break;
            }
            case 34:
                relatePicture(shape, null, ((CustomXmlPart) shape).getPropertyValue(), types);
                break;
            case 35: {
                ColumnInfo frame = (ColumnInfo) shape;
                relatePicture(shape, frame.getDescription(), frame.shapeData.getProperties().getInt(16644, 0), types);
                break;
            }
        }
    }

    /**
     * A linked picture is related by its file (External), an embedded one by its picture index to
     * an image part holding its bytes (written once for each index).
     */
    private void relatePicture(DrawingShape2 shape, String linkedFile, int index, RelationshipTypes types) {
        if (linkedFile != null && names.get(linkedFile) == null) {
            names.put(linkedFile, addRelationship(types.imageRelType(), "file:///" + StringUtil.replace(linkedFile, " ", "%20"), "External"));
        }
        if (index < 1 || names.get(index) != null) {
            return;
        }
        RecordTable pictures = shape.container.idAllocator.document.getRecordTable();
        byte[] data = index - 1 < pictures.getCount() ? pictures.getEntry(index - 1).getChecksum() : null;
        if (data == null) {
            return;
        }
        String media = "media/image" + (++workbookPart.imageCount) + imageExtension(data);
        workbookPart.addPart((inWorkbook ? "xl/" : "drs/") + media, new InkBuffer(data));
        names.put(index, addRelationship(types.imageRelType(), partTarget(media), null));
    }

    /** A part's relationship target: beside the drawings folder inside the workbook, by its name outside. */
    private String partTarget(String name) {
        return inWorkbook ? "../" + name : name;
    }

    /** The file extension of an image by its leading bytes (PNG, JPEG, GIF, BMP; a metafile else). */
    private static String imageExtension(byte[] data) {
        if (data.length > 3 && (data[0] & 0xff) == 0x89 && data[1] == 'P' && data[2] == 'N' && data[3] == 'G') {
            return ".png";
        }
        if (data.length > 1 && (data[0] & 0xff) == 0xff && (data[1] & 0xff) == 0xd8) {
            return ".jpeg";
        }
        if (data.length > 2 && data[0] == 'G' && data[1] == 'I' && data[2] == 'F') {
            return ".gif";
        }
        if (data.length > 1 && data[0] == 'B' && data[1] == 'M') {
            return ".bmp";
        }
        return data.length > 3 && data[0] == 1 && data[1] == 0 && data[2] == 0 && data[3] == 0 ? ".emf" : ".wmf";
    }

    /** Adds a relationship of this part and gives its id. */
    public final String addRelationship(String type, String target, String mode) {
        return relations.createRelationship(type, target, mode).target;
    }
}
