package app.layout;

/** One item a pivot rule's filter selects (382, TreeWriter): IndexRecord's record. */
public final class IntEncoder extends PacketBuffer {
    public IntEncoder(int item) {
        super(new IndexRecord(item));
    }
}
