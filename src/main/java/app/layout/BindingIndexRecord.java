package app.layout;

import app.bytes.LittleEndian;
import com.google.android.gms.internal.measurement.y0_2;

/**
 * The list record (343) that opens one single-cell XML binding in the binary workbook's
 * single-cell table part (CodeEmitter): the cell range, the list kind (1, an XML list), the
 * binding's index and flags, no header or totals rows, no differential formats (-1) and no
 * connection; then the name, display name and comment, and three style names, all absent. The
 * layout is the one EncodedBlob writes for a table's list record.
 */
public final class BindingIndexRecord extends PacketBuffer {
    public BindingIndexRecord(BindingState binding) {
        this.opcode = 343;
        this.data = new byte[88];
        y0_2.writeCellRange(0, binding.target, this.data);
        System.arraycopy(LittleEndian.intToBytes(1), 0, this.data, 16, 4);
        System.arraycopy(LittleEndian.intToBytes(binding.index), 0, this.data, 20, 4);
        this.data[32] = (byte) binding.flags;
        fillNegative(36, 24);
        fillNegative(64, 24);
    }
}
