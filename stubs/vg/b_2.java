package vg;

import org.apache.poi.ddf.DefaultEscherRecordFactory;

/** Makes the Escher drawing record that starts at an offset of a byte buffer (Apache POI's factory). */
public final class b_2 {
    public final DefaultEscherRecordFactory factory = new DefaultEscherRecordFactory();

    /** The empty record of the type the header at {@code offset} names. */
    public u_2 a(int offset, byte[] data) {
        return new u_2(this.factory.createRecord(data, offset));
    }
}
