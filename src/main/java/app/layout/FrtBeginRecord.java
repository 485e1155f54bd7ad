package app.layout;

/** The start of a block of future records (record 35, CellRecord2's form 4). */
public final class FrtBeginRecord extends PacketBuffer {
    public FrtBeginRecord(int kind) {
        super(new CellRecord2(kind));
    }
}
