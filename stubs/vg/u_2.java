package vg;

import org.apache.poi.ddf.EscherRecord;

/** An Escher drawing record (Apache POI's), filled from a byte buffer. */
public final class u_2 {
    public final EscherRecord record;

    public u_2(EscherRecord record) {
        this.record = record;
    }

    /** Fills the record from {@code data} at {@code offset}; returns how many bytes it took. */
    public int a(byte[] data, int offset, b_2 reader) {
        return this.record.fillFields(data, offset, reader.factory);
    }

    @Override
    public String toString() {
        return this.record.toString();
    }
}
