package app.layout;

/** Sheet records the binary sheet writer builds under this name: DataBlob's selection (152) and column breaks (394) forms. */
public final class BinaryRecord6 extends PacketBuffer {
    public BinaryRecord6() {
        super(new DataBlob());
    }

    public BinaryRecord6(VerticalPageBreakRecord breaks) {
        super(new DataBlob(breaks));
    }
}
