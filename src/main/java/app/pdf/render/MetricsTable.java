package app.pdf.render;

import app.font.FontInput;

/**
 * A font's horizontal metrics (its hmtx table): each glyph's advance width and left side bearing.
 * The first metricCount glyphs carry both; the glyphs after them share the last advance and carry
 * their bearing alone.
 */
public final class MetricsTable {
    private final int[] advances;
    private final short[] bearings;

    public MetricsTable(FontInput input, TableRecord table, int metricCount, int glyphCount) {
        int count = Math.max(metricCount, glyphCount);
        this.advances = new int[count];
        this.bearings = new short[count];
        input.getStream().seek(table.offset);
        for (int i = 0; i < metricCount; i++) {
            advances[i] = input.readUInt16();
            bearings[i] = input.readInt16();
        }
        for (int i = metricCount; i < count; i++) {
            advances[i] = metricCount > 0 ? advances[metricCount - 1] : 0;
            bearings[i] = input.readInt16();
        }
    }

    /** The glyph's advance (offset) and left side bearing (length); a glyph past the table takes the last one's. */
    public OffsetEntry i(int glyph) {
        int index = Math.min(glyph, advances.length - 1);
        return index < 0 ? new OffsetEntry(0, (short) 0) : new OffsetEntry(advances[index], bearings[index]);
    }
}
