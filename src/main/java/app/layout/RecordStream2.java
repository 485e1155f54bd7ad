/*
 * Serializes a list of cell ranges into a binary record of type 2152. The layout is a header, a
 * 2-byte range count at byte 19, 8 bytes per range from byte 27 (minRow, maxRow, minColumn,
 * maxColumn), then a 2-byte footer. Ranges that do not fit in the 8224-byte main buffer spill into
 * one continuation record, which writeTo emits right after the main record.
 */
package app.layout;

import app.bytes.LittleEndian;
import app.io.ByteSink;
import java.util.ArrayList;
import java.util.Iterator;

public final class RecordStream2 extends BaseLink {
    public ArrayList continuations;
    public byte[] mainData;
    
    public RecordStream2() {
        mainData = null;
        continuations = null;
        recordType = (short)2152;
    }
    
    public final void buildRecords(RangeList rangeList) {
        // The length is 31 plus 8 per range, capped at 8224. For example, 3 ranges give 55 bytes.
        length = (short)Math.min(rangeList.ranges.size() * 8 + 31, 8224);
        byte[] buffer = new byte[length];
        data = buffer;
        mainData = buffer;
        buffer[0] = (byte)104;
        buffer[1] = (byte)8;
        buffer[12] = (byte)3;
        System.arraycopy(LittleEndian.intToBytes(rangeList.ranges.size()), 0, data, 19, 2);
        data[21] = (byte)4;
        int offset = 27;
        for (int j = 0; j < rangeList.ranges.size(); ++j) {
            final CellRange2 cellrange2 = rangeList.ranges.get(j);
            System.arraycopy(LittleEndian.intToBytes(cellrange2.minRow), 0, data, offset, 2);
            offset += 2;
            System.arraycopy(LittleEndian.intToBytes(cellrange2.maxRow), 0, data, offset, 2);
            int position = offset + 2;
            // Range start offsets are 27+8j, so position 31+8j reaches 8223 only at j=1024. That
            // 1025th range's minColumn is split: its low byte goes at the last main byte and its
            // high byte at continuation byte 4.
            if (position == 8223) {
                // The record is full: the remaining ranges go into a continuation record
                final byte[] current = data;
                current[position] = (byte)cellrange2.minColumn;
                mainData = current;
                final BaseLink continuation = new ContinuationRecord();
                (continuations = new ArrayList()).add(continuation);
                // 8 bytes for each range still to come, plus 11 bytes covering this range's tail,
                // the continuation header and the footer.
                final int continuationLength = (rangeList.ranges.size() - j - 1) * 8 + 3 + 4 + 4;
                continuation.length = (short)continuationLength;
                final byte[] continuationData = new byte[continuationLength];
                continuation.setData(continuationData);
                data = continuationData;
                continuationData[0] = 18;
                continuationData[1] = 8;
                continuationData[4] = (byte)(cellrange2.minColumn >> 8);
                position = 5;
            } else {
                System.arraycopy(LittleEndian.intToBytes(cellrange2.minColumn), 0, data, position, 2);
                position += 2;
            }
            System.arraycopy(LittleEndian.intToBytes(cellrange2.maxColumn), 0, data, position, 2);
            offset = position + 2;
        }
        System.arraycopy(LittleEndian.intToBytes(rangeList.footer), 0, data, offset, 2);
        // Restores data to the main buffer so the base writer emits the main record, not the
        // continuation.
        data = mainData;
    }
    
    @Override
    public final void writeTo(ByteSink sink) {
        super.writeTo(sink);
        if (continuations != null) {
            final Iterator<ContinuationRecord> iterator = continuations.iterator();
            while (iterator.hasNext()) {
                iterator.next().writeTo(sink);
            }
        }
    }
}
