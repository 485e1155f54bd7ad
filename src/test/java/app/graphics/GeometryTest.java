package app.graphics;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Compatibility;
import android.graphics.Rect;
import app.drawing.Matrix2;
import app.geometry.Arc;
import app.geometry.Transform2D;
import graphics.compat.AndroidGraphics2D;
import graphics.compat.Polygon;
import graphics.compat.Rectangle;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/** The rectangle and matrix rules the page layout and the PDF writer rest on. */
@RunWith(RobolectricTestRunner.class)
public class GeometryTest {
    @Test
    public void intersectKeepsTheSharedPartAndEmptiesDisjointRectangles() {
        Rect3 r = new Rect3(0, 0, 10, 10);
        r.intersect(new Rect3(5, -5, 10, 8));
        assertRect(5, 0, 5, 3, r);
        Rect3 apart = new Rect3(0, 0, 10, 10);
        apart.intersect(new Rect3(20, 20, 5, 5));
        assertRect(0, 0, 0, 0, apart);
    }

    @Test
    public void inflateAndInsetMoveEverySide() {
        Rect2 r = new Rect2(10, 20, 30, 40);
        r.inflate(2, 3);
        assertRect(8, 17, 34, 46, r);
        r.inset(2, 3);
        assertRect(10, 20, 30, 40, r);
    }

    @Test
    public void prependedTranslateActsBeforeAppendedScale() {
        Matrix2 m = new Matrix2(2, 0, 0, 2, 0, 0);
        m.translate(5, 1);
        Point3[] p = {new Point3(1, 1)};
        m.transformPoints(p);
        // (1 + 5, 1 + 1) scaled by 2
        assertEquals(12f, p[0].x, 1e-4);
        assertEquals(4f, p[0].y, 1e-4);

        Matrix2 appended = new Matrix2(2, 0, 0, 2, 0, 0);
        appended.translateTo(5, 1, 1);
        Point3[] q = {new Point3(1, 1)};
        appended.transformPoints(q);
        assertEquals(7f, q[0].x, 1e-4);
        assertEquals(3f, q[0].y, 1e-4);
    }

    @Test
    public void rotationTurnsClockwiseOnAYDownPage() {
        Matrix2 m = new Matrix2();
        m.rotate(90);
        Point3[] p = {new Point3(1, 0)};
        m.transformPoints(p);
        assertEquals(0f, p[0].x, 1e-4);
        assertEquals(1f, p[0].y, 1e-4);
        float[] c = m.getCoefficients();
        assertEquals(0f, c[0], 1e-4);
        assertEquals(1f, c[1], 1e-4);
        assertEquals(-1f, c[2], 1e-4);
    }

    @Test
    public void anArcOrPolygonReadThroughAShiftingTransformIsShifted() {
        Transform2D shift = new Transform2D(1, 0, 0, 1, 100, 50);
        float[] f = new float[6];
        double[] d = new double[6];
        // the arc of the 20 by 20 box from 0 degrees starts at its right middle, (20, 10)
        new Arc.OfDouble(0, 0, 20, 20, 0, 90, 0).getPathIterator(shift).currentSegment(f);
        new Arc.OfDouble(0, 0, 20, 20, 0, 90, 0).getPathIterator(shift).currentSegment(d);
        assertEquals(120f, f[0], 1e-4);
        assertEquals(60f, f[1], 1e-4);
        assertEquals(120.0, d[0], 1e-4);
        assertEquals(60.0, d[1], 1e-4);
        Polygon polygon = new Polygon();
        polygon.addPoint(3, 4);
        polygon.getPathIterator(shift).currentSegment(f);
        assertEquals(103f, f[0], 1e-4);
        assertEquals(54f, f[1], 1e-4);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aClipSetOnTheCanvasReplacesTheLastAndNoneFreesTheWholeBitmap() {
        // as the platform does when it starts the app, from the manifest's target SDK
        Compatibility.setTargetSdkVersion(RuntimeEnvironment.getApplication().getApplicationInfo().targetSdkVersion);
        AndroidGraphics2D g = new AndroidGraphics2D(Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888));
        g.translate2(5, 5);
        g.setClip2(new Rectangle(5, 5, 20, 20));
        g.setClip2(new Rectangle(45, 45, 30, 30));
        // the clip bounds are read in the translated space
        assertEquals(new Rect(45, 45, 75, 75), g.canvas.getClipBounds());
        g.setClip2(null);
        assertEquals(new Rect(-5, -5, 95, 95), g.canvas.getClipBounds());
    }

    private static void assertRect(float x, float y, float w, float h, Rect3 r) {
        assertEquals(x, r.x, 0f);
        assertEquals(y, r.y, 0f);
        assertEquals(w, r.width, 0f);
        assertEquals(h, r.height, 0f);
    }
}
