package app.layout;

/**
 * Sheet records the binary sheet writer builds under this name: ByteRecord2's page break (396),
 * page setup (478) and table part (661) forms.
 */
public final class BinaryRecord5 extends PacketBuffer {
    public BinaryRecord5() {
        super(new ByteRecord2());
    }

    public BinaryRecord5(TextFormat setup, String printerSettingsId) {
        super(new ByteRecord2(setup, printerSettingsId));
    }

    public BinaryRecord5(String relationId, int flags) {
        super(new ByteRecord2(relationId, flags));
    }
}
