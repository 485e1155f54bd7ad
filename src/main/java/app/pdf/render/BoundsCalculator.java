/*
 * Accumulates an axis-aligned bounding box of points, each padded by a width on every side;
 * includePoint and includePoints first map points through the transform of the parent's current
 * context, while addPoint and expandBounds take points as already transformed.
 */
package app.pdf.render;

import app.graphics.Point3;

public final class BoundsCalculator {
	public float minX;
	public float minY;
	public float maxX;
	public float maxY;
	public final FontResolver parent;

	public final void includePoint(float width2, Point3 p) {
		Point3[] points = new Point3[]{p};
		((Context2) this.parent.current).getTransform().transformPoints(points);
		this.expandBounds(width2, points[0]);
	}

	/**
	 * The box only grows: point (10, 20) with width 2 widens it to cover at least x 8..12 and y
	 * 18..22.
	 */
	public final void expandBounds(float width, Point3 point) {
		this.minX = Math.min(this.minX, point.x - width);
		this.minY = Math.min(this.minY, point.y - width);
		this.maxX = Math.max(this.maxX, point.x + width);
		this.maxY = Math.max(this.maxY, point.y + width);
	}

	public final void includePoints(Point3[] points, float width) {
		((Context2) this.parent.current).getTransform().transformPoints(points);

		for (int i = 0; i < points.length; ++i) {
			this.expandBounds(width, points[i]);
		}

	}

	public BoundsCalculator(FontResolver parent) {
		// The box starts inverted (min at the largest float, max at its negative), so the first
		// expanded point sets all four edges and minX > maxX means nothing was added yet.
		this.minX = Float.MAX_VALUE;
		this.minY = Float.MAX_VALUE;
		this.maxX = -3.4028235E38F;
		this.maxY = -3.4028235E38F;
		this.parent = parent;
	}

    /** A point already in page coordinates (expandBounds), as the text bounds add their corners. */
    public final void addPoint(float width, Point3 point) {
        this.expandBounds(width, point);
    }
}
