/*
 * Abstract layout node of kind 8 whose peek and pending both answer one fallback type, fixed at
 * construction either directly or as the reference error versus the empty node. lookupType probes
 * a record stream through a buffer shared by every call, and returns the fallback type unless the
 * probe leaves the requested style in place.
 */
package app.layout;

public abstract class FallbackTypedNode extends AbstractLayout {
    public final TextCursor fallbackType;
    public final CellValue4 buffer = new CellValue4();
    public final ReferenceWalker owner;

    @Override // app.layout.Context2
    public final int getKind() {
        return 8;
    }

    @Override // app.layout.Context2
    public final TextCursor peek() {
        return this.fallbackType;
    }

    @Override // app.layout.Context2
    public final TextCursor pending() {
        return this.fallbackType;
    }

    /**
     * Each call overwrites the shared buffer's style. The style is read back after findRecord
     * because only an unchanged style counts as a hit. For example, style 5 read back as 5 is
     * stepped down to 4 before the record at the returned cursor is read into the buffer.
     */
    public final TextCursor lookupType(RecordStream stream, int style) {
        this.buffer.style = (short) style;
        int cursor = stream.findRecord(this.buffer, -1, (short) -1, true, true);
        int found = this.buffer.style;
        if (found == style) {
            // on a match, step the style back by one and read the record found
            found--;
            this.buffer.style = (short) found;
            stream.readRecordAt(cursor, this.buffer);
            return android.support.v4.media.c_2.currentValue(this.buffer);
        }
        return this.fallbackType;
    }

    @Override // app.layout.AbstractLayout, app.layout.Context2
    public final boolean sameAs(TextCursor candidate) {
        return candidate == this.fallbackType;
    }

    /**
     * A type-0 cell asks whether the fallback type's countHits is 10. A type-3 cell must hold a
     * Byte, or the cast throws, and matches only the value 23. Every other type is false.
     */
    public final boolean isTerminator(CellValue4 rg) {
        return rg.type == 0 ? this.fallbackType.countHits() == 10 : rg.type == 3 && ((Byte) rg.value).byteValue() == 23;
    }

    public FallbackTypedNode(ReferenceWalker walker, TextCursor fallbackTypeRef) {
        this.owner = walker;
        this.fallbackType = fallbackTypeRef;
    }

    /**
     * A true flag selects ErrorValue.REF and a false one selects EmptyNode.INSTANCE.
     */
    public FallbackTypedNode(ReferenceWalker walker, boolean isRef) {
        this.owner = walker;
        this.fallbackType = isRef ? ErrorValue.REF : EmptyNode.INSTANCE;
    }
}
