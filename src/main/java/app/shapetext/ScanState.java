package app.shapetext;

/**
 * How a shape's text runs are aligned in their box: horizontally and vertically (0 near, 1 centre,
 * 2 far), or spread over each line (distributed: every line; justified: all lines but a paragraph's
 * last).
 */
public final class ScanState {
    public int hAlign;
    public int vAlign;
    public boolean distributed;
    public boolean justified;
}
