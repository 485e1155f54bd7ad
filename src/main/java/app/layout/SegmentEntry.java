package app.layout;

/**
 * A run placed on a line: the run, where it starts and how wide it is, in points; the line's box
 * (LayoutBox) of the run, whose owner, left and right the label renderer reads.
 */
public final class SegmentEntry extends LayoutBox {
    public final StyledText segment;
    public final float x;
    public final float width;

    public SegmentEntry(StyledText segment, float x, float width) {
        super(segment, x, width);
        this.segment = segment;
        this.x = x;
        this.width = width;
    }
}
