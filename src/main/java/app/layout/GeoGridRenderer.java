/*
 * Draws a preset shape whose geometry comes from three adjustment values. drawDecorations reads
 * them from the element's style properties with ids 327, 328 and 329, each defaulting to 10800. It
 * combines them with the static path tables into a ShapeFormulas and has a PathRenderer3 draw the
 * element into its own rectangle. The values are kept in sizes between calls.
 */
package app.layout;

import app.chart3.CommonUtils;
import graphics.compat.Point2;
import app.graphics.Rect2;

import java.util.ArrayList;

public final class GeoGridRenderer extends ElementDrawer
{
	public static final Point2[] BOUNDS_TABLE;
	public static final int[] FLAGS;
	public static final PathEntry[] SERIES_DEFAULTS;
	public static final Point2[] EMPTY_BOUNDS;
	/**
	 * Keeps the last adjustment values between draws, because drawDecorations replaces them only
	 * when the style has at least one property.
	 */
	public int[] sizes = new int[] {10800, 10800, 10800};

	public GeoGridRenderer(AbstractCanvas canvas, float x, float y, FormWidget element)
	{
		super(canvas, x, y, element);
	}

	@Override
	public final void drawDecorations()
	{
		FormWidget element = this.element;
		Rect2 bound = new Rect2(element.left, element.top, (int) element.width, (int) element.height);
		ArrayList properties = element.styleRef.items;
		// With an empty property list the previous sizes are reused, but a non-empty list with
		// none of the three ids resets every value to 10800, which is half of the 21600 extent
		// given to ShapeFormulas.
		if (properties.size() > 0) {
			int first = 10800;
			int second = 10800;
			int third = 10800;
			for (int i = 0; i < properties.size(); i++) {
				ArcSegment property = (ArcSegment) properties.get(i);
				if (property.id == 327) {
					first = CommonUtils.toInt(property.value);
				}
				if (property.id == 328) {
					second = CommonUtils.toInt(property.value);
				}
				if (property.id == 329) {
					third = CommonUtils.toInt(property.value);
				}
			}
			sizes = new int[] {first, second, third};
		}
		// Shape coordinates use a 21600 by 21600 space, so an adjustment of 10800 lands at its
		// midpoint.
		ShapeFormulas data = new ShapeFormulas(BOUNDS_TABLE, FLAGS, SERIES_DEFAULTS, sizes, null, 21600, 21600, Integer.MIN_VALUE, Integer.MIN_VALUE, EMPTY_BOUNDS);
		PathRenderer3 drawer = new PathRenderer3(36, (int) element.width, (int) element.height, element.zoom.font, element.zoom.scale, element.styleState.settings, data);
		drawer.draw(canvas, element, bound);
	}

	static
	{
		BOUNDS_TABLE = new Point2[] {new Point2(0, 0), new Point2(-2147483648, 0), new Point2(-2147483648, -2147483647), new Point2(-2147483646, -2147483647), new Point2(-2147483646, 21600), new Point2(21600, 21600)};
		FLAGS = new int[] {5, 32768};
		// These entries refer to ids 327, 328 and 329, the same ids that drawDecorations reads
		// into sizes.
		SERIES_DEFAULTS = new PathEntry[] {new PathEntry(8192, 327, 0, 0), new PathEntry(8192, 328, 0, 0), new PathEntry(8192, 329, 0, 0)};
		EMPTY_BOUNDS = new Point2[] {};
	}
}
