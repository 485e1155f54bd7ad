/*
 * Path segment holding an array of cell points, empty until assigned.
 */
package app.layout;

import app.graphics.Point2;

public final class CellRange3 extends PathSegment {
	public Point2[] cells = new Point2[0];
}
