/*
 * Holds a shape's transform values (scale, translate, rotation, skew, pivot), an enabled switch
 * and a bitmask of flags. The constructor starts every value at zero and disabled. copyFrom copies
 * these fields from another instance of the same class before passing on to the base copy.
 */
package app.layout;

public final class FlaggedStyle extends Shape {
    public boolean enabled;
    public int flags;
    public float pivotX;
    public float pivotY;
    public float rotation;
    public float scaleX;
    public float scaleY;
    public float skewX;
    public float skewY;
    public float translateX;
    public float translateY;

    public FlaggedStyle(int i, ClassEnv classEnv, Workbook workbook) {
        super(i, classEnv, workbook);
        this.enabled = false;
        // Scale starts at 0, not 1, so a fresh instance scales to nothing until scale is set.
        this.scaleX = 0.0F;
        this.scaleY = 0.0F;
        this.translateX = 0.0F;
        this.translateY = 0.0F;
        this.rotation = 0.0F;
        this.skewX = 0.0F;
        this.skewY = 0.0F;
        this.pivotX = 0.0F;
        this.pivotY = 0.0F;
    }

    @Override
    public final void copyFrom(Shape shape, SheetCopier sheetCopier) {
        // The cast throws ClassCastException unless the source is also a FlaggedStyle.
        FlaggedStyle flaggedStyle = (FlaggedStyle) shape;
        this.flags = flaggedStyle.flags;
        this.enabled = flaggedStyle.enabled;
        this.scaleX = flaggedStyle.scaleX;
        this.scaleY = flaggedStyle.scaleY;
        this.translateX = flaggedStyle.translateX;
        this.translateY = flaggedStyle.translateY;
        this.rotation = flaggedStyle.rotation;
        this.skewX = flaggedStyle.skewX;
        this.skewY = flaggedStyle.skewY;
        this.pivotX = flaggedStyle.pivotX;
        this.pivotY = flaggedStyle.pivotY;
        // The base class copy runs only after this class's own fields have been copied.
        super.copyFrom(shape, sheetCopier);
    }

    /**
     * True if any bit of the mask is set in flags; e.g. flags 0b0101 with mask 0b0100 gives true,
     * and mask 0 always gives false.
     */
    public final boolean hasFlag(int i) {
        return (i & this.flags) != 0;
    }
}
