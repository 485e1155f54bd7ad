package app.vector.records;

import app.vector.VectorRecord;

/** EMR_SETMAPPERFLAGS, the font mapper's flags (0 none). */
public final class FlagRecord extends VectorRecord {
    public FlagRecord(int flags) {
        super(16, flags);
    }
}
