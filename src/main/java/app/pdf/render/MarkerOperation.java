/*
 * A container node holding a point. Its accept wraps the container's own accept between visitRect
 * and visitDone. strokeWidth starts at Integer.MAX_VALUE.
 */
package app.pdf.render;

import app.graphics.SizeF2;

public final class MarkerOperation extends PdfContainer {
    public int strokeWidth = Integer.MAX_VALUE;
    public final SizeF2 point;

    @Override // app.pdf.render.ContentOperation
    public final void accept(ElementVisitor visitor) {
        visitor.visitRect(this);
        super.accept(visitor);
        visitor.visitDone();
    }

    /** Visits the page (accept). */
    public final void apply(ElementVisitor visitor) {
        accept(visitor);
    }

    public MarkerOperation(float x, float y) {
        // Wraps the coordinates in a SizeF2 that becomes the point.
        this(new SizeF2(x, y));
    }

    public MarkerOperation(SizeF2 second) {
        this.point = second;
    }
}
