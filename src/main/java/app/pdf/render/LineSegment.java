/*
 * Paint for a two-colour linear gradient along the line from start to end. The constructor takes
 * its own Point3 instances and calls copy on both colours. toShading turns the gradient into an
 * AxialShading for PDF output, and toShape into a LinearGradientPaint for on-screen drawing.
 * onStart and onEnd do nothing.
 */
package app.pdf.render;

import app.graphics.Paint2;
import app.graphics.Point3;
import app.layout.Color2;
import graphics.compat.LinearGradientPaint;
import graphics.compat.Transform;

public final class LineSegment extends Paint2 {
    public final Color2 endState;
    public final Point3 end;
    public final Color2 startState;
    public final Point3 start;

    public LineSegment(Point3 start, Point3 end, Color2 startState, Color2 endState) {
        // New Point3 objects are built here so that later changes to the caller's points do not
        // affect this segment.
        this.start = new Point3(start.x, start.y);
        this.end = new Point3(end.x, end.y);
        this.startState = startState.copy();
        this.endState = endState.copy();
    }

    @Override
    public final Object copy() {
        Point3 point = this.start;
        Point3 startCopy = new Point3(point.x, point.y);
        Point3 point2 = this.end;
        return new LineSegment(startCopy, new Point3(point2.x, point2.y), this.startState.copy(), this.endState.copy());
    }

    @Override
    public final PdfObject toShading(PdfObjectContext context) {
        return new AxialShading(context, this);
    }

    @Override
    public final void onEnd() {
    }

    @Override
    public final void onStart() {
    }

    @Override
    public final Transform toShape() {
        // Converts from 72 units per inch to 96: a start x of 36 becomes 48.
        return new LinearGradientPaint((float) ((this.start.x / 72.0d) * 96.0d), (float) ((this.start.y / 72.0d) * 96.0d), this.startState.toVector(), (float) ((this.end.x / 72.0d) * 96.0d), (float) ((this.end.y / 72.0d) * 96.0d), this.endState.toVector());
    }
}
