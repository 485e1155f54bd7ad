package app.layout;

/**
 * The record of an ActiveX text box (record type 4): its text goes to the linked value of its
 * ShapeRecord; option masks come from ShapeRecord.
 */
public final class ValueRecord extends SheetRecord {

    public ValueRecord(DrawingShape2 shape) {
        super(shape);
        this.formatInfo = new ShapeRecord();
    }

    @Override
    public final int getOptionMask(int bit) {
        return ShapeRecord.lookup(bit);
    }

    @Override
    public final int getRecordType() {
        return 4;
    }
}
