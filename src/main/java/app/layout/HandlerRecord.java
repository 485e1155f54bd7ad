package app.layout;

import app.bytes.LittleEndian;
import androidx.appcompat.widget.a_2;
import com.google.android.gms.internal.measurement.y0_2;

/**
 * The XML properties record (349) of a single-cell XML binding's column (CodeEmitter): the map
 * the cell belongs to (index), its flags, and the XPath of the mapped element (name).
 */
public final class HandlerRecord extends PacketBuffer {
    public HandlerRecord(NameEntry xmlProperties) {
        this.opcode = 349;
        String xpath = xmlProperties.name == null ? "" : xmlProperties.name;
        this.data = new byte[a_2.textRecordSize(xpath, 2, 12)];
        System.arraycopy(LittleEndian.intToBytes(xmlProperties.index), 0, this.data, 0, 4);
        System.arraycopy(LittleEndian.intToBytes(xmlProperties.flags), 0, this.data, 4, 4);
        y0_2.writeWideString(8, xpath, this.data);
    }
}
