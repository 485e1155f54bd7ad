package app.layout;

/**
 * The pivot table's location (314) and a 2010 conditional format's header (1147): BinaryPayload's
 * pivot forms, under the name the pivot table writer gives them.
 */
public final class PropertiesRecord extends PacketBuffer {
    public PropertiesRecord(SheetModel table) {
        super(new BinaryPayload(table));
    }

    public PropertiesRecord(NodeRecord format) {
        super(new BinaryPayload(format));
    }
}
