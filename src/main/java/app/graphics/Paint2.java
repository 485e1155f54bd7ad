package app.graphics;

/** What a shape is filled with: a solid colour, a hatch, a gradient or an image. */
public abstract class Paint2 {
    /** A copy that later changes to this paint leave alone. */
    public abstract Object copy();
}
