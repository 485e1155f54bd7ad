/*
 * Builds outlines and paints decorations for the shape kinds picked by shapeType, on top of
 * ShapeBase2's drawing. createPath returns a GraphicsPath for a framed outline with arced top and
 * bottom edges (type 2) or a double wave (type 3). drawText narrows the text box per type.
 * drawDecorations paints a bracket of quarter arcs and vertical lines (type 0) or an ellipse
 * crossed by two diagonals (type 1) straight onto the canvas. Adjustments come from
 * element.styleRef.values in 21600-unit space and are scaled to the box, and element.depth picks
 * the mirrored variant.
 */
package app.layout;

import android.support.v4.media.a_2;
import androidx.datastore.preferences.protobuf.i_2;
import app.convert.Conversions;
import app.drawing.GraphicsPath;
import app.graphics.Rect3;
import app.math.FloatOps;
import com.google.android.gms.internal.measurement.oa_2;

public final class AngleRenderer extends ShapeBase2 {
	/**
	 * Selects the branch in createPath, drawText and drawDecorations; set once in the constructor.
	 */
	public final int shapeType;

	@Override
	public GraphicsPath createPath(Rect3 bounds) {
		switch (shapeType) {
		case 2: {
			var left = bounds.x;
			var top = bounds.y;
			var wd = bounds.width;
			var ht = bounds.height;
			var path = new GraphicsPath();
			var depth = element.depth;
			// Depths 2 and 4 sweep the top and bottom arc pairs one way; depths 1 and 3 reverse
			// every sweep, mirroring the scalloped edges. Any other depth leaves the path empty.
			if (depth == 2 || depth == 4) {
				// Each edge is two half-width arcs in boxes 20% of the height tall, so the arcs
				// fill the top and bottom 20% and the sides run between the arcs' mid-heights at
				// 10% and 90%; for a 100-high box at y 0 the sides span y 10 to 90.
				var arcWidth = wd * 0.5f;
				var arcHeight = ht * 0.2f;
				path.addArc(left, top, arcWidth, arcHeight, 180, 180);
				path.addArc(bounds.width * 0.5f + left, top, arcWidth, arcHeight, 180, -180);
				var right = wd + left;
				var upper = 0.1f * ht + top;
				var lower = 0.9f * ht + top;
				path.addLine(right, upper, right, lower);
				var bottomArcTop = ht * 0.8f + top;
				path.addArc(bounds.width * 0.5f + left, bottomArcTop, arcWidth, arcHeight, 0, 180);
				path.addArc(left, bottomArcTop, arcWidth, arcHeight, 0, -180);
				path.addLine(left, lower, left, upper);
			} else if (depth == 1 || depth == 3) {
				var arcWidth = wd * 0.5f;
				var arcHeight = ht * 0.2f;
				path.addArc(left, top, arcWidth, arcHeight, 180, -180);
				var middle = left + arcWidth;
				path.addArc(middle, top, arcWidth, arcHeight, 180, 180);
				var right = wd + left;
				var upper = 0.1f * ht + top;
				var lower = 0.9f * ht + top;
				path.addLine(right, upper, right, lower);
				var bottomArcTop = ht * 0.8f + top;
				path.addArc(middle, bottomArcTop, arcWidth, arcHeight, 0, -180);
				path.addArc(left, bottomArcTop, arcWidth, arcHeight, 0, 180);
				path.addLine(left, lower, left, upper);
			}
			return path;
		}
		case 3: {
			// Unlike type 2, this case takes its box from element and ignores the bounds argument.
			var left = element.left;
			var top = element.top;
			var wd = element.width;
			var ht = element.height;
			var path = new GraphicsPath();
			var count = element.styleRef.values.size();
			float amplitude;
			float shift;
			// One value is the amplitude when its id is 327, otherwise a horizontal shift around a
			// centre of 10800; two values give amplitude then shift; zero or more than two values
			// keep the default amplitude of 2880/21600 of the height with no shift.
			if (count == 1) {
				if (element.styleRef.values.get(0).id != 327) {
					amplitude = 2880 * ht / 21600;
					shift = (Conversions.toFloat(element.styleRef.values.get(0).value) - 10800) * wd;
				} else {
					amplitude = Conversions.toFloat(element.styleRef.values.get(0).value) * ht / 21600;
					shift = wd * 0.0f;
				}
			} else if (count == 2) {
				amplitude = a_2.scaleValue(element.styleRef.values.get(0).value, ht, 21600);
				shift = (Conversions.toFloat(element.styleRef.values.get(1).value) - 10800) * wd;
			} else {
				amplitude = 2880 * ht / 21600;
				shift = wd * 0.0f;
			}
			// dx is the shift in box units, and the wave narrows by twice its size: width 216 with
			// shift value 11880 gives shift 1080*216, dx 10.8 and waveWidth 194.4.
			var dx = shift / 21600;
			var waveWidth = wd - Math.abs(dx) * 2;
			// Only the default path style gets the wave; any other style returns the empty path.
			if (element.pathStyle == element.defaultPathStyle) {
				float startX;
				float baseY;
				float cp1X;
				float cp1Y;
				float cp2X;
				float cp2Y;
				float endX;
				// The top curve runs left to right and the bottom one right to left, so close can
				// join them. For dx of 0 or more the top curve starts at the left edge and the
				// bottom one at the right edge; for negative dx the top curve ends at the right
				// edge and the bottom one at the left edge.
				if (dx >= 0) {
					// Curve ends sit one amplitude inside the edge, with one control point two
					// amplitudes outside and the other four amplitudes inside.
					var startY = top + amplitude;
					var halfWave = waveWidth / 2;
					var rise = amplitude * 2;
					var scaledHalfWave = 1.0f * waveWidth / 2;
					var fall = 4 * amplitude;
					path.addCubic(left, startY, left + halfWave, top - rise, left + scaledHalfWave, top + fall,
							left + waveWidth, startY);
					var bottom = top + ht;
					cp1X = i_2.absProductPlus(dx, 2.0f, left, scaledHalfWave);
					cp2X = i_2.absProductPlus(dx, 2.0f, left, halfWave);
					endX = FloatOps.offset(dx, 2.0f, left);
					cp2Y = bottom - fall;
					baseY = bottom - amplitude;
					cp1Y = bottom + rise;
					startX = wd + left;
				} else {
					var firstX = FloatOps.offset(dx, 2.0f, left);
					var startY = top + amplitude;
					var controlX = FloatOps.offset(dx, 2.0f, left);
					var halfWave = waveWidth / 2;
					var rise = amplitude * 2;
					var secondControlX = i_2.absProductPlus(dx, 2.0f, left, halfWave);
					var fall = amplitude * 4;
					path.addCubic(firstX, startY, controlX + halfWave, top - rise, secondControlX, top + fall,
							left + wd, startY);
					var bottom = top + ht;
					baseY = bottom - amplitude;
					endX = left;
					cp2Y = bottom - fall;
					startX = waveWidth + left;
					cp1X = halfWave + left;
					cp2X = cp1X;
					cp1Y = rise + bottom;
				}
				// Both branches feed this one bottom curve through the shared variables.
				path.addCubic(startX, baseY, cp1X, cp1Y, cp2X, cp2Y, endX, baseY);
				path.close();
			}
			return path;
		}
		default:
			return new GraphicsPath();
		}
	}

