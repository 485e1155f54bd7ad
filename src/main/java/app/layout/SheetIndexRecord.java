package app.layout;

import app.bytes.LittleEndian;

/** Opens the cached cells of one sheet of an external book (363): the sheet's index and whether its refresh failed. */
public final class SheetIndexRecord extends PacketBuffer {
    public SheetIndexRecord(int sheet, boolean refreshError) {
        this.opcode = 363;
        this.data = new byte[5];
        System.arraycopy(LittleEndian.intToBytes(sheet), 0, this.data, 0, 4);
        this.data[4] = refreshError ? (byte) 1 : 0;
    }
}
