package app.geometry;

/**
 * Walks the segments of a shape's outline: 0 move, 1 line, 2 quadratic, 3 cubic, 4 close. The
 * winding rule is 0 for even-odd, 1 for non-zero.
 */
public interface PathIterator {
    int getWindingRule();

    boolean isDone();

    void next();

    int currentSegment(float[] coords);

    int currentSegment(double[] coords);
}
