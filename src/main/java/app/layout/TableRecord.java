package app.layout;

import app.bytes.LittleEndian;

/** The start of a conditional format (461); the writer fills its body. */
public final class TableRecord extends PacketBuffer {
    public TableRecord() {
        this.opcode = 461;
    }

    /**
     * The sheet's protection (535): the password's hash, then what the protection allows, a
     * four-byte field each (1 where an option is off), as RecordParser.readProtection reads them.
     */
    public TableRecord(ObjectFlags protection) {
        this.opcode = 535;
        this.data = new byte[66];
        int hash = protection.cachedRecord == null ? 0 : protection.cachedRecord.checksum();
        System.arraycopy(LittleEndian.intToBytes(hash), 0, this.data, 0, 2);
        boolean[] options = {protection.visibleInTab, protection.printed, protection.snapped, protection.visible,
                protection.printable, protection.enabled, protection.selected, protection.autoSize,
                protection.protectedFlag, protection.readOnly, protection.locked, protection.fixedSize,
                protection.wrapped, protection.encrypted, protection.centered, protection.enabledMark};
        for (int i = 0; i < options.length; i++) {
            if (!options[i]) {
                this.data[2 + i * 4] = 1;
            }
        }
    }
}
