package app.layout;

/** A named adjust value of a preset shape: the PathPoint under the shapes' name. */
public class BaseShapePoint extends PathPoint {
    public BaseShapePoint(String name, long value) {
        super(name, value);
    }
}
