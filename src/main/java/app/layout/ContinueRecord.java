package app.layout;

/** A CONTINUE record (0x3C): the bytes of the record before it that did not fit in one record. */
public final class ContinueRecord extends BaseLink {
    public ContinueRecord() {
        this.recordType = 60;
    }

    /** The payload also sets the length this record writes. */
    @Override
    public void setData(byte[] data) {
        super.setData(data);
        this.length = (short) data.length;
    }
}
