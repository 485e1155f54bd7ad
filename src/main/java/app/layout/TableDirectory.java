package app.layout;

import app.bytes.LittleEndian;

/**
 * The chart's sheet properties record (4164) of the .xls chart substream, which the series writer
 * (GlyphTableWriter2) writes after the series: the chart's flags (the low byte of Chart.flags) and
 * how empty cells are plotted (Chart.blankMode: 0 gaps, 1 zero, 2 joined). It keeps where it was
 * written (offset), and the chart keeps it (Chart.tableDirectory), so it can be written again in place
 * once the chart frame is known.
 */
public final class TableDirectory extends BaseLink {
    public long offset;

    public TableDirectory(Chart chart) {
        recordType = (short) 4164;
        length = 4;
        data = new byte[4];
        System.arraycopy(LittleEndian.intToBytes(chart.flags & 0xFF), 0, data, 0, 2);
        int blankMode = chart.blankMode;
        data[2] = (byte) (blankMode == 1 || blankMode == 2 ? blankMode : 0);
    }
}
