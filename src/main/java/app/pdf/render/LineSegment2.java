/*
 * A straight segment from start to end with a stroke style; accept sends it to visitShape, which
 * writes it as moveto, lineto and stroke inside a saved graphics state.
 */
package app.pdf.render;

import app.graphics.Point3;

public final class LineSegment2 extends ContentOperation {
    public final Point3 start;
    public Point3 end;
    public StrokeStyle style;

    public LineSegment2(float startX, float startY, float endX, float endY, StrokeStyle style) {
        this.start = new Point3(startX, startY);
        this.end = new Point3(endX, endY);
        this.style = style;
    }

    /**
     * This constructor leaves style null, and visitShape passes that style to applyStrokeStyle as
     * it is.
     */
    public LineSegment2(Point3 start, Point3 end) {
        this.start = start;
        this.end = end;
    }

    @Override
    public final void accept(ElementVisitor visitor) {
        visitor.visitShape(this);
    }
}
