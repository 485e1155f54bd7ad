package app.layout;

/** The record (249) that opens a pivot rule's filters (TreeWriter): NodeListRecord's record. */
public final class FlagSetEncoder extends PacketBuffer {
    public FlagSetEncoder(FlagSet2 rule) {
        super(new NodeListRecord(rule));
    }
}
