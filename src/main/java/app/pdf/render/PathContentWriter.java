/*
 * Visits path elements and writes each as one PDF content line: "m" for a move, "l" for a straight
 * line, and "c" with three points for each cubic Bezier. The needsMove flag is set after a move
 * and cleared by the next element, so that element knows whether it opens a new subpath. Call
 * order matters, because every line is appended to content as soon as it is visited.
 */
package app.pdf.render;

import app.graphics.Point3;
import app.util.ListUtil;
import java.util.ArrayList;

public final class PathContentWriter extends ElementVisitor {
    public final ObjectBase content;
    /**
     * True right after a move, until the next box, group or transform element has been visited.
     */
    public boolean needsMove;

    public PathContentWriter(ObjectBase content) {
        super(null);
        this.content = content;
    }

    public final void writeLine(Point3 point) {
        StringBuilder sb = new StringBuilder(16);
        PdfOutputWriter.appendPoint(point, sb);
        sb.append(" l");
        this.content.writeLine(ListUtil.asString(sb));
    }

    public final void writeMove(Point3 point) {
        StringBuilder sb = new StringBuilder(16);
        PdfOutputWriter.appendPoint(point, sb);
        sb.append(" m");
        this.content.writeLine(ListUtil.asString(sb));
    }

    @Override
    public final void visitBox(ArcShape rectangle) {
        // The shape is written as Bezier segments; an empty result writes nothing and leaves
        // needsMove unchanged.
        BezierSegment[] segments = rectangle.toBezierSegments();
        if (segments.length <= 0) {
            return;
        }
        BezierSegment first = segments[0];
        // At the start of a subpath the first point is moved to; otherwise a line joins it to the
        // current path.
        if (this.needsMove) {
            writeMove(first.startPoint);
            this.needsMove = false;
        } else {
            writeLine(first.startPoint);
        }
        for (BezierSegment segment : segments) {
            StringBuilder sb = new StringBuilder(64);
            PdfOutputWriter.appendPoints(new Point3[]{segment.control1, segment.control2, segment.endPoint}, sb);
            sb.append(" c");
            this.content.writeLine(ListUtil.asString(sb));
        }
    }

    @Override
    public final void visitGroup(ElementGroup group) {
        if (group.children.size() <= 0) {
            return;
        }
        // Each child is cast to BezierSegment, so a child of any other type throws
        // ClassCastException.
        ArrayList children = group.children;
        BezierSegment first = (BezierSegment) children.get(0);
        if (this.needsMove) {
            this.needsMove = false;
        } else {
            writeLine(first.startPoint);
        }
        for (BezierSegment segment : (ArrayList<BezierSegment>) children) {
            StringBuilder sb = new StringBuilder(64);
            PdfOutputWriter.appendPoints(new Point3[]{segment.control1, segment.control2, segment.endPoint}, sb);
            sb.append(" c");
            this.content.writeLine(ListUtil.asString(sb));
        }
    }

    @Override
    public final void visitMove(MoveOperation move) {
        writeMove(move.point);
        // The flag is set after the move is written, so only the next element sees it.
        this.needsMove = true;
    }

    @Override
    public final void visitTail(MoveOperation tail) {
    }

    @Override
    public final void visitTransform(Options2 transformable) {
        // Clears the flag before drawing; each point then becomes its own "l" line, so the points
        // after a move are drawn as lines from it.
        if (this.needsMove) {
            this.needsMove = false;
        }
        for (int i = 0; i < transformable.points.size(); i++) {
            writeLine((Point3) transformable.points.get(i));
        }
    }
}
