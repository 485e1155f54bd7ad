package app.layout;

/**
 * A pivot rule's filter record (251, TreeWriter): BinaryRecord's filter form (its field, item
 * count and flags), as RecordReader.readBiffFormats reads it.
 */
public final class FlagsEncoder extends PacketBuffer {
    public FlagsEncoder(StyleFlags2 filter) {
        super(new BinaryRecord(filter));
    }
}
