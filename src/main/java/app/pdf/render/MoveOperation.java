package app.pdf.render;

import app.graphics.Point3;

/**
 * A subpath: it starts by moving to point, goes on with its children (lines, curves, boxes) and
 * is closed back to its start when closePath is set.
 */
public final class MoveOperation extends PdfContainer {
    public Point3 point;
    public boolean closePath;

    public MoveOperation(Point3 point) {
        this.point = point;
    }

    /** A subpath whose start is given later by moveTo. */
    public MoveOperation() {
    }

    public void moveTo(Point3 start) {
        point = start;
    }

    @Override
    public final void accept(ElementVisitor visitor) {
        visitor.visitMove(this);
        super.accept(visitor);
        visitor.visitTail(this);
    }
}
