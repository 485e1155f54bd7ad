package app.layout;

import app.bytes.LittleEndian;
import androidx.appcompat.widget.a_2;
import com.google.android.gms.internal.measurement.y0_2;

/**
 * The list column record (347) of a single-cell XML binding (CodeEmitter): the one column takes
 * the id of the binding's cell properties (handler.code) and, as its name, their unique name
 * (handler.label); it has no totals function, no differential formats (-1) and no query field;
 * caption, totals label and the three style names are absent. The layout is the one
 * BinaryRecord4 writes for a table's column.
 */
public final class BindingFlagsRecord extends PacketBuffer {
    public BindingFlagsRecord(BindingState binding) {
        this.opcode = 347;
        Definition cell = binding.handler;
        String name = cell.label;
        this.data = new byte[name != null ? a_2.textRecordSize(name, 2, 48) : 48];
        System.arraycopy(LittleEndian.intToBytes(cell.code), 0, this.data, 0, 4);
        fillNegative(8, 12);
        int pos = 24;
        if (name != null) {
            pos = y0_2.writeWideString(pos, name, this.data);
        } else {
            fillNegative(pos, 4);
            pos += 4;
        }
        fillNegative(pos, 20);
    }
}
