package app.graphics;

/** What a shape is filled with: a solid colour, a hatch, a gradient or an image. */
public abstract class Paint2 {
    /** A copy that later changes to this paint leave alone. */
    public abstract Object copy();

    /** Set once the paint is no longer drawn with. */
    public boolean disposed;

    /** Marks the paint as done with; a drawing step disposes the paints it made. */
    public void dispose() {
        this.disposed = true;
    }

    public void release() {
        dispose();
    }
}
