package app.layout;

/**
 * A function a root finder works on: its value and slope at a point, when a point counts as a
 * root within a tolerance, and which points it may try.
 */
public abstract class SolvableFunction {
    public abstract double evaluate(double x);

    public abstract boolean isRoot(double x, double tolerance);

    public abstract double derivative(double x);

    public abstract boolean accepts(double x, double y);
}
