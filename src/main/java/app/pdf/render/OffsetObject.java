/*
 * Offsettable record whose only data is a byte offset: setOffset stores it, getOffset returns it,
 * and getType always reports 11.
 */
package app.pdf.render;

public final class OffsetObject implements Offsettable {
    public long offset;

    public OffsetObject() {
    }

    @Override // app.pdf.render.Offsettable
    public final void setOffset(long j) {
        this.offset = j;
    }

    @Override // app.pdf.render.Offsettable
    public final int getType() {
        return 11;
    }

    @Override // app.pdf.render.Offsettable
    public final long getOffset() {
        return this.offset;
    }
}
