package app.layout;

/** A run placed on a line: the run, where it starts and how wide it is, in points. */
public final class SegmentEntry {
    public final StyledText segment;
    public final float x;
    public final float width;

    public SegmentEntry(StyledText segment, float x, float width) {
        this.segment = segment;
        this.x = x;
        this.width = width;
    }
}
