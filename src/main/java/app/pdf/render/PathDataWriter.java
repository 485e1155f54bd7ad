package app.pdf.render;

import app.formula.FunctionNameTable;
import app.graphics.Point3;

/**
 * A path as XPS abbreviated geometry: "M x,y" for each subpath, "L" for its lines, "C" for its
 * curves (arcs as curves) and "Z" for a closed one; with the fill rule first ("F0" even-odd,
 * "F1" non-zero) when asked.
 */
public final class PathDataWriter extends ElementVisitor {
    private final StringBuilder data;
    /** A subpath was started and nothing drawn from its start yet. */
    private boolean atStart;

    public PathDataWriter(int capacity) {
        super(null);
        this.data = new StringBuilder(capacity);
    }

    public PathDataWriter() {
        this(64);
    }

    public final String toPathData(PdfContainer path, boolean withFillRule) {
        data.setLength(0);
        if (withFillRule && path instanceof SheetModel) {
            data.append(((SheetModel) path).fillRule == 0 ? "F0 " : "F1 ");
        }
        for (Object child : path.children) {
            ((ContentOperation) child).accept(this);
        }
        return data.toString().trim();
    }

    private void point(String command, Point3 point) {
        data.append(command).append(FunctionNameTable.formatNumber(point.x)).append(',')
                .append(FunctionNameTable.formatNumber(point.y)).append(' ');
    }

    @Override
    public void visitMove(MoveOperation move) {
        point("M", move.point);
        atStart = true;
    }

    @Override
    public void visitTransform(Options2 lines) {
        for (Object point : lines.points) {
            point("L", (Point3) point);
        }
        atStart = false;
    }

    @Override
    public void visitBox(ArcShape arc) {
        curves(arc.toBezierSegments());
    }

    @Override
    public void visitGroup(ElementGroup group) {
        curves((BezierSegment[]) group.children.toArray(new BezierSegment[0]));
    }

    private void curves(BezierSegment[] segments) {
        if (segments.length == 0) {
            return;
        }
        // a subpath just started begins at the first curve; else a line joins it
        point(atStart ? "M" : "L", segments[0].startPoint);
        for (BezierSegment segment : segments) {
            point("C", segment.control1);
            point("", segment.control2);
            point("", segment.endPoint);
        }
        atStart = false;
    }

    @Override
    public void visitTail(MoveOperation move) {
        if (move.closePath) {
            data.append("Z ");
        }
    }
}
