package app.geometry;

/** A shape drawn inside a rectangular frame. */
public abstract class Shape extends Effect {
    /** A frame without area. */
    public boolean isEmpty() {
        return getWidth() <= 0.0 || getHeight() <= 0.0;
    }
}
