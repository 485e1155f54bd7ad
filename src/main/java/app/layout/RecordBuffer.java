package app.layout;

import app.io.ByteSink;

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
                group += 8 + (shape.isGroup() ? ((CompositeGlyph) shape).getGroupLength() : shape.shapeData.getSize());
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
}
