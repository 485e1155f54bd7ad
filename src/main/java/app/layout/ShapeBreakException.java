package app.layout;

/**
 * An unchecked exception carrying a numeric code and a shape for whatever handler catches it.
 */
public final class ShapeBreakException extends RuntimeException {

    public final int code;
    public final BaseShape shape;

    public ShapeBreakException(int code, BaseShape currentShape) {
        this.code = code;
        this.shape = currentShape;
    }
}
