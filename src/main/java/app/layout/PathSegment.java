package app.layout;

/** A step of a shape's path: a move, line, arc or curve, told apart by its class. */
public abstract class PathSegment {
}
