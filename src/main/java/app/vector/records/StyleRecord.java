package app.vector.records;

import app.vector.VectorRecord;

/** EMR_SETTEXTALIGN, the text alignment flags (0 left and top). */
public final class StyleRecord extends VectorRecord {
    public StyleRecord(int align) {
        super(22, align);
    }
}
