/*
 * A Shape that also carries a flags bit field and a mask, both copied ahead of the base shape
 * state in copyFrom.
 */
package app.layout;

public final class FlaggedEntry extends Shape {
    public int flags;
    public int mask;

    public FlaggedEntry(int type, CellBase worksheet, Workbook workbook) {
        super(type, worksheet, workbook);
        this.mask = 0;
    }

    @Override  // app.layout.Shape
    public final void copyFrom(Shape source, SheetCopier copier) {
        // The cast requires source to be a FlaggedEntry.
        FlaggedEntry cond_border = (FlaggedEntry)source;
        this.flags = cond_border.flags;
        this.mask = cond_border.mask;
        super.copyFrom(source, copier);
    }

    public final boolean hasFlag(int flag) {
        // True if any bit is shared; for example flags 6 with flag 3 gives true.
        return (this.flags & flag) != 0;
    }
}
