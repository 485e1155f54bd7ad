/*
 * Draws and outlines a family of shapes. The kind field, set once at construction, picks the
 * figure, and the label's variant picks an orientation within most kinds. render draws kind 1
 * directly on the canvas as a centred bar between two circles and hands every other kind to the
 * base class. createDrawable builds the outline path for kinds 0 and 2 through 6 and returns an
 * empty path otherwise. drawText, drawLabel and adjustBounds then fit the text area of kinds 6, 0
 * and 5 to the drawn figure. All members read the inherited label, anchor point and canvas, and
 * the four-argument constructor also transforms that canvas.
 */
package app.layout;

import android.support.v4.media.a_2;
import androidx.activity.d0_2;
import androidx.datastore.preferences.protobuf.i_2;
import androidx.datastore.preferences.protobuf.t0_2;
import androidx.fragment.app.y0_2;
import app.chart.ChartUtils;
import app.drawing.GraphicsPath;
import app.drawing.Matrix2;
import app.geometry.PathFactory;
import app.graphics.Paint2;
import app.graphics.Point3;
import app.graphics.Rect3;
import app.drawing.PathBuilder;
import app.pdf.render.Brush;
import app.util.NumberUtils;
import com.google.android.gms.internal.ads.gk1;
import com.google.android.gms.internal.ads.ll;
import com.google.android.gms.internal.ads.zi;

import java.util.ArrayList;

public final class GeometryShape2 extends BaseShape2 {
	/**
	 * Selects the figure every override produces: 0 a box with callout segments, 1 a bar between
	 * two circles, 2 a 300-degree arc with a corner tail, 3 a quadrilateral with one cut corner, 4
	 * an eight-point star, 5 a right triangle, 6 a rectangle with one clipped corner; other values
	 * fall back to the base class or an empty path.
	 */
	public final int kind;

	/**
	 * Always builds kind 0 and, for variants 2, 3 and 4, applies a mirroring matrix to the shared
	 * canvas; variant 1 and any other value apply nothing.
	 */
	public GeometryShape2(AbstractCanvas c, float x, float y, ChartContext lc) {
		super(c, x, y, lc);
		this.kind = 0;
		Matrix2 transform = null;
		int variant = this.label.variant;
		if (variant != 1) {
			if (variant != 2) {
				if (variant == 3) {
					// Variant 3 negates both axes with the label's width and height as offsets, a
					// half turn that keeps content within the label's size; it returns here
					// because it applies its own matrix.
					transform = new Matrix2(-1.0F, 0.0F, 0.0F, -1.0F, this.label.getSize().width,
							this.label.getSize().height);
					AbstractCanvas canvas = this.canvas;
					canvas.applyTransform(transform);
					return;
				} else if (variant != 4) {
					return;
				}

				// Variant 4 negates only x, offset by the label width, a horizontal mirror.
				transform = new Matrix2(-1.0F, 0.0F, 0.0F, 1.0F, this.label.getSize().width, 0.0F);
			} else {
				// Variant 2 negates only y, offset by the label height, a vertical mirror.
				transform = new Matrix2(1.0F, 0.0F, 0.0F, -1.0F, 0.0F, this.label.getSize().height);
			}

			// Shared step for variants 2 and 4; variant 3 already returned after applying its
			// matrix.
			AbstractCanvas canvas = this.canvas;
			canvas.applyTransform(transform);
		}
	}

	/**
	 * Plain constructor for any kind; unlike the four-argument form it applies no canvas
	 * transform, whatever the variant.
	 */
	public GeometryShape2(AbstractCanvas c, float x, float y, ChartContext lc, int kind) {
		super(c, x, y, lc);
		this.kind = kind;
	}

