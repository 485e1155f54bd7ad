package app.layout;

/** The start of a 2010 pivot rule's filter list (record 1163, BinaryRecord2's count form). */
public final class ExtNodeListRecord extends PacketBuffer {
    public ExtNodeListRecord(int count) {
        super(new BinaryRecord2(count));
    }
}
