/*
 * Reads three point indices from a record. When run, it adds a closed, filled path to that record:
 * the path starts at the first indexed point and carries the coordinates of the other two points,
 * followed by the start point again.
 */
package app.pdf.render;

import app.graphics.ChartPainter;
import app.graphics.Point3;
import app.layout.Color2;
import app.paths.PathCursorBase;

public final class BezierPathCommand extends PathCursorBase {
    public final long startIndex, firstControlIndex, secondControlIndex;
    public final TextRecord record;

    public BezierPathCommand(RecordReader reader, TextRecord record) {
        // Masking the int into an unsigned long turns negative values into large indices, which
        // the range check in execute then rejects.
        startIndex = reader.readInt() & 4294967295L;
        firstControlIndex = reader.readInt() & 4294967295L;
        secondControlIndex = reader.readInt() & 4294967295L;
        this.record = record;
    }

    @Override
    public final void execute(BorderState[] points) {
        // A null array, or any index past the end, draws nothing.
        if (points == null || startIndex >= points.length || firstControlIndex >= points.length
                || secondControlIndex >= points.length) {
            return;
        }
        Point3 startPoint = new Point3(points[(int) startIndex].x, points[(int) startIndex].y);
        float x1 = points[(int) firstControlIndex].x;
        float y1 = points[(int) firstControlIndex].y;
        float x2 = points[(int) secondControlIndex].x;
        float y2 = points[(int) secondControlIndex].y;
        SheetModel fig = new SheetModel();
        MoveOperation path = new MoveOperation(startPoint);
        path.closePath = true;
        fig.addChild(path);
        path.addChild(new Options2(new float[] { x1, y1, x2, y2, startPoint.x, startPoint.y }));
        // The fill colour is the start point's colour, with 255 passed as the alpha argument.
        fig.fill = new ChartPainter(Color2.fromArgb(255, points[(int) startIndex].color));
        TextRecord current = record;
        fig.transform = current.getState().getTransform();
        current.figures.add(fig);
    }
}
