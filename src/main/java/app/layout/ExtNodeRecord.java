package app.layout;

/**
 * A pivot rule in the 2010 part of a pivot table (record 1161): the body of the rule record (247)
 * after four header bytes, as RecordReader.readCellFormats reads it.
 */
public final class ExtNodeRecord extends PacketBuffer {
    public ExtNodeRecord(FlagSet2 rule) {
        this.opcode = 1161;
        byte[] body = new ValueEncoder(rule).data;
        this.data = new byte[body.length + 4];
        System.arraycopy(body, 0, this.data, 4, body.length);
    }
}
