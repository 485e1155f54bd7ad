package app.layout;

/** One item a 2010 pivot filter selects (record 1167, BinaryRecordWriter's index form). */
public final class ExtIndexRecord extends PacketBuffer {
    public ExtIndexRecord(int item) {
        super(new BinaryRecordWriter(item));
    }
}
