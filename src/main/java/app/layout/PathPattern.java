package app.layout;

/**
 * One outline of a preset shape: its drawing commands (0 close, 1 move, 2 line, 3 arc, 4
 * quadratic, 5 cubic), the operands they take in order, and the path's own size (0 when it uses
 * the shape's).
 */
public final class PathPattern {
    public final byte[] primitives;
    public final long[] values;
    public final long width;
    public final long height;

    public PathPattern(byte[] primitives, long[] values, long width, long height) {
        this.primitives = primitives;
        this.values = values;
        this.width = width;
        this.height = height;
    }
}
