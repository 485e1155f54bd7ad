/*
 * Shares one binary payload among the type-12 shapes of a drawing container. Reads return this
 * shape's own payload or fall back to a sibling's. Writes go to a chosen set of type-12 siblings,
 * and findOverlappingShape picks the group in both directions.
 */
package app.layout;

import java.util.ArrayList;

/**
 * A drawing shape of type 12 that holds raw binary data.
 */
public final class BinaryDataRecord extends DrawingShape2 {

    public boolean changed;

    public final boolean embedded;

    public BinaryDataRecord(DrawingList sheet) {
        super(sheet, 12, sheet);
        this.embedded = true;
        properties = new ShapeProperties(sheet.properties, this);
    }

    /**
     * Without an own payload, the first non-null payload of a type-12 shape wins. It comes from
     * the overlapping group if one is found, otherwise from container shapes that have no
     * overlapping shape themselves. The result is null if none has data.
     */
    @Override
    public final byte[] getRawData() {
        var ret = this.payload;
        if (ret != null) return ret;

        var t = super.findOverlappingShape();
        if (t != null) {
            for (var sc : (ArrayList<DrawingShape2>) t.collectOverlapping()) {
                if (sc.getType() == 12 && (ret = sc.payload) != null)
                    return ret;
            }
        } else {
            for (var sc : (Iterable<DrawingShape2>) container) {
                if (sc.getType() == 12 && (t = sc.findOverlappingShape()) == null && (ret = sc.payload) != null)
                    return ret;
            }
        }
        return null;
    }

    @Override
    public final void setRawData(byte[] value) {
        var coll = container;

        // A type-19 shape anywhere in the container narrows the write. Without one, every type-12
        // shape gets the value; with one, only those in this shape's overlapping group do, or,
        // when there is no group, those that belong to none.
        var hasType19 = false;
        for (var sc : (Iterable<DrawingShape2>) coll) {
            if (sc.getType() == 19) {
                hasType19 = true;
                break;
            }
        }

        if (hasType19) {
            var sho = super.findOverlappingShape();
            if (sho != null) {
                for (var sp : (ArrayList<DrawingShape2>) sho.collectOverlapping()) {
                    if (sp.getType() == 12)
                        sp.payload = value;
                }
            } else {
                for (var sc : (Iterable<DrawingShape2>) coll) {
                    if (sc.getType() == 12 && sc.findOverlappingShape() == null)
                        sc.payload = value;
                }
            }

        } else {
            for (var sc : (Iterable<DrawingShape2>) coll) {
                if (sc.getType() == 12)
                    sc.payload = value;
            }
        }

    }

    @Override
    public final OverlapFinder findOverlappingShape() {
        return super.findOverlappingShape();
    }

}
