package app.layout;

/** One run of a run-length table: the position it starts at and the value it carries. */
public final class Segment {
    public int start;
    public int value;
}
