package app.layout;

/**
 * A control's properties record (type 11) kept as it was read, before its control class is known:
 * the kind of its content, the content (a class id and a body for kind 3) and the record's bytes,
 * which it is written back as.
 */
public final class KeyRecord extends SheetRecord {
    public int kind;
    public byte[] content;
    public byte[] rawBytes;

    public KeyRecord(DrawingShape2 shape) {
        super(shape);
    }

    @Override
    public int getRecordType() {
        return 11;
    }

    /** A record kept raw has no option bits of its own. */
    @Override
    public int getOptionMask(int option) {
        return 0;
    }
}
