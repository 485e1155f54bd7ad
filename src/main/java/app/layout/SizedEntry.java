/*
 * A Formula subclass whose size comes from an explicit field. It never reports itself complete,
 * and each instance carries its own shape adjustments.
 */
package app.layout;

public final class SizedEntry extends Formula {
    public int size;

    public SizedEntry() {
        super(0);
    }
    
    /**
     * Casts the argument, so copying from a Formula that is not a SizedEntry throws
     * ClassCastException.
     */
    @Override
    public final void copyFrom(final Formula formula) {
        super.copyFrom(formula);
        size = ((SizedEntry)formula).size;
    }
    
    @Override
    public final boolean isComplete() {
        return false;
    }

    @Override
    public final int getSize() {
        return size;
    }

    /** The warp's adjust values (a slanted band's ratio first). */
    public final ShapeAdjustments adjustments = new ShapeAdjustments();

    public final ShapeAdjustments getAdjustments() {
        return adjustments;
    }
}
