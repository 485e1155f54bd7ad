/*
 * Draws a preset shape over the element's box from fixed static tables plus three adjustment
 * values. Style attributes with ids 327, 328 and 329 supply those values. The values, the tables
 * and the fixed constants go into a ShapeFormulas. A PathRenderer3 then draws that with the
 * element's line color and zoom. The values are kept in offsets between calls, so an element with
 * no attributes reuses the last set, which starts as all zeros.
 */
package app.layout;

import app.chart3.CommonUtils;
import graphics.compat.Point2;
import app.graphics.Rect3;
import java.util.ArrayList;

public final class AreaOverlayRenderer extends ElementDrawer {

	public static final PathEntry[] entries;

	public static final Point2[] boundsTable;

	public static final Point2[] emptyBounds;

	public static final int[] flagValues;

	public int[] offsets;

	public AreaOverlayRenderer(AbstractCanvas c, float x, float y, FormWidget osr) {
		super(c, x, y, osr);
		this.offsets = new int[] { 0, 0, 0 };
	}

	@Override
	public final void drawDecorations() {
		// Despite the names, resX and resY hold the element's position and left and top hold its
		// width and height; Rect3 and PathRenderer3 take them in that order.
		int resX = (int) this.element.left;
		int resY = (int) this.element.top;
		int left = (int) this.element.width;
		int top  = (int) this.element.height;
		var rect = new Rect3(resX, resY, left, top);
		var props      = this.element.styleRef;
		ArrayList attributes = props.attributes;
		// Once any attribute exists, each id that is absent resets to 0 rather than keeping its
		// earlier value. For example, only 328 = 5 gives offsets {0, 5, 0}.
		if (attributes.size() > 0) {
			int n1 = 0;
			int n2 = 0;
			int n3 = 0;
			// If an id occurs more than once, the last occurrence wins.
			for (ArcSegment attr : (ArrayList<ArcSegment>) attributes) {
				if (attr.id == 327)
					n1 = CommonUtils.toInt(attr.value);
				if (attr.id == 328)
					n2 = CommonUtils.toInt(attr.value);
				if (attr.id == 329)
					n3 = CommonUtils.toInt(attr.value);
			}
			this.offsets = new int[] { n1, n2, n3 };
		}

		// The tables are passed in the order ShapeFormulas expects. No viewport array is given
		// here (null), unlike the grid renderer.
		var fsf = new ShapeFormulas(
			AreaOverlayRenderer.boundsTable, AreaOverlayRenderer.flagValues,
			AreaOverlayRenderer.entries, this.offsets, null, 21600, 21600,
			Integer.MIN_VALUE, Integer.MIN_VALUE,
			AreaOverlayRenderer.emptyBounds);
		Color2 lineColor = this.element.styleState.settings;
		var pr = new PathRenderer3(40,
									 left, top, this.element.zoom.font,
									 this.element.zoom.scale, lineColor, fsf);
		pr.draw(this.canvas, this.element, rect);
	}

	static {
		// These tables are built once at class load and shared by every instance, so they must not
		// be changed at run time.
		boundsTable = new Point2[] { new Point2(0, 0),
									 new Point2(Integer.MIN_VALUE, 0),
									 new Point2(-2147483647, -2147483646),
									 new Point2(-2147483647, -2147483645),
									 new Point2(-2147483647, -2147483644),
									 new Point2(-2147483643, -2147483642),
									 new Point2(-2147483641, -2147483642),
									 new Point2(-2147483640, -2147483642),
									 new Point2(-2147483639, -2147483638),
									 new Point2(-2147483639, -2147483637),
									 new Point2(-2147483639, -2147483636),
									 new Point2(-2147483635, 21600),
									 new Point2(21600, 21600) };
		emptyBounds = new Point2[0];
		flagValues = new int[2];
		AreaOverlayRenderer.flagValues[0] = 8196;
		AreaOverlayRenderer.flagValues[1] = 32768;
		entries = new PathEntry[] {
									new PathEntry(8193, 327, 1, 2),
									new PathEntry(8192, 327, 0, 0),
									new PathEntry(8193, 328, 1, 4),
									new PathEntry(8193, 328, 1, 2),
									new PathEntry(8193, 328, 3, 4),
									new PathEntry(24578, 1031, 327, 0),
									new PathEntry(8192, 328, 0, 0),
									new PathEntry(24578, 327, 329, 0),
									new PathEntry(24578, 1031, 329, 0),
									new PathEntry(8192, 329, 0, 0),
									new PathEntry(24578, 328, 1035, 0),
									new PathEntry(8194, 328, 21600, 0),
									new PathEntry(8194, 1035, 21600, 0),
									new PathEntry(8194, 329, 21600, 0)};
	}
}
