/*
 * A Shape that also carries a bit mask and a maxStack count, both copied along with the base shape
 * state.
 */
package app.layout;

public final class FlaggedFrame
        extends Shape
{
    public int maxStack = 0;
    public int mask;

    public FlaggedFrame(int id, CellBase band, Workbook workbook)
    {
        super(id, band, workbook);
    }

    @Override
    public final void copyFrom(Shape other, SheetCopier context)
    {
        FlaggedFrame frame = (FlaggedFrame)other;
        mask = frame.mask;
        maxStack = frame.maxStack;
        super.copyFrom(other, context);
    }

    public final boolean hasFlag(int flag)
    {
        // True when any bit of flag is set in mask.
        return(mask & flag) != 0;
    }
}
