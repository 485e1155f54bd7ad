package app.layout;

/** A step of a shape's path: a move, line, arc or curve, told apart by its class. */
public abstract class PathSegment {

    /** The step's kind as the legacy geometry reads it (0 a line, 1 a cubic curve, 2 a move, 3 a close) and its points. */
    public int type;
    public final java.util.ArrayList points = new java.util.ArrayList();
}
