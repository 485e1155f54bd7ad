package app.layout;

import app.bytes.LittleEndian;
import app.io.ByteSink;
import java.nio.charset.StandardCharsets;

/**
 * Writes the chart substream of a chart object of a sheet of the .xls file, after the sheet's drawing
 * writer has written the object's record: the chart's start record, its position, the series
 * and the chart's properties (GlyphTableWriter2), one axis group for the primary and, when the chart
 * has one, one for the secondary axes (ChartStreamWriter: axes, axis titles, chart groups), then the
 * end record. One context serves every chart of the sheet's drawing.
 */
public final class TableContext {
    public final Workbook2 workbook;
    public final int sheetIndex;
    /** The sheet's note context, which the sheet's drawing writer hands on with the chart. */
    public final Object noteContext;
    public final ByteSink out;
    /** Whether the chart's opening block record (coordinate 13, then 0) has been written in this chart. */
    public boolean computing;
    /** Whether the series writer wrote that opening block record (its name for computing). */
    public boolean hasEmptyGroup;

    public TableContext(Workbook2 workbook, int sheetIndex, Object noteContext, ByteSink out) {
        this.workbook = workbook;
        this.sheetIndex = sheetIndex;
        this.noteContext = noteContext;
        this.out = out;
    }

    public void write(Chart chart) {
        computing = false;
        hasEmptyGroup = false;
        ByteSink out = this.out;
        new Packet(2).writeTo(out);
        new StyleBlock(chart).writeTo(out);
        ChartStreamWriter writer = new ChartStreamWriter(chart, this.workbook, out, this);
        out.writeMarker(4147);
        writer.writeFrame(chart.chartFrame, false);
        new GlyphTableWriter2(this.sheetIndex, chart, this.workbook, out, this).writeGlyphs();
        computing |= hasEmptyGroup;
        // The series writer ends with the sheet properties (Chart.tableDirectory), which
        // writeAxisParent writes again in place once the frame is known.
        chart.pendingHeader = chart.tableDirectory;
        boolean secondary = chart.renderer.findByFlag(true) != null;
        writeRecord(4166, LittleEndian.shortToBytes((short) (secondary ? 2 : 1)));
        writeAxisGroup(writer, chart, 0, chart.seriesAxis, chart.secondSeriesAxis);
        if (secondary) {
            writeAxisGroup(writer, chart, 1, chart.fourthSeriesAxis, chart.thirdSeriesAxis);
        }
        chart.pendingHeader = null;
        out.writeMarker(4148);
        new EncodedRecord2(7).writeTo(out);
    }

    /**
     * One axis group: its parent record and position, the category (for scatter and bubble charts a
     * second value) axis and the value axis with their titles, and the chart groups on that axis;
     * the legend goes with the first group of the primary axes.
     */
    private void writeAxisGroup(ChartStreamWriter writer, Chart chart, int index, ChartAxis category, ChartAxis value) {
        ByteSink out = this.out;
        writer.writeAxisParent(index);
        out.writeMarker(4147);
        new FormatRecord(false).writeTo(out);
        int type = chart.chartType;
        // Pies (35, 36, 44-49: not isSimpleType) have no axes; scatter and bubble charts (12, 13,
        // 60-64: isPieLike) have a value axis across as well.
        if (ItemList.isSimpleType(type)) {
            if (ItemList.isPieLike(type)) {
                writer.writeNumericValues(category, (byte) 0, type, false);
            } else {
                writer.writeSeries(type, category, false);
            }
            writer.writeNumericValues(value, (byte) 1, type, false);
            writer.writeAxisTitle(category);
            writer.writeAxisTitle(value);
        }
        boolean first = index == 0;
        for (FormulaToken3 group : chart.renderer) {
            if (group.flag == (index == 1)) {
                writer.writeChartType(group, first);
                first = false;
            }
        }
        out.writeMarker(4148);
    }

    private void writeRecord(int type, byte[] payload) {
        this.out.writeShort(type);
        this.out.writeShort(payload.length);
        this.out.write(payload);
    }

    /**
     * The text style a label's rich-text style record stands for: font name, size in twips, weight,
     * italic, underline and strike-out, colour, and the label's five style values (placement, rotation,
     * alignments, reading order).
     */
    public static byte[] buildStyleKey(TextStyle3 style, int kind, int rotation, int horizontal, int vertical, int order) {
        byte[] name = style.getFontName() == null ? new byte[0] : style.getFontName().getBytes(StandardCharsets.UTF_16LE);
        byte[] key = new byte[name.length + 16];
        System.arraycopy(name, 0, key, 0, name.length);
        int at = name.length;
        System.arraycopy(LittleEndian.shortToBytes((short) (style.size * 20)), 0, key, at, 2);
        System.arraycopy(LittleEndian.shortToBytes(style.weight), 0, key, at + 2, 2);
        key[at + 4] = (byte) ((style.italic ? 1 : 0) | (style.strike ? 2 : 0));
        key[at + 5] = (byte) style.underline;
        System.arraycopy(LittleEndian.longToBytes(style.color.rgb), 0, key, at + 6, 4);
        System.arraycopy(LittleEndian.shortToBytes((short) kind), 0, key, at + 10, 2);
        key[at + 12] = (byte) rotation;
        key[at + 13] = (byte) horizontal;
        key[at + 14] = (byte) vertical;
        key[at + 15] = (byte) order;
        return key;
    }

    /** The same for a data label's text style (font family, size, bold, italic, underline, strike-out). */
    public static byte[] describeText(TextStyle2 style, int kind, int rotation, int horizontal, int vertical, int order) {
        byte[] name = style.family == null ? new byte[0] : style.family.getBytes(StandardCharsets.UTF_16LE);
        byte[] key = new byte[name.length + 11];
        System.arraycopy(name, 0, key, 0, name.length);
        int at = name.length;
        System.arraycopy(LittleEndian.shortToBytes((short) style.size), 0, key, at, 2);
        key[at + 2] = (byte) ((style.bold ? 1 : 0) | (style.italic ? 2 : 0) | (style.underline ? 4 : 0) | (style.strike ? 8 : 0));
        System.arraycopy(LittleEndian.shortToBytes((short) kind), 0, key, at + 3, 2);
        key[at + 5] = (byte) rotation;
        key[at + 6] = (byte) horizontal;
        key[at + 7] = (byte) vertical;
        key[at + 8] = (byte) order;
        return key;
    }
}
