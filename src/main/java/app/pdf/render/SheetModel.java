package app.pdf.render;

import app.drawing.Matrix2;
import app.graphics.Paint2;
import app.graphics.Point3;

/**
 * A path to paint: its subpaths are the children; it is filled with fill (even-odd when fillRule
 * is 0, else non-zero) and stroked with stroke, either of which may be null.
 */
public class SheetModel extends PdfContainer {
    public Paint2 fill;
    public StrokeStyle stroke;
    public int fillRule = 1;
    public Matrix2 transform;

    /** A straight line from one point to another, as a path. */
    public static SheetModel fromPoints(Point3 start, Point3 end) {
        SheetModel line = new SheetModel();
        MoveOperation move = new MoveOperation(start);
        move.addChild(new Options2(new float[] {end.x, end.y}));
        line.addChild(move);
        return line;
    }

    @Override
    public final void accept(ElementVisitor visitor) {
        visitor.visitSpacer(this);
        super.accept(visitor);
        visitor.visitSegment(this);
    }
}
