/*
 * Draws an element's decorations by building shape formulas from the constant points and flags and
 * handing them to a path renderer, together with the element's truncated size, zoom font and
 * scale, and style settings. The renderer then draws onto the canvas inside the element's left/top
 * box. Two static helpers pass rectangle rotation and point bounds through to the shape classes.
 */
package app.layout;

import graphics.compat.Point2;
import app.graphics.Rect3;
import java.util.ArrayList;

public final class ChartRenderer
	extends ElementDrawer
{
	public static final Point2[] DEFAULT_POINTS = new Point2[]
	{
		new Point2(0, 0),
		new Point2(21600, 0),
		new Point2(21600, 21600)
	};

	public static final int[] DEFAULT_FLAGS = new int[]
	{
		2,
		32768
	};

	public static final Point2[] EMPTY_ARRAY = new Point2[0];

	public ChartRenderer(AbstractCanvas g, float x, float y, FormWidget e)
	{
		super(g, x, y, e);
	}

	@Override
	public final void drawDecorations()
	{
		FormWidget e = element;
		// Width and height are cut to whole numbers once here, so the box and the renderer get the
		// same size.
		int w = (int)e.width;
		int h = (int)e.height;

		Rect3 t = new Rect3(e.left, e.top, w, h);
		ShapeAdjustments r = e.styleRef;
		ArrayList l = r.entries;

		// A new formulas object is built on each call from the shared constant arrays.
		ShapeFormulas shapeFormulas = new ShapeFormulas(DEFAULT_POINTS, DEFAULT_FLAGS, null, null, null,
			21600, 21600, Integer.MIN_VALUE, Integer.MIN_VALUE, EMPTY_ARRAY);

		PathRenderer3 g = new PathRenderer3(33, w, h,
			e.zoom.font, e.zoom.scale, e.styleState.settings, shapeFormulas);

		g.draw(canvas, e, t);
	}

    /** The rectangle turned by the angle about the centre of around: the box of its corners. */
    public static Rect3 rotateRect(int angle, Rect3 rect, Rect3 around) {
        return ShapeFactory.computeRotatedRect(angle, rect, around);
    }

    /** The smallest rectangle around the points. */
    public static Rect3 boundsOf(app.graphics.Point3[] points) {
        return ShapeBounds.getBoundsOfPoints(points);
    }
}
