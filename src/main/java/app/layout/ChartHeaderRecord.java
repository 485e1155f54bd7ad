package app.layout;

import app.bytes.LittleEndian;

/**
 * The chart's sheet properties record (4164) of the .xls chart substream: its flags (low byte of
 * Chart.flags) and how empty cells are plotted (Chart.placement: 0 gaps, 1 zero, 2 joined). The
 * chart writer writes it early and remembers where (offset), so it can be written again in place
 * once the chart frame is known.
 */
public final class ChartHeaderRecord extends BaseLink {
    public long offset;

    public ChartHeaderRecord(int flags, int placement) {
        recordType = (short) 4164;
        length = 4;
        data = new byte[4];
        System.arraycopy(LittleEndian.intToBytes(flags & 0xFF), 0, data, 0, 2);
        data[2] = (byte) (placement == 1 || placement == 2 ? placement : 0);
    }
}
