package app.layout;

import app.billing.AttributeStore;
import app.bytes.LittleEndian;
import app.io.ByteSink;
import app.util.ListUtil;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * One MSODRAWING record (236) of a sheet's drawing as GlyphTableWriter fills it: its bytes and their length; the
 * first shape's record starts with the drawing's header (writeDrawingHeader).
 */
public final class RecordBuffer {
    public final GlyphTableWriter owner;
    public byte[] buffer;
    public int length;

    public RecordBuffer(GlyphTableWriter owner) {
        this.owner = owner;
    }

    /**
     * Sizes the record for the drawing's 80-byte header and the first shape's records (its text box record goes
     * later), and writes the header: the drawing's length (its shape id block, the shape group and the connector
     * rules) and the shape group's (the group shape, then each top-level shape with its children).
     */
    public final void writeDrawingHeader(DrawingList shapes, DrawingShape2 first) {
        int group = 48;
        for (int i = 0; i < shapes.size(); i++) {
            DrawingShape2 shape = shapes.getAt(i);
            if (!shape.isChild()) {
                group += (8 + (shape.isGroup() ? ((CompositeGlyph) shape).getGroupLength() : shape.shapeData.getSize()))
                        * anchorCount(shape);
            }
        }
        byte[] rules = this.owner.tableBytes;
        int drawing = 24 + group + (rules == null ? 0 : rules.length);
        this.length = 80 + first.getRecordLength() - (first.hasText() ? 8 : 0);
        this.buffer = new byte[this.length];
        shapes.idAllocator.writeHeader(drawing, group, this.buffer);
    }

    public final void writeTo(ByteSink out) {
        out.writeShort(236);
        out.writeShort(this.length);
        out.write(0, this.buffer, this.length);
    }

    /**
     * Writes a form control's shape records from offset at, placed by the shape's own anchor: its start and end
     * cells with the offsets into them (in 1024ths of a column's width and 256ths of a row's height).
     */
    public final void writeAnchor(int at, DrawingShape2 shape) {
        LayoutRect box = shape.getAnchor();
        double[] startColumn = shape.getStartColumn();
        double[] startRow = shape.getStartRow();
        double[] endColumn = shape.getEndColumn();
        double[] endRow = shape.getEndRow();
        writeShape(at, shape, new int[] {box.left, ListUtil.scaleCoordinate(shape, box.left, startColumn[1]), box.top,
                ListUtil.scaleExtent(shape, box.top, startRow[1]), box.right,
                ListUtil.scaleCoordinate(shape, box.right, endColumn[1]), box.bottom,
                ListUtil.scaleExtent(shape, box.bottom, endRow[1])});
    }

    /** Writes a form control's shape records from offset at, placed over one column from row to endRow. */
    public final void writeCellAnchor(DrawingShape2 shape, int at, int column, int row, int endRow) {
        writeShape(at, shape, new int[] {column, 0, row, 0, column + 1, 0, endRow, 0});
    }

    /**
     * The shape's container (0xF004): its shape record (0xF00A: type, id, flags), its property tables, its
     * extra records, its cell anchor (0xF010: the flags its anchor mode gives, then column, offset, row and
     * offset of its start and its end cell, two bytes each) and its empty client data (0xF011). At offset 0 the
     * record is sized for the shape alone; at a later offset it follows the drawing header writeDrawingHeader
     * wrote.
     */
    private void writeShape(int at, DrawingShape2 shape, int[] cells) {
        ChunkBuffer data = shape.shapeData;
        if (at == 0) {
            this.length = shape.getRecordLength() - (shape.hasText() ? 8 : 0);
            this.buffer = new byte[this.length];
        }
        byte[] b = this.buffer;
        b[at] = 15;
        b[at + 2] = 4;
        b[at + 3] = (byte) 0xF0;
        System.arraycopy(LittleEndian.intToBytes(data.getContainerLength()), 0, b, at + 4, 4);
        at += 8;
        ChunkSettings header = data.header;
        if (header != null) {
            System.arraycopy(LittleEndian.intToBytes(header.shapeType << 4 | 2), 0, b, at, 2);
            b[at + 2] = 10;
            b[at + 3] = (byte) 0xF0;
            b[at + 4] = 8;
            System.arraycopy(LittleEndian.intToBytes(header.shapeId), 0, b, at + 8, 4);
            System.arraycopy(LittleEndian.intToBytes(header.flags), 0, b, at + 12, 4);
            at += 16;
        }
        if (data.exifIfd != null) {
            at += data.getExifIfd().writeTo(shape, b, at, false);
        }
        AttributeStore more = data.xmpIfd;
        if (more != null && ((HashMap) more.values).size() > 0) {
            at += more.writeTo(shape, b, at, true);
        }
        if (data.extraChunks != null) {
            for (byte[] chunk : (ArrayList<byte[]>) data.extraChunks) {
                System.arraycopy(chunk, 0, b, at, chunk.length);
                at += chunk.length;
            }
        }
        b[at + 2] = 16;
        b[at + 3] = (byte) 0xF0;
        b[at + 4] = 18;
        LayoutRect box = shape.getAnchor();
        b[at + 8] = (byte) (box.mode == 0 ? 3 : box.mode == 1 ? 2 : box.fixed ? 1 : 0);
        at += 10;
        for (int cell : cells) {
            System.arraycopy(LittleEndian.intToBytes(cell), 0, b, at, 2);
            at += 2;
        }
        b[at + 2] = 17;
        b[at + 3] = (byte) 0xF0;
    }

    /**
     * How many times GlyphTableWriter writes a shape: a form control once for each cell it serves (an autofilter's
     * a row of its range, the rows of a merged area in its column as one, up to row 255; a pivot table's a row
     * field; a validation list's one), any other shape once.
     */
    private static int anchorCount(DrawingShape2 shape) {
        Object served = shape.isFormControl() ? ((LazyStringEntry) shape).value : null;
        if (served instanceof CellRecord) {
            CellRange2 range = ((CellRecord) served).range;
            MergedRangeList merged = shape.container.sheetContext.cells.mergedRanges;
            int count = 0;
            for (int row = range.minRow; row <= range.maxRow; ) {
                count++;
                int next = row + 1;
                for (CellRange2 area : merged) {
                    if (area.contains(row, range.minColumn)) {
                        next = Math.min(area.maxRow, range.maxRow) + 1;
                        break;
                    }
                }
                if (row == 255) {
                    break;
                }
                row = next;
            }
            return count;
        }
        if (served instanceof SheetModel) {
            int fields = ((SheetModel) served).pivotModel.rowLevels.getCount();
            return (((SheetModel) served).firstHeaderRow & 255) == 255 ? Math.min(1, fields) : fields;
        }
        return 1;
    }
}
