package app.graphics;

import app.pdf.render.PdfObject;
import app.pdf.render.PdfObjectContext;
import graphics.compat.Transform;

/** What a shape is filled with: a solid colour, a hatch, a gradient or an image. */
public abstract class Paint2 implements graphics.RenderableShape {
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

    /** Called before a shape is painted with this paint; most paints need nothing then. */
    public void onStart() {
    }

    /** Called after a shape is painted with this paint. */
    public void onEnd() {
    }

    /** The paint as graphics on a bitmap fill with it; each kind of paint that is drawn there gives its own. */
    public Transform toShape() {
        throw new UnsupportedOperationException(getClass().getSimpleName() + " is not drawn on a bitmap");
    }

    /** The paint as a PDF shading resource; the gradients that are painted with sh give their own. */
    public PdfObject toShading(PdfObjectContext context) {
        throw new UnsupportedOperationException(getClass().getSimpleName() + " is not painted as a shading");
    }

    public final Transform getTransform() {
        return toShape();
    }
}
