package app.layout;

/** A CONTINUEFRT record (0x812): the rest of a future record that did not fit in one record. */
public final class ContinuationRecord extends BaseLink {
    public ContinuationRecord() {
        this.recordType = 0x812;
    }
}
