package app.layout;

/** A named adjust value a preset shape's guide formulas read. */
public class PathPoint {
    public final String name;
    public float value;

    public PathPoint(String name, long value) {
        this.name = name;
        this.value = value;
    }

    public PathPoint(PathPoint other) {
        this(other.name, 0L);
        value = other.value;
    }
}
