package app.layout;

/**
 * Sheet records the binary sheet writer builds under this name: ValueEncoder's margins (476),
 * custom sheet view (423) and conditional format rule (463) forms.
 */
public final class ItemRecord2 extends PacketBuffer {
    public ItemRecord2(TextFormat setup) {
        super(new ValueEncoder(setup));
    }

    public ItemRecord2(LayoutSettings view) {
        super(new ValueEncoder(view));
    }

    public ItemRecord2(int kind) {
        super(new ValueEncoder(kind));
    }
}
