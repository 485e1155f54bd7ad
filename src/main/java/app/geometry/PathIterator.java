package app.geometry;

/**
 * Walks a shape's outline segment by segment. currentSegment fills the segment's points and returns
 * its kind: 0 move to, 1 line to, 2 quadratic curve, 3 cubic curve, 4 close. getWindingRule
 * answers 0 for even-odd filling, 1 for non-zero.
 */
public interface PathIterator {
    int getWindingRule();

    boolean isDone();

    void next();

    int currentSegment(float[] coords);

    int currentSegment(double[] coords);
}
