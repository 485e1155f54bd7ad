/*
 * Draws a preset shape with four adjustment values, taken from style ids 327 to 330 with fixed
 * defaults, inside a fixed viewport. The path is drawn in the element's color, white when unset,
 * and then the element's own content. Both happen between a canvas save and restore.
 */
package app.layout;

import app.chart3.CommonUtils;
import graphics.compat.Point2;
import app.graphics.Rect3;
import java.util.ArrayList;
import app.layout.Bounds;

public final class GridOverlayRenderer extends ElementDrawer {

	public static final PathEntry[] gridEntries;

	public static final Point2[] gridBounds;

	public static final int[] gridFlags;

	public static final Point2[] gridSteps;

	public static final Bounds[] gridViewports;

	public int[] defaults;


	public GridOverlayRenderer(AbstractCanvas c, float x, float y, FormWidget osr) {
		super(c, x, y, osr);
		this.defaults = new int[] { -8280, 24300, -1800, 4050 };
	}

	@Override
	public final void drawDecorations() {
		int left = (int) this.element.left;
		int top  = (int) this.element.top;
		int resX = (int) this.element.width;
		int resY = (int) this.element.height;
		Rect3 rect = new Rect3(left, top, resX, resY);
		var canvas = this.canvas;
		canvas.saveState();
		var props = this.element.styleRef;
		ArrayList attributes = props.attributes;
		// Here an absent id falls back to its default, not to 0. For example, only 330 = 100 gives
		// {-8280, 24300, -1800, 100}.
		if (attributes.size() > 0) {
			int n1 = -8280;
			int n2 = 24300;
			int n3 = -1800;
			int n4 = 4050;
			for (ArcSegment attr : (ArrayList<ArcSegment>) attributes) {
				if (attr.id == 327)
					n1 = CommonUtils.toInt(attr.value);
				if (attr.id == 328)
					n2 = CommonUtils.toInt(attr.value);
				if (attr.id == 329)
					n3 = CommonUtils.toInt(attr.value);
				if (attr.id == 330)
					n4 = CommonUtils.toInt(attr.value);
			}
			this.defaults = new int[] { n1, n2, n3, n4 };
		}
		var fsf = new ShapeFormulas(
			GridOverlayRenderer.gridBounds,
			GridOverlayRenderer.gridFlags, GridOverlayRenderer.gridEntries, this.defaults,
			GridOverlayRenderer.gridViewports, 21600, 21600, Integer.MIN_VALUE,
			Integer.MIN_VALUE, GridOverlayRenderer.gridSteps);
		// 未设置颜色时使用白色
		var rgb = this.element.styleState;
		// The white fallback is written into the element's shared styleState, so it stays set
		// after this draw.
		if (rgb.isUnset())
			rgb.settings = Color2.white();
		Color2 rgbColor = rgb.settings;
		var pr = new PathRenderer3(
			47, resX, resY,
			this.element.zoom.font, this.element.zoom.scale, rgbColor, fsf);
		pr.draw(canvas, this.element, rect);
		// Content is drawn after the shape so it sits on top, and still inside the saved state.
		this.drawContent();
		canvas.restoreState();
	}

	static {
		gridBounds = new Point2[] { new Point2(0, 0),
									new Point2(21600, 0),
									new Point2(21600, 21600),
									new Point2(0, 21600),
									new Point2(0, 0),
									new Point2(Integer.MIN_VALUE, -2147483647),
									new Point2(-2147483646, -2147483645) };
		gridFlags = new int[] { 4, 24576, 32768, 1, 43520, 32768 };
		gridSteps = new Point2[] { new Point2(10800, 0),
								   new Point2(0, 10800),
								   new Point2(10800, 21600),
								   new Point2(21600, 10800),
								   new Point2(Integer.MIN_VALUE, -2147483647) };
		gridEntries =
			new PathEntry[] {
							  new PathEntry(8192, 327, 0, 0),
							  new PathEntry(8192, 328, 0, 0),
							  new PathEntry(8192, 329, 0, 0),
							  new PathEntry(8192, 330, 0, 0),
							  new PathEntry(8192, 331, 0, 0),
							  new PathEntry(8192, 332, 0, 0),
							  new PathEntry(8192, 333, 0, 0),
							  new PathEntry(8192, 334, 0, 0)};
		gridViewports = new Bounds[] { new Bounds(0, 0, 21600, 21600) };
	}
}
