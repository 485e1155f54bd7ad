/*
 * Writes the cached part's rows into the inherited buffer as a block of tagged records during
 * prepare. The block opens with tag 193 and the row count, each row starts with a short header
 * followed by one record per cell, and tag 194 closes the block.
 */
package app.layout;

import app.io.ByteArrayBuffer;
import java.util.ArrayList;

public final class ListWriter2 extends PayloadWriter {
    public final EncodedRecord context;

    @Override
    public final void prepare() {
        ((Workbook2) this.context.font.workbook).settings.getClass();
        ColumnState part = this.context.cachedPart;
        // Nothing is written, not even the opening and closing tags, when there is no cached part
        // or it has no rows.
        if (part != null) {
            ArrayList rows = part.rows;
            if (rows != null && rows.size() != 0) {
                PacketBuffer.writeTaggedBytes(193, rows.size(), 4, this.buffer);
                for (int i = 0; i < rows.size(); i++) {
                    ByteArrayBuffer byteArrayBuffer = this.buffer;
                    byte[] header = new byte[8];
                    // Only as many header bytes as writeVarInt reports, plus one, are written, not
                    // the whole 8-byte array.
                    byteArrayBuffer.write(header, 0, PacketBuffer.writeVarInt(header, 0, 34) + 1);
                    Object[] row = (Object[]) rows.get(i);
                    for (int i2 = 0; i2 < row.length; i2++) {
                        // Double is tested before Integer, null gets a PacketHeader2, and any
                        // unlisted type falls back to CellValueRecord, so each cell writes one
                        // record.
                        Object obj = row[i2];
                        // Each cell is written with the record type matching its value.
                        (obj instanceof Double ? new BinaryRecord4(obj) : obj instanceof Integer ? new IntegerRecord(obj) : obj instanceof String ? new EncodedBlob(obj) : obj instanceof Boolean ? new BinaryPayload(obj) : obj instanceof CalendarSystem ? new DataBlob(obj) : obj == null ? new PacketHeader2() : new CellValueRecord(obj)).writeTo(this.buffer);
                    }
                }
                PacketBuffer.writeSmallPacket(194, this.buffer);
            }
        }
    }

    public ListWriter2(EncodedRecord encodedRecord) {
        this.context = encodedRecord;
    }
}
