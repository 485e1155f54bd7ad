package app.layout;

import app.billing.ImageBufferReader;
import app.bytes.LittleEndian;
import app.util.ListUtil;

/**
 * Reads a pivot cache's records from their binary form (the form ListWriter2 writes): record 193
 * opens the list with the record count, each record 34 starts a row, the value records after it
 * fill the row's fields in order (20 missing, 21 number, 22 boolean, 23 error, 24 text, 25 date,
 * 26 index of the field's shared item), and record 194 closes the list. Rows get the same values
 * PivotRecordReader reads from the XML form.
 */
public final class BinaryRecordReader {
    public final EncodedRecord cache;
    public final ColumnState state;

    public BinaryRecordReader(EncodedRecord cache) {
        this.cache = cache;
        this.state = new ColumnState(cache);
        cache.cachedPart = this.state;
    }

    public final void read(ImageBufferReader stream, int cacheId) {
        int count = this.cache.count();
        this.state.initItems(cacheId, count);
        byte[] data = (byte[]) stream.buffer;
        Object[] row = null;
        int field = 0;
        while (stream.position < data.length) {
            int type = stream.readVarint();
            byte[] body = stream.readBytes();
            if (type == 194) {
                return;
            }
            if (type == 34) {
                row = new Object[count];
                ListUtil.add(row, this.state.rows);
                field = 0;
                continue;
            }
            if (type < 20 || type > 26 || row == null) {
                continue;
            }
            // Values past the field count are stepped over; an error, as in the XML form, leaves
            // its field empty.
            if (field < count) {
                row[field] = valueOf(type, body);
            }
            field++;
        }
    }

    private static Object valueOf(int type, byte[] body) {
        switch (type) {
            case 21:
                return LittleEndian.readDouble(0, body);
            case 22:
                return body[0] != 0;
            case 24:
                return ShapeReader.readStringAt(body, 0, new boolean[1]);
            case 25:
                return new CalendarSystem(LittleEndian.readUShort(0, body), LittleEndian.readUShort(2, body),
                    body[4] & 255, body[5] & 255, body[6] & 255, body[7] & 255);
            case 26:
                return LittleEndian.readInt(0, body);
            default:
                return null;
        }
    }
}
