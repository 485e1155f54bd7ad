package app.layout;

/**
 * Pivot table records the pivot table writer builds under this name: a field list (RecordHeader's
 * list form: the row fields 309, the column fields 311), a 2010 rule list's count (1159) and a
 * 2010 pivot filter (1165).
 */
public final class GroupRecord extends PacketBuffer {
    public GroupRecord(int type, ShapeNodeList fields) {
        super(new RecordHeader(type, fields));
    }

    public GroupRecord(int count) {
        super(new RecordHeader(count));
    }

    /** The filter record (251) after four header bytes, as RecordReader.readCellFormats reads 1165. */
    public GroupRecord(StyleFlags2 filter) {
        byte[] body = new BinaryRecord(filter).data;
        this.opcode = 1165;
        this.data = new byte[body.length + 4];
        System.arraycopy(body, 0, this.data, 4, body.length);
    }
}
