package app.layout;

/** The pivot table's view record (280) that opens its part: PacketHeader2's pivot form. */
public final class SheetHeaderRecord extends PacketBuffer {
    public SheetHeaderRecord(SheetModel pivot, int index) {
        super(new PacketHeader2(pivot, index));
    }
}
