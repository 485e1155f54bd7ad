package app.vector.records;

import app.vector.VectorRecord;

/** EMR_SETSTRETCHBLTMODE with COLORONCOLOR: images are stretched without blending rows. */
public final class DefaultsRecord extends VectorRecord {
    public DefaultsRecord() {
        super(21, 3);
    }
}
