package app.layout;

import app.io.ByteSink;

/**
 * The MSODRAWINGGROUP record (235) of a workbook's drawing store (setSource): the drawing group's bytes, the part
 * past 8224 bytes in CONTINUE records (60).
 */
public final class ExtRecord {
    public final LinkSource source;

    public ExtRecord(int headerSize) {
        this.source = new LinkSource(headerSize);
    }

    public final void setSource(TextMeasurer measurer) {
        this.source.read(measurer);
    }

    public final void write(ByteSink sink) {
        int length = this.source.segmentLengths == null ? this.source.baseLength : (Integer) this.source.segmentLengths.get(0);
        sink.writeShort(235);
        sink.writeShort(length);
        sink.writeLeading(length, this.source.prefix);
        if (this.source.chunks != null) {
            for (Object chunk : this.source.chunks) {
                sink.writeShort(60);
                sink.writeShort(((byte[]) chunk).length);
                sink.writeBytes((byte[]) chunk);
            }
        }
    }
}
