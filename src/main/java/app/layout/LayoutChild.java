package app.layout;

/**
 * The autofit of a text's format (a:normAutofit): the scale its font is drawn at and how much its
 * line spacing is reduced, both in thousandths of a percent (100000: full size, no reduction).
 */
public final class LayoutChild {
    public final LayoutState2 owner;
    public int fontScale = 100000;
    public int lineSpacingReduction;

    public LayoutChild(LayoutState2 owner) {
        this.owner = owner;
    }

    public final void copyFrom(LayoutChild other) {
        this.fontScale = other.fontScale;
        this.lineSpacingReduction = other.lineSpacingReduction;
    }
}