	@Override
	public final void render() {
		switch (this.kind) {
		case 1: {
			AbstractCanvas canvas = this.canvas;
			// Paired with restoreState at the end of this case, after the text is drawn.
			canvas.saveState();
			float sv;
			float hv;
			float rv;
			// Three adjustments, each scaled against the shorter label side over 100000: the bar's
			// thickness, the gap between the bar and each circle, and the circle radius.
			if (this.label.valueList != null && this.label.valueList.items.size() > 0) {
				float minSide = Math.min(this.label.width, this.label.height);
				sv = d0_2.scaleValueAt(this.label.valueList.items, 0, minSide, 100000.0F);
				hv = NumberUtils.toFloat(this.label.valueList.items.get(1)) * minSide / 100000.0F * 1.0F;
				rv = d0_2.scaleValueAt(this.label.valueList.items, 2, minSide, 100000.0F);
			} else {
				// Defaults for a shorter side of 100: bar 23.52 thick, gap 2.93, radius 11.76, so
				// each circle is exactly as tall as the bar.
				sv = Math.min(this.label.width, this.label.height) * 23520.0F / 100000.0F;
				hv = Math.min(this.label.width, this.label.height) * 2930.0F / 100000.0F;
				rv = Math.min(this.label.width, this.label.height) * 11760.0F / 100000.0F;
			}
			float diameter = rv * 2.0F;
			// The bar starts 13.5% in from the left and spans 73% of the width, leaving equal
			// 13.5% margins, and is centred vertically.
			float x1 = this.label.getBounds().width * 0.135F + this.anchorX;
			float y = (this.label.getBounds().height - sv) / 2.0F + this.anchorY;

			Rect3 rectBase = new Rect3(x1, y, this.label.getBounds().width * 0.73F, sv);
			GraphicsPath gpBase = new GraphicsPath();
			gpBase.addRect(rectBase);
			Paint2 fillBase = ShapeBounds.createPaintForPath(this.label.fillStyle, gpBase);
			Brush strokeBase = ShapeBounds.createStrokeStyle(this.label.border);
			canvas.fillRect(fillBase, rectBase);
			this.canvas.strokeRect(strokeBase, this.label.getBounds().width * 0.135F + this.anchorX,
					gk1.centred(this.label.getBounds().height, sv, 2.0F, this.anchorY), 0.73F * this.label.getBounds().width,
					sv);
			// full height of the stacked figure: base bar, two circles and their gaps
			float stackHeight = hv * 2.0F + (diameter * 2.0F + sv);
			// Top circle: centred horizontally, its top at the start of the vertically centred
			// stack; with the defaults and a height of 100 the stack is 76.42 tall, so the circle
			// starts 11.79 below anchorY.
			this.canvas.fillEllipseAt(fillBase, this.label.getBounds().width / 2.0F + this.anchorX - rv,
					(this.label.getBounds().height - stackHeight) / 2.0F + this.anchorY, diameter, diameter);
			this.canvas.drawEllipsePath(strokeBase, this.label.getBounds().width / 2.0F + this.anchorX - rv,
					(this.label.getBounds().height - stackHeight) / 2.0F + this.anchorY, diameter, diameter);
			// Bottom circle ends the same distance above the bottom edge, here at 100 - 23.52 -
			// 11.79 = 64.69 below anchorY; the gap hv then separates each circle from the bar.
			this.canvas.fillEllipseAt(fillBase, this.label.getBounds().width / 2.0F + this.anchorX - rv,
					this.anchorY + this.label.getBounds().height - diameter
							- (this.label.getBounds().height - stackHeight) / 2.0F,
					diameter, diameter);
			this.canvas.drawEllipsePath(strokeBase, this.label.getBounds().width / 2.0F + this.anchorX - rv,
					this.anchorY + this.label.getBounds().height - diameter
							- (this.label.getBounds().height - stackHeight) / 2.0F,
					diameter, diameter);
			// Text goes inside the bar rectangle through the base drawText, not through this
			// class's override.
			super.drawText(rectBase);
			canvas.restoreState();
			break;
		}
		default:
			super.render();
		}
	}

