package app.vector.records;

import app.vector.VectorRecord;

/** EMR_SETBKMODE, the background mode (1 transparent, 2 opaque). */
public final class OptionRecord extends VectorRecord {
    public OptionRecord(int mode) {
        super(18, mode);
    }
}
