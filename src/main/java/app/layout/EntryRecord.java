package app.layout;

/**
 * A pivot item (282) and a pivot filter (601): CellValueRecord's pivot forms, under the name the
 * pivot table writer gives them.
 */
public final class EntryRecord extends PacketBuffer {
    public EntryRecord(CellState item) {
        super(new CellValueRecord(item));
    }

    /** The field's automatic subtotal item. */
    public EntryRecord() {
        super(new CellValueRecord());
    }

    /** A subtotal item of the given item type. */
    public EntryRecord(byte itemType) {
        super(new CellValueRecord(itemType));
    }

    public EntryRecord(Labeler filter) {
        super(new CellValueRecord(filter));
    }
}