	@Override
	public final GraphicsPath createDrawable(Rect3 rectangle) {
		// Used only by kinds 3 and 5, which place their points from the anchor instead of from
		// rectangle.x and rectangle.y.
		float x5 = this.anchorX;
		float y5 = this.anchorY;

		switch (this.kind) {
		case 0: {
			GraphicsPath gp = new GraphicsPath();
			float posX = rectangle.x;
			float posY = rectangle.y;
			float sX = rectangle.width;
			float sY = rectangle.height;
			float sX1;
			float sY1;
			float x;
			float y;
			float x1;
			float y1;
			float x2;
			float y2;
			// Four callout points, read in y then x order from adjustment pairs (0,1), (2,3),
			// (4,5) and (6,7), scaled to the label's width and height rather than to the
			// rectangle's.
			if (this.label.valueList != null && this.label.valueList.items.size() > 0) {
				sX1 = t0_2.fractionAt(this.label.valueList.items, 1, 100000.0F) * this.label.width;
				sY1 = t0_2.fractionAt(this.label.valueList.items, 0, 100000.0F) * this.label.height;
				x = t0_2.fractionAt(this.label.valueList.items, 3, 100000.0F) * this.label.width;
				y = t0_2.fractionAt(this.label.valueList.items, 2, 100000.0F) * this.label.height;
				x1 = t0_2.fractionAt(this.label.valueList.items, 5, 100000.0F) * this.label.width;
				y1 = t0_2.fractionAt(this.label.valueList.items, 4, 100000.0F) * this.label.height;
				x2 = t0_2.fractionAt(this.label.valueList.items, 7, 100000.0F) * this.label.width;
				y2 = t0_2.fractionAt(this.label.valueList.items, 6, 100000.0F) * this.label.height;
			} else {
				// Defaults put every point left of the box, the last two at or below its bottom;
				// for 120 by 80 the points are (-10, 15), (-20, 15), (-20, 80) and (-10.7, 90.37).
				sX1 = this.label.width * -0.08333F;
				sY1 = this.label.height * 0.1875F;
				x = this.label.width * -0.16667F;
				y1 = 1.0F * this.label.height;
				x2 = this.label.width * -0.08918F;
				y2 = this.label.height * 1.12963F;
				y = sY1;
				x1 = x;
			}

			// The nested conditionals take the minimum of sX1, x and x1, then x2 replaces it when
			// not larger; the next three blocks do the same for max x, min y and max y.
			float minX = x1 > (sX1 > x ? x : sX1) ? (sX1 > x ? x : sX1) : x1;
			if (!(x2 > minX)) {
				minX = x2;
			}
			float maxX = x1 < (sX1 < x ? x : sX1) ? (sX1 < x ? x : sX1) : x1;
			if (!(x2 < maxX)) {
				maxX = x2;
			}
			float minY = y1 > (sY1 > y ? y : sY1) ? (sY1 > y ? y : sY1) : y1;
			if (!(y2 > minY)) {
				minY = y2;
			}
			float maxY = y1 < (sY1 < y ? y : sY1) ? (sY1 < y ? y : sY1) : y1;
			if (!(y2 < maxY)) {
				maxY = y2;
			}

			// shift the box so that callout points outside of it stay visible
			float overflowLeft = minX < 0.0F ? -minX : 0.0F;
			// How far points reach past the right or bottom edge, measured against the rectangle's
			// size.
			float overflowRight = maxX > sX ? maxX - sX : 0.0F;
			float overflowBottom = maxY > sY ? maxY - sY : 0.0F;
			float overflowTop = minY < 0.0F ? -minY : 0.0F;
			// A horizontal flip mirrors each x about the box width (x becomes sX - x) and shifts
			// by the right overflow; otherwise the left overflow is used. In the 120 by 80 example
			// without flips the box moves right by 20 and not down, since no y is negative.
			if (this.label.flipH) {
				sX1 = -sX1 + sX;
				x = -x + sX;
				x1 = -x1 + sX;
				x2 = -x2 + sX;
			} else {
				overflowRight = overflowLeft;
			}

			// Same choice for y: flipV mirrors about the height and shifts by the bottom overflow,
			// otherwise by the top overflow.
			if (this.label.flipV) {
				sY1 = -sY1 + sY;
				y = -y + sY;
				y1 = -y1 + sY;
				y2 = -y2 + sY;
			} else {
				overflowBottom = overflowTop;
			}

			// The box outline is built at the shifted corner and closed before any callout segment
			// is added.
			float left = posX + overflowRight;
			float top = posY + overflowBottom;
			PathBuilder pb0 = gp.pathData;
			float right = i_2.startBoxOutline(pb0, left, top, sX, left, top);
			float bottom = top + sY;
			pb0.lineTo(right, bottom);
			pb0.lineTo(left, bottom);
			pb0.closeSubpath();
			float startX = sX1 + posX + overflowRight;
			float midX = x + posX + overflowRight;
			float midY = y + posY + overflowBottom;
			// Segments run from the first point to the second, the second to the third and the
			// third to the fourth, with closeFigure after each one.
			gp.addLineCoords(startX, sY1 + posY + overflowBottom, midX, midY);
			gp.closeFigure();
			float endX = x1 + posX + overflowRight;
			float endY = y1 + posY + overflowBottom;
			gp.addLineCoords(midX, midY, endX, endY);
			gp.closeFigure();
			gp.addLineCoords(endX, endY, posX + x2 + overflowRight, posY + y2 + overflowBottom);
			gp.closeFigure();
			// Last, a vertical line at the first point's x spans the full box height.
			gp.addLineCoords(startX, posY + overflowBottom, startX, posY + sY + overflowBottom);
			return gp;
		}
		case 2: {
			float posX = rectangle.x;
			float posY = rectangle.y;
			float width = rectangle.width;
			float height = rectangle.height;
			GraphicsPath gp = new GraphicsPath();
			// Each variant draws a 300-degree arc in the rectangle's ellipse and then a
			// three-segment tail built from the point at 315 degrees, where cos is 0.7071 and sin
			// -0.7071; in a 100 by 100 box at the origin those offsets land at 14.64 or 85.36.
			int variant = this.label.variant;
			double tipX;
			float edgeX;
			float tipY;
			if (variant != 1) {
				if (variant != 2) {
					float centerX;
					float lineY;
					if (variant != 3) {
						// Variants outside 1 to 4 get an empty path.
						if (variant != 4) {
							return gp;
						}
						// Variant 4: in the 100 by 100 example the tail runs from (14.64, 85.36)
						// left to the edge, down to the bottom and right to the bottom centre;
						// posY is reused as the bottom edge for the shared lines below.
						gp.addArc(posX, posY, width, height, 90.0F, -300.0F);
						float halfWidth = width / 2.0F;
						centerX = posX + halfWidth;
						double arcEndX = centerX - Math.cos(ChartUtils.toRadians(315.0D)) * halfWidth;
						float halfHeight = height / 2.0F;
						lineY = (float) (posY + halfHeight - Math.sin(ChartUtils.toRadians(315.0D)) * halfHeight);
						gp.addLineCoords((float) arcEndX, lineY, posX, lineY);
						posY += height;
					} else {
						// Variant 3: the same tail above the centre, from (14.64, 14.64) left to
						// the edge, up to the top and across to the top centre.
						gp.addArc(posX, posY, width, height, 270.0F, 300.0F);
						float halfWidth = width / 2.0F;
						centerX = posX + halfWidth;
						double arcEndX = centerX - Math.cos(ChartUtils.toRadians(315.0D)) * halfWidth;
						float halfHeight = height / 2.0F;
						lineY = (float) (Math.sin(ChartUtils.toRadians(315.0D)) * halfHeight + (posY + halfHeight));
						gp.addLineCoords((float) arcEndX, lineY, posX, lineY);
					}
					gp.addLineCoords(posX, lineY, posX, posY);
					gp.addLineCoords(posX, posY, centerX, posY);
					return gp;
				}
				// Variant 2: the tail goes from the top centre to the top-right corner, down to y
				// 14.64 and left to x 85.36.
				gp.addArc(posX, posY, width, height, -45.0F, 300.0F);
				float halfWidth = width / 2.0F;
				float centerX = posX + halfWidth;
				tipX = Math.cos(ChartUtils.toRadians(315.0D)) * halfWidth + centerX;
				float halfHeight = height / 2.0F;
				double lineY = Math.sin(ChartUtils.toRadians(315.0D)) * halfHeight + (posY + halfHeight);
				edgeX = posX + width;
				gp.addLineCoords(centerX, posY, edgeX, posY);
				tipY = (float) lineY;
				gp.addLineCoords(edgeX, posY, edgeX, tipY);
			} else {
				// Variant 1: the same tail at the bottom, from the bottom centre to the
				// bottom-right corner, up to y 85.36 and left to x 85.36.
				float halfWidth = width / 2.0F;
				float centerX = posX + halfWidth;
				tipX = Math.cos(ChartUtils.toRadians(315.0D)) * halfWidth + centerX;
				float halfHeight = height / 2.0F;
				double lineY = posY + halfHeight - Math.sin(ChartUtils.toRadians(315.0D)) * halfHeight;
				gp.addArc(posX, posY, width, height, 45.0F, -300.0F);
				float bottom = posY + height;
				edgeX = posX + width;
				gp.addLineCoords(centerX, bottom, edgeX, bottom);
				tipY = (float) lineY;
				gp.addLineCoords(edgeX, bottom, edgeX, tipY);
			}

			// Closing tail segment shared by variants 1 and 2.
			gp.addLineCoords(edgeX, tipY, (float) tipX, tipY);
			return gp;
		}
		case 3: {
			GraphicsPath gp = new GraphicsPath();
			Point3[] points = new Point3[4];
			float cutY;
			float cutX;
			// The single adjustment at index 0 sets both cut sizes, each scaled to its own side,
			// so the cut keeps the box's proportions; the defaults cut half of each side.
			if (this.label.valueList != null && this.label.valueList.items.size() > 0) {
				cutY = d0_2.scaleValueAt(this.label.valueList.items, 0, rectangle.height, 100000.0F);
				cutX = d0_2.scaleValueAt(this.label.valueList.items, 0, rectangle.width, 100000.0F);
			} else {
				cutY = rectangle.height * 0.5F;
				cutX = 0.5F * rectangle.width;
			}

			// A cut of zero or less leaves a triangle of the top-left, top-right and bottom-left
			// corners.
			if (cutY <= 0.0F) {
				points[0] = new Point3(x5, y5);
				points[1] = new Point3(rectangle.width + x5, y5);
				points[2] = new Point3(x5, rectangle.height + y5);
				gp.addLine(points[0], points[1]);
				gp.addLine(points[1], points[2]);
				gp.addLine(points[2], points[0]);
			} else {
				// A cut equal to the full height, within 1e-5, gives the plain rectangle and
				// returns before closePath.
				if (Math.abs(cutY - rectangle.height) < 1.0E-5D) {
					PathBuilder pb = gp.pathData;
					ll.closeBoxOutline(y5, rectangle.height, pb, i_2.startBoxOutline(pb, x5, y5, rectangle.width, x5, y5), x5);
					return gp;
				}

				// Each variant lists four corners in outline order; variant 1 with a 100 by 60 box
				// and default cuts gives (0,30), (50,0), (100,0), (0,60) from the anchor, cutting
				// the top-left corner.
				int variant = this.label.variant;
				if (variant != 1) {
					if (variant != 2) {
						if (variant != 3) {
							if (variant == 4) {
								points[0] = new Point3(x5, y5);
								points[1] = new Point3(rectangle.width - cutX + x5, y5);
								points[2] = new Point3(rectangle.width + x5, cutY + y5);
								points[3] = new Point3(rectangle.width + x5, rectangle.height + y5);
							}
						} else {
							points[0] = new Point3(rectangle.width + x5, y5);
							points[1] = new Point3(rectangle.width + x5, rectangle.height - cutY + y5);
							points[2] = new Point3(rectangle.width - cutX + x5, rectangle.height + y5);
							points[3] = new Point3(x5, rectangle.height + y5);
						}
					} else {
						points[0] = new Point3(x5, y5);
						points[1] = new Point3(rectangle.width + x5, rectangle.height + y5);
						points[2] = new Point3(cutX + x5, rectangle.height + y5);
						points[3] = new Point3(x5, rectangle.height - cutY + y5);
					}
				} else {
					points[0] = new Point3(x5, cutY + y5);
					points[1] = new Point3(cutX + x5, y5);
					points[2] = new Point3(rectangle.width + x5, y5);
					points[3] = new Point3(x5, rectangle.height + y5);
				}

				gp.addLine(points[0], points[1]);
				gp.addLine(points[1], points[2]);
				gp.addLine(points[2], points[3]);
				gp.addLine(points[3], points[0]);
			}

			gp.closePath();
			return gp;
		}
		case 4: {
			float posX = rectangle.x;
			float posY = rectangle.y;
			float width = rectangle.width;
			float height = rectangle.height;
			float sv;
			float side;
			// Both branches pick the height as reference side: with width > height the minimum is
			// the height, otherwise the maximum is; the default 38542 thus gives a spike depth of
			// 0.38542 times the height.
			if (this.label.valueList != null) {
				if (this.label.valueList.items.size() > 0) {
					float refSide = width > height ? Math.min(width, height) : Math.max(width, height);
					sv = NumberUtils.toFloat(this.label.valueList.items.get(0)) * refSide;
				} else {
					if (!(width > height)) {
						side = Math.max(width, height);
					} else {
						side = Math.min(width, height);
					}
					sv = 38542.0F * side;
				}
			} else {
				if (!(width > height)) {
					side = Math.max(width, height);
				} else {
					side = Math.min(width, height);
				}
				sv = 38542.0F * side;
			}

			// Since height equals rectangle.height, innerHeight works out to twice the depth; a
			// 200 by 100 box gets 77.08, and innerWidth keeps the box's aspect ratio at 154.17.
			float depth = sv / 100000.0F;
			float innerHeight = height - (rectangle.height / 2.0F - depth) * 2.0F;
			float innerWidth = innerHeight * width / height;
			GraphicsPath gp = new GraphicsPath();
			Point3[] points = new Point3[3];

			// eight spikes: outer point, inner point half-way, next outer point
			int k = 0;
			while (k < 8) {
				double outerWidth = width;
				double centerX = width / 2.0F + posX;
				double outerHeight = height;
				double centerY = height / 2.0F + posY;
				double angle = k * 45;
				// The casts to int truncate fractional coordinates before the points reach the
				// path.
				points[0] = new Point3((int) y0_2.productOverPlus(Math.cos(ChartUtils.toRadians(angle)), outerWidth, 2.0, centerX),
						(int) gk1.productOverPlus(Math.sin(ChartUtils.toRadians(angle)), outerHeight, 2.0, centerY));
				// The pre-increment here is the loop's only update of k, so it runs eight times
				// with angles 0 to 315, the last spike ending at 360.
				double nextAngle = ++k * 45;
				points[2] = new Point3((int) a_2.circleXDegrees(nextAngle, outerWidth, 2.0, centerX),
						(int) (centerY - Math.sin(ChartUtils.toRadians(nextAngle)) * outerHeight / 2.0));
				// The inner point sits half-way between the two outer angles, 22.5 degrees on.
				double midAngle = angle + 22.5;
				points[1] = new Point3(
						(int) y0_2.productOverPlus(Math.cos(ChartUtils.toRadians(midAngle)), innerWidth, 2.0, centerX),
						(int) gk1.productOverPlus(Math.sin(ChartUtils.toRadians(midAngle)), innerHeight, 2.0, centerY));
				gp.addLine(points[0], points[1]);
				gp.addLine(points[1], points[2]);
			}

			return gp;
		}
		case 5: {
			float width3 = rectangle.width;
			float height4 = rectangle.height;
			GraphicsPath gp = new GraphicsPath();
			Point3[] points = new Point3[3];
			// The variant picks the corner holding the right angle: 1 bottom-left, 2 top-left, 3
			// top-right, 4 bottom-right.
			if (this.label.variant == 1) {
				points[0] = new Point3(x5, y5);
				points[1] = new Point3(x5 + width3, y5 + height4);
				points[2] = new Point3(x5, y5 + height4);
			} else if (this.label.variant == 2) {
				points[0] = new Point3(x5, y5);
				points[1] = new Point3(x5 + width3, y5);
				points[2] = new Point3(x5, y5 + height4);
			} else if (this.label.variant == 3) {
				points[0] = new Point3(x5, y5);
				points[1] = new Point3(x5 + width3, y5);
				points[2] = new Point3(x5 + width3, y5 + height4);
			} else if (this.label.variant == 4) {
				points[0] = new Point3(x5 + width3, y5);
				points[1] = new Point3(x5 + width3, y5 + height4);
				points[2] = new Point3(x5, y5 + height4);
			}

			gp.addLine(points[0], points[1]);
			gp.addLine(points[1], points[2]);
			gp.addLine(points[2], points[0]);
			gp.closePath();
			return gp;
		}
		case 6: {
			float posX = rectangle.x;
			float posY = rectangle.y;
			float width = rectangle.width;
			float height = rectangle.height;
			Point3[] points = new Point3[5];
			// Each variant clips one corner by 20% of each side: 1 top-left, 2 bottom-left, 3
			// bottom-right, 4 top-right; for a 100 by 50 box variant 1 starts at (20, 0) and ends
			// at (0, 10).
			if (this.label.variant == 1) {
				points[0] = new Point3(posX + 0.2F * width, posY);
				points[1] = new Point3(posX + width, posY);
				points[2] = new Point3(posX + width, posY + height);
				points[3] = new Point3(posX, posY + height);
				points[4] = new Point3(posX, posY + 0.2F * height);
			} else if (this.label.variant == 2) {
				points[0] = new Point3(posX, posY);
				points[1] = new Point3(posX + width, posY);
				points[2] = new Point3(posX + width, posY + height);
				points[3] = new Point3(posX + 0.2F * width, posY + height);
				points[4] = new Point3(posX, posY + 0.8F * height);
			} else if (this.label.variant == 3) {
				points[0] = new Point3(posX, posY);
				points[1] = new Point3(posX + width, posY);
				points[2] = new Point3(posX + width, posY + 0.8F * height);
				points[3] = new Point3(posX + 0.8F * width, posY + height);
				points[4] = new Point3(posX, posY + height);
			} else if (this.label.variant == 4) {
				points[0] = new Point3(posX, posY);
				points[1] = new Point3(posX + 0.8F * width, posY);
				points[2] = new Point3(posX + width, posY + 0.2F * height);
				points[3] = new Point3(posX + width, posY + height);
				points[4] = new Point3(posX, posY + height);
			}

			return PathFactory.buildPath(points);
		}
		default:
			return new GraphicsPath();
		}
	}

