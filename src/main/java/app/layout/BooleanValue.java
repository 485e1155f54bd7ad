/*
 * Record kind that reports type 9, gives each new instance a fresh ShapeRecord with fixed flags,
 * and takes option masks straight from ShapeRecord.maskFor.
 */
package app.layout;

import app.lookup.EnumMaps;

public class BooleanValue extends SheetRecord {
    public static final EnumMaps BOOLEAN_TEXT = new EnumMaps("1", "0");

    public BooleanValue(DrawingShape2 shape2) {
        super(shape2);
        this.formatInfo = new ShapeRecord();
        this.formatInfo.flags = -2147483640;
    }

    @Override
    public final int getOptionMask(int id) {
        return ShapeRecord.maskFor(id);
    }

    @Override
    public int getRecordType() {
        return 9;
    }

}
