package app.layout;

import app.bytes.LittleEndian;

/**
 * The legend entry record (4163) of the .xls chart substream: the series or data point the entry
 * stands for (65535 for the series as a whole), whether the entry is deleted from the legend (bit 0),
 * and whether a text record with the entry's own font follows (bit 1, every entry not deleted).
 */
public final class HintHeaderRecord extends BaseLink {
    public HintHeaderRecord(int index, boolean deleted) {
        recordType = (short) 4163;
        length = 4;
        data = new byte[4];
        System.arraycopy(LittleEndian.intToBytes(index), 0, data, 0, 2);
        data[2] = (byte) (deleted ? 1 : 2);
    }
}