	@Override
	public final void drawText(Rect3 bounds) {
		switch (this.kind) {
		case 2:
			super.drawText(zi.inscribedBox(bounds));
			break;
		case 6: {
			// Kind 6 always drops the top 20% of the height, whichever corner is clipped; a
			// 50-tall box gets text from 10 down, 40 tall.
			float x = bounds.x;
			float y = bounds.y;
			float height = bounds.height;
			super.drawText(new Rect3(x, 0.2F * height + y, bounds.width, height * 0.8F));
			break;
		}
		default:
			super.drawText(bounds);
		}
	}

	@Override
	public final void drawLabel() {
		// Kind 0 places its own text box; every other kind uses the base label drawing.
		if (this.kind != 0) {
			super.drawLabel();
		} else {
			float r;
			Rect3 labelRect;
			float labelX = this.label.posX;
			float labelY = this.label.posY;
			float labelWidth = this.label.width;
			float labelHeight = this.label.height;
			float sX1;
			float sY1;
			float x;
			float y;
			float x4;
			float y4;
			float x5;
			float y5;
			// Repeats createDrawable's callout points and overflow calculation so the text box
			// gets the same shift as the drawn box.
			if (this.label.valueList != null && this.label.valueList.items.size() > 0) {
				sX1 = t0_2.fractionAt(this.label.valueList.items, 1, 100000.0F) * this.label.width;
				sY1 = t0_2.fractionAt(this.label.valueList.items, 0, 100000.0F) * this.label.height;
				x = t0_2.fractionAt(this.label.valueList.items, 3, 100000.0F) * this.label.width;
				y = t0_2.fractionAt(this.label.valueList.items, 2, 100000.0F) * this.label.height;
				x4 = t0_2.fractionAt(this.label.valueList.items, 5, 100000.0F) * this.label.width;
				y4 = t0_2.fractionAt(this.label.valueList.items, 4, 100000.0F) * this.label.height;
				x5 = t0_2.fractionAt(this.label.valueList.items, 7, 100000.0F) * this.label.width;
				y5 = t0_2.fractionAt(this.label.valueList.items, 6, 100000.0F) * this.label.height;
			} else {
				sX1 = -0.08333F * labelWidth;
				sY1 = labelHeight * 0.1875F;
				x = labelWidth * -0.16667F;
				y4 = labelHeight * 1.0F;
				x5 = -0.08918F * labelWidth;
				y5 = 1.12963F * labelHeight;
				y = sY1;
				x4 = x;
			}

			float minX = x4 > (sX1 > x ? x : sX1) ? (sX1 > x ? x : sX1) : x4;
			if (!(x5 > minX)) {
				minX = x5;
			}
			float maxX = x4 < (sX1 < x ? x : sX1) ? (sX1 < x ? x : sX1) : x4;
			if (!(x5 < maxX)) {
				maxX = x5;
			}
			float minY = y4 > (sY1 > y ? y : sY1) ? (sY1 > y ? y : sY1) : y4;
			if (!(y5 > minY)) {
				minY = y5;
			}
			float maxY = y4 < (sY1 < y ? y : sY1) ? (sY1 < y ? y : sY1) : y4;
			if (!(y5 < maxY)) {
				maxY = y5;
			}

			float dx = minX < 0.0F ? -minX : 0.0F;
			float dx22 = maxX > labelWidth ? maxX - labelWidth : 0.0F;
			float dy22 = maxY > labelHeight ? maxY - labelHeight : 0.0F;
			float dy = minY < 0.0F ? -minY : 0.0F;
			// As in createDrawable, flipH selects the right overflow and flipV the bottom one,
			// otherwise the left and top overflows.
			float dx2 = this.label.flipH ? dx22 : dx;
			float dy2 = !this.label.flipV ? dy : dy22;
			labelRect = new Rect3(labelX + dx2, labelY + dy2, labelWidth, labelHeight);

			// With a visible border, inset gets minus half its width on both axes, for example
			// -1.5 for a 3-wide border.
			if (!this.label.border.isNone()) {
				r = -(this.label.border.width / 2.0F);
				labelRect.inset(r, r);
			}

			float fontSize = ShapeBounds.getFontSizeUnit(this.label.font);
			// Alignments 7 and 9 shift the box right by one font size unit without narrowing it;
			// alignments 0 and 8 narrow it by the same amount.
			if (this.label.alignment == 7 || this.label.alignment == 9) {
				labelRect.x += fontSize;
			}

			if (this.label.alignment == 0 || this.label.alignment == 8) {
				labelRect.width -= fontSize;
			}

			// A label whose whole text is a single newline draws no text.
			if (!this.label.text.equals("\n")) {
				ShapeBounds.drawTextBlock(this.canvas, this.label, labelRect, this.label.text,
						this.label.textDirection, this.label.font, this.label.textPaint, this.label.alignment,
						this.label.verticalAlign, this.label.decoration);
			}
		}

	}

