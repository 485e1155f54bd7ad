/*
 * Draws a shape from fixed path tables laid out in a 21600 by 21600 space. drawDecorations reads
 * four adjust values from the element's style and feeds them with the tables into ShapeFormulas.
 * It renders with PathRenderer3, then draws the content, all between saveState and restoreState.
 */
package app.layout;

import convert.Values;
import graphics.compat.Point2;
import app.graphics.Rect3;
import app.layout.Bounds;
import java.util.ArrayList;

public final class DrawingShape extends ElementDrawer {
	public DrawingShape(AbstractCanvas page, float measureDPI, float renderDPI, FormWidget e) {
		super(page, measureDPI, renderDPI, e);
	}

	@Override
	public final void drawDecorations() {
		int left = (int)element.left;
		int top = (int)element.top;
		int width = (int)element.width;
		int height = (int)element.height;
		Rect3 bounds = new Rect3(left, top, width, height);

		AbstractCanvas page = canvas;
		page.saveState();
		ArrayList adj = element.styleRef.adjustments;
		// With no adjustments, adjustValues keeps what it already held: its defaults, or the
		// values from an earlier call. With any adjustments, ids 327 to 330 each start from the
		// defaults, and a later entry with the same id wins.
		if (adj.size()>0) {
			int adj1 = -8280, adj2 = 24300, adj3 = -1800, adj4 = 4050;
			for (Object o : adj) {
				ArcSegment p = (ArcSegment)o;
				if (p.propertyId == 327) adj1 = Values.toInt(p.value);
				if (p.propertyId == 328) adj2 = Values.toInt(p.value);
				if (p.propertyId == 329) adj3 = Values.toInt(p.value);
				if (p.propertyId == 330) adj4 = Values.toInt(p.value);
			}
			adjustValues = new int[] {adj1, adj2, adj3, adj4};
		}

		ShapeFormulas geometry = new ShapeFormulas(PATH_POINTS, PATH_TYPES, PROPERTY_DEFAULTS, adjustValues,
				TEXT_RECTS, 21600, 21600, Integer.MIN_VALUE, Integer.MIN_VALUE, PATH_ARROW_POINTS);
		CalcState fill = element.styleState;
		// An auto fill is replaced in the element's own state, so the default colour stays set
		// after drawing.
		if (fill.isAuto()) {
			fill.settings = Color2.defaultColor();
		}
		StyleState2 transform = element.zoom;
		new PathRenderer3(44, width, height, transform.font, transform.scale, fill.settings, geometry)
				.draw(page, element, bounds);
		drawContent();
		page.restoreState();
	}

	public static final Point2[] PATH_POINTS = {
		new Point2(0,      0),
		new Point2(21600,  0),
		new Point2(21600,  21600),
		new Point2(0,      21600),
		new Point2(0,      0),
		new Point2(Integer.MIN_VALUE, -2147483647),
		new Point2(-2147483646, -2147483645),
		new Point2(-2147483646, 0),
		new Point2(-2147483646, 21600)
	};

	public static final int[] PATH_TYPES = {
		4,
		24576,
		32784,
		1,
		43520,
		32768,
		1,
		43520,
		32803
	};

	public static final Point2[] PATH_ARROW_POINTS = {
		new Point2(10800, 0),
		new Point2(0, 10800),
		new Point2(10800, 21600),
		new Point2(21600, 10800),
		new Point2(Integer.MIN_VALUE, -2147483647)
	};
	/**
	 * Eight entries, for property ids 327 to 334, each with the same first value and zeros.
	 */
	public static final PathEntry[] PROPERTY_DEFAULTS = {
		new PathEntry(8192, 327, 0, 0),
		new PathEntry(8192, 328, 0, 0),
		new PathEntry(8192, 329, 0, 0),
		new PathEntry(8192, 330, 0, 0),
		new PathEntry(8192, 331, 0, 0),
		new PathEntry(8192, 332, 0, 0),
		new PathEntry(8192, 333, 0, 0),
		new PathEntry(8192, 334, 0, 0)
	};

	/**
	 * One text rectangle covering the whole coordinate space.
	 */
	public static final Bounds[] TEXT_RECTS = {
		new Bounds(0, 0, 21600, 21600)
	};

	/**
	 * Kept across calls; drawDecorations replaces it only when the style has adjustments.
	 */
	public int[] adjustValues = {-8280, 24300, -1800, 4050};
}
