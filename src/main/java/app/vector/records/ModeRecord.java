package app.vector.records;

import app.vector.VectorRecord;

/** EMR_SETLAYOUT, the layout mode (0 left to right). */
public final class ModeRecord extends VectorRecord {
    public ModeRecord(int layout) {
        super(115, layout);
    }
}