	@Override
	public final Rect3 adjustBounds(Rect3 bounds) {
		// Only kind 5 repositions the text box; other kinds defer to the base class.
		if (this.kind != 5) {
			return super.adjustBounds(bounds);
		} else {
			// The box goes into the triangle's right-angle corner, the one createDrawable picks
			// for kind 5, and is sized to half the width and 0.3 of the height; for a 100 by 80
			// label, variant 4 puts it 40 right and 48 down from the anchor, reaching 90 and 72.
			// The passed bounds object is changed and returned.
			float width = this.label.getBounds().width;
			float height = this.label.getBounds().height;
			if (this.label.variant == 1) {
				bounds.x = this.anchorX + 0.1F * width;
				bounds.y = this.anchorY + 0.6F * height;
			} else if (this.label.variant == 2) {
				bounds.x = this.anchorX + 0.1F * width;
				bounds.y = this.anchorY + 0.1F * height;
			} else if (this.label.variant == 3) {
				bounds.x = this.anchorX + 0.4F * width;
				bounds.y = this.anchorY + 0.1F * height;
			} else {
				// Variants outside 1 to 4 get the bounds back unchanged.
				if (this.label.variant != 4) {
					return bounds;
				}

				bounds.x = this.anchorX + 0.4F * width;
				bounds.y = this.anchorY + 0.6F * height;
			}

			bounds.width = 0.5F * width;
			bounds.height = 0.3F * height;
			return bounds;
		}
	}
}
