/*
 * Shape subclass that adds a text label and an int bit set of flags; copyFrom copies both from
 * another StyledRun before the base copy, and hasFlag tests for shared bits.
 */
package app.layout;

public final class StyledRun extends Shape {
    public String label;
    public int flags;

    public StyledRun(int id, CellBase data, Workbook workbook) {
        super(id, data, workbook);
        this.label = "";
    }

    @Override
    public final void copyFrom(Shape o, SheetCopier e) {
        // The cast throws ClassCastException when o is any other Shape, so copies only work
        // between two StyledRun objects.
        StyledRun styledRun = (StyledRun) o;
        this.flags = styledRun.flags;
        this.label = styledRun.label;
        super.copyFrom(o, e);
    }

    public final boolean hasFlag(int target) {
        // True when any bit of target is also set: flags 0b0100 with target 0b0110 gives true,
        // with target 0b0011 gives false.
        return (target & this.flags) != 0;
    }
}