	@Override
	public void drawText(Rect3 fileBounds) {
		switch (shapeType) {
		default -> super.drawText(fileBounds);
		// Type 2 keeps the middle 60% of the height, starting 20% down: the band between its
		// outline's top and bottom arcs.
		case 1 -> super.drawText(oa_2.ellipseTextBox(fileBounds));
		case 2 -> super.drawText(new Rect3(fileBounds.x, fileBounds.y + 0.2f * fileBounds.height,
				fileBounds.width, 0.6f * fileBounds.height));
		};
	}

	@Override
	public void drawDecorations() {

		var canvas = this.canvas;
		switch (shapeType) {
		case 0:
		{
			var fileTop = originY;
			var pictureWidth = element.getBounds().width;
			var pictureHeight = element.getBounds().height;

			canvas.saveState();
			// adj1 is the end-arc height and adj2 the y offset of the middle point where the two
			// inner arcs meet.
			var adj1 = pictureHeight / 10; // Default
			var adj2 = 3 * pictureHeight / 6; // Default
			var fileBounds = new Rect3(originX, fileTop, pictureWidth, pictureHeight);
			var fillColor = ShapeFactory.createFill(element.styleState, fileBounds);
			var s = ShapeFactory.createStroke(element.zoom);
			// Two values set adj1 then adj2; a single value sets only the one whose id matches
			// (327 for adj1, 328 for adj2), leaving the other at its default.
			if (element.styleRef.values.size() == 2) {
				adj1 = a_2.scaleValue(element.styleRef.values.get(0).value, pictureHeight, 21600);
				adj2 = a_2.scaleValue(element.styleRef.values.get(1).value, pictureHeight, 21600);
			} else if (element.styleRef.values.size() == 1) {
				adj1 = element.styleRef.values.get(0).id == 327
					? a_2.scaleValue(element.styleRef.values.get(0).value, pictureHeight, 21600)
					: pictureHeight / 10;
				adj2 = element.styleRef.values.get(0).id == 328
					? a_2.scaleValue(element.styleRef.values.get(0).value, pictureHeight, 21600)
					: 3 * pictureHeight / 6;
			}
			// Absolute values keep arc box heights of 2*adj1 non-negative.
			adj1 = Math.abs(adj1);
			adj2 = Math.abs(adj2);
			// For depths 1 and 2 the end arcs centre on originX and the middle arcs on originX+wd,
			// so the ends curve toward the left edge and the middle point reaches the right edge;
			// depths 3 and 4 mirror this.
			switch (element.depth) {
			case 1:
			case 2: {
				var left = originX;
				var top = fileTop;
				var wd = pictureWidth;
				var ht = pictureHeight;
				// Depths 1 and 2 also skip fill and stroke when width or adj1 is not positive;
				// depths 3 and 4 make no such check.
				if (!element.styleState.isEmpty() && wd > 0 && adj1 > 0) {
					var pathBuilder = new GraphicsPath();
					pathBuilder.addArc(left - wd / 2, top, wd, adj1 * 2, 270, 90);
					pathBuilder.addLine(left + wd / 2, top + adj1,
							left + wd / 2, top + adj2 - adj1);
					pathBuilder.addArc(left + wd / 2, top + adj2 - adj1 * 2, wd, adj1 * 2, 180, -90);
					pathBuilder.addArc(left + wd / 2, top + adj2, wd, adj1 * 2, 270, -90);
					pathBuilder.addLine(left + wd / 2, top + adj2 + adj1,
							left + wd / 2, top + ht - adj1);
					pathBuilder.addArc(left - wd / 2, top + ht - adj1 * 2, wd, adj1 * 2, 0, 90);
					pathBuilder.close();
					// A null stroke fills only; the stroke below reuses the arcs and lines but
					// leaves out the straight edge that close adds.
					canvas.drawPath(null, fillColor, pathBuilder);
				}
				if (!element.zoom.isHidden() && wd > 0 && adj1 > 0) {
					canvas.drawArc(s, left - wd / 2, top, wd, adj1 * 2, 270, 90);
					canvas.drawArc(s, left + wd / 2, top + adj2 - adj1 * 2, wd, adj1 * 2, 180, -90);
					canvas.drawArc(s, left + wd / 2, top + adj2, wd, adj1 * 2, 270, -90);
					canvas.drawArc(s, left - wd / 2, top + ht - adj1 * 2, wd, adj1 * 2, 0, 90);
					canvas.drawLine(s, left + wd / 2, top + adj1,
							left + wd / 2, top + adj2 - adj1);
					canvas.drawLine(s, left + wd / 2, top + adj2 + adj1,
							left + wd / 2, top + ht - adj1);
				}
				break;
			}
			case 3:
			case 4: {
				var left = originX;
				var top = fileTop;
				var wd = pictureWidth;
				var ht = pictureHeight;
				if (!element.styleState.isEmpty()) {
					var pathBuilder = new GraphicsPath();
					pathBuilder.addArc(left + wd / 2, top, wd, adj1 * 2, 270, -90);
					pathBuilder.addLine(left + wd / 2, top + adj1,
							left + wd / 2, top + adj2 - adj1);
					pathBuilder.addArc(left - wd / 2, top + adj2 - 2 * adj1, wd, adj1 * 2, 0, 90);
					pathBuilder.addArc(left - wd / 2, top + adj2, wd, adj1 * 2, 270, 90);
					pathBuilder.addLine(left + wd / 2, top + adj2 + adj1,
							left + wd / 2, top + ht - adj1);
					pathBuilder.addArc(left + wd / 2, top + ht - 2 * adj1, wd, 2 * adj1, 180, -90);
					pathBuilder.close();
					canvas.drawPath(null, fillColor, pathBuilder);
				}
				if (!element.zoom.isHidden()) {
					canvas.drawArc(s, left + wd / 2, top, wd, adj1 * 2, 270, -90);
					canvas.drawArc(s, left - wd / 2, top + adj2 - adj1 * 2, wd, 2 * adj1, 0, 90);
					canvas.drawArc(s, left - wd / 2, top + adj2, wd, adj1 * 2, 270, 90);
					canvas.drawArc(s, left + wd / 2, top + ht - adj1 * 2, wd, 2 * adj1, 180, -90);
					canvas.drawLine(s, left + wd / 2, top + adj1,
							left + wd / 2, top + adj2 - adj1);
					canvas.drawLine(s, left + wd / 2, top + adj2 + adj1,
							left + wd / 2, top + ht - adj1);
					break;
				}
			}
			}
			// drawContent runs inside the saved state, before restoreState undoes the saveState
			// above.
			drawContent();
			canvas.restoreState();
			break;
		}
		case 1:
			canvas.saveState();
			var left = startX;
			var top = startY;
			var wd = element.getBounds().width;
			var ht = element.getBounds().height;
			var s = ShapeFactory.createStroke(element.zoom);
			// This path is only handed to ShapeFactory.createPathFill; fillEllipse paints the
			// fill.
			var tr = new GraphicsPath();
			tr.addEllipse(left, top, wd, ht);
			var gp = ShapeFactory.createPathFill(element.styleState, tr);
			if (!element.styleState.isEmpty()) canvas.fillEllipse(null, gp, left, top, wd, ht);
			if (!element.zoom.isHidden()) {
				canvas.drawEllipse(s, left, top, wd, ht);
				// Each diagonal end lies on the ellipse: centre x plus half width times cosine,
				// centre y minus half height times sine, so larger sines move up the box. Angles
				// 45 to 225 give one diagonal and 135 to 315 the other, forming an X.
				canvas.drawLine(s, left + wd / 2 + (float) (wd / 2 * Math.cos(oa_2.toRadians(45))), top + ht / 2 - (float) (ht / 2 * Math.sin(oa_2.toRadians(45))), left + wd / 2 + (float) (wd / 2 * Math.cos(oa_2.toRadians(225))), top + ht / 2 - (float) (ht / 2 * Math.sin(oa_2.toRadians(225))));
				canvas.drawLine(s, left + wd / 2 + (float) (wd / 2 * Math.cos(oa_2.toRadians(135))), top + ht / 2 - (float) (ht / 2 * Math.sin(oa_2.toRadians(135))), left + wd / 2 + (float) (wd / 2 * Math.cos(oa_2.toRadians(315))), top + ht / 2 - (float) (ht / 2 * Math.sin(oa_2.toRadians(315))));
			}
			drawContent();
			canvas.restoreState();
			break;
		default:
			super.drawDecorations();
		}
	}

	public AngleRenderer(AbstractCanvas canvas, float startX, float startY, FormWidget element, int shapeType) {
		super(canvas, startX, startY, element);
		this.shapeType = shapeType;
	}

}
