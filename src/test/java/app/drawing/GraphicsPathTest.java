package app.drawing;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import app.geometry.PathIterator;
import app.geometry.Transform2D;
import app.graphics.Point3;
import app.graphics.Rect2;
import app.layout.PathRenderer;
import app.text.FontTypes;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** How paths record their figures and hand them to the canvas: the shapes of every drawn page rest on it. */
@RunWith(RobolectricTestRunner.class)
public class GraphicsPathTest {
    @Test
    public void linesJoinTheOpenFigureAndCloseMarksItsLastPoint() {
        GraphicsPath path = new GraphicsPath();
        path.addLine(0, 0, 10, 0);
        path.addLine(10, 0, 10, 5);
        path.addLine(20, 5, 20, 0);
        path.closeFigure();
        path.addLine(1, 1, 2, 2);
        assertEquals(7, path.getPointCount());
        assertArrayEquals(new byte[] {0, 1, 1, 1, (byte) 0x81, 0, 1},
                java.util.Arrays.copyOf(path.getPathData().types, 7));
    }

    @Test
    public void arcRunsClockwiseFromItsStartAngleOnTheEllipse() {
        GraphicsPath path = new GraphicsPath();
        path.addArc(0, 0, 40, 20, 0, 90);
        Point3[] p = path.getPathPoints();
        assertEquals(4, p.length);
        assertPoint(40, 10, p[0]);
        assertPoint(20, 20, p[3]);
        // half a turn from the top: two quarter curves ending at the left
        GraphicsPath half = new GraphicsPath();
        half.addArc(0, 0, 40, 20, 270, -180);
        Point3[] h = half.getPathPoints();
        assertEquals(7, h.length);
        assertPoint(20, 0, h[0]);
        assertPoint(20, 20, h[6]);
    }

    @Test
    public void aPolygonLeavesTheOpenFigureOpenAndATallArcStaysOnItsEllipse() {
        GraphicsPath path = new GraphicsPath();
        path.addLine(0, 0, 10, 0);
        path.addPolygon(new Point3[] {new Point3(20, 0), new Point3(30, 0), new Point3(30, 10)});
        assertArrayEquals(new byte[] {0, 1, 0, 1, (byte) 0x81},
                java.util.Arrays.copyOf(path.getPathData().types, 5));
        // from 45 to 135 degrees on an ellipse four times as tall as wide: a quarter way along each
        // curve is on the ellipse
        GraphicsPath arc = new GraphicsPath();
        arc.addArc(-10, -40, 20, 80, 45, 90);
        Point3[] p = arc.getPathPoints();
        for (int i = 0; i + 3 < p.length; i += 3) {
            float x = (27 * p[i].x + 27 * p[i + 1].x + 9 * p[i + 2].x + p[i + 3].x) / 64;
            float y = (27 * p[i].y + 27 * p[i + 1].y + 9 * p[i + 2].y + p[i + 3].y) / 64;
            assertEquals(1.0, Math.pow(x / 10, 2) + Math.pow(y / 40, 2), 0.002);
        }
    }

    @Test
    public void iteratorGivesMoveLineCurveAndCloseMappedByTheTransform() {
        GraphicsPath path = new GraphicsPath();
        path.addPie(0, 0, 20, 20, 0, 90);
        Transform2D shift = new Transform2D(1, 0, 0, 1, 100, 50);
        List<Integer> kinds = new ArrayList<>();
        float[] first = null;
        for (PathIterator it = path.getPathIterator(shift); !it.isDone(); it.next()) {
            float[] c = new float[6];
            kinds.add(it.currentSegment(c));
            if (first == null) {
                first = c;
            }
        }
        assertEquals(java.util.Arrays.asList(0, 1, 3, 4), kinds);
        assertEquals(110f, first[0], 1e-4);
        assertEquals(60f, first[1], 1e-4);
    }

    @Test
    public void boundsFollowTheMatrixThePathIsTransformedBy() {
        Path2 path = new Path2();
        path.addRectCoords(0, 0, 10, 20);
        Matrix2 m = new Matrix2();
        m.rotate(90);
        m.translateTo(5, 0, 1);
        path.transformPoints(m);
        Rect2 box = FontTypes.getBounds(path);
        assertEquals(-15f, box.x, 1e-4);
        assertEquals(0f, box.y, 1e-4);
        assertEquals(20f, box.width, 1e-4);
        assertEquals(10f, box.height, 1e-4);
    }

    @Test
    public void eachFigureOfADrawingIsMovedIntoTheTargetOnce() {
        PathRenderer renderer = new PathRenderer();
        renderer.pathData = "M 0 0 L 10 0 L 10 10 Z M 50 50 L 60 50 Z";
        renderer.viewBox = new Rect2(0, 0, 100, 100);
        Point3[] p = renderer.render(new Rect2(100, 200, 100, 100), false, false).getPathPoints();
        assertPoint(100, 200, p[0]);
        assertPoint(160, 250, p[4]);
    }

    private static void assertPoint(float x, float y, Point3 p) {
        assertEquals(x, p.x, 1e-3);
        assertEquals(y, p.y, 1e-3);
    }
}
