/*
 * Builds outline paths for a drawn element and, for one kind, draws a multi-piece decorated frame.
 * The kind passed to the constructor picks the geometry: newPaint returns a rectangle for kind 1,
 * a five-pointed star for kind 2, a seven-point block arrow for kind 3 and an empty path
 * otherwise. drawDecorations handles kind 0 itself: it asks buildCornerPath for five pieces, fills
 * and strokes them on the inherited canvas, then draws the content. Every other kind defers to the
 * superclass. In the star, arrow and frame geometry, element.depth picks the orientation, and the
 * arrow and frame read adjustment values from element.styleRef.segments.
 */
package app.layout;

import androidx.fragment.app.o_2;
import androidx.fragment.app.y0_2;
import app.chart3.CommonUtils;
import app.drawing.GraphicsPath;
import app.graphics.Paint2;
import app.graphics.Point3;
import app.graphics.Rect3;
import app.pdf.render.Brush;
import com.google.android.gms.internal.measurement.oa_2;

/**
 * Each call builds a fresh GraphicsPath, and nothing is cached between calls; the only state
 * declared here is kind.
 */
public final class PathShape2 extends ElementDrawer {

	/**
	 * Fixed at construction. 0 selects the decorated frame in drawDecorations; 1, 2 and 3 select
	 * the rectangle, star and arrow in newPaint; any other value gets an empty path and the
	 * superclass decorations.
	 */
	public final int kind;

	@Override
	public final GraphicsPath newPaint(Rect3 bounds) {
		FormWidget element = this.element;
		switch (kind) {
		case 1: {
			GraphicsPath path = new GraphicsPath();
			path.addRect(bounds);
			return path;
		}
		case 2: {
			float left = bounds.x;
			float top = bounds.y;
			float width = bounds.width;
			float height = bounds.height;

			// side is chosen so that the outer points' vertical spread, side/2 * (1 + sin 54°),
			// equals height; for height 100, side ≈ 200 / 1.809 ≈ 110.6.
			final float side = (float)(height * 2.0f / (Math.sin(oa_2.toRadians(54.0)) + 1.0));
			// baseWidth / 2 is the horizontal radius, and the widest outer points sit at cos 18°
			// of it, so the star spans exactly width; for width 100, baseWidth ≈ 105.15.
			float baseWidth = (float)(width / Math.cos(oa_2.toRadians(18.0)));

			// Since height equals bounds.height, the subtracted term works out to 0.6 * height +
			// 12, so for height 100 innerSide ≈ 110.6 − 72 ≈ 38.6; for small heights (about 20 or
			// less) it reaches zero or goes negative.
			float innerSide = side - (bounds.height / 2.0f - height / 2.0f * 0.4f + 6.0f) * 2.0f;
			// Keeps the inner radii in the same width-to-height ratio as the outer radii.
			float innerWidth = innerSide * baseWidth / side;
			// Shifts the start left so that leftStart + baseWidth/2 lands on the horizontal
			// centre: baseWidth/2 − (1 − cos 18°)·baseWidth/2 = cos 18°·baseWidth/2 = width/2,
			// giving left + width/2.
			float leftStart = (float)(left - (1.0 - Math.cos(oa_2.toRadians(18.0))) * baseWidth / 2.0);

			GraphicsPath path = new GraphicsPath();
			// The three points are overwritten on every pass; only the lines added to path keep
			// them.
			Point3[] p = new Point3[3];
			// Depths 2 and 3 compute each y as top + side/2 + sin*side/2, while depths 1 and 4 go
			// through y0_2.productOverPlus. Any other depth leaves the star path empty.
			switch (element.depth) {
			case 2:
			case 3:
				// Each pass adds two edges: from the outer point at i·72+18° to the inner notch at
				// i·72+54°, then on to the next outer point. Five passes give ten edges. At i = 4
				// the last angle is 378°, the same direction as 18°, so the outline ends where it
				// began.
				for (int i = 0; i < 5; i++) {
					// right is the centre x, left + width/2, and bottom is top + side; neither
					// changes between passes.
					float right = baseWidth / 2.0f + leftStart;
					float bottom = top + side;
					float halfSide = side / 2.0f;
					// The int casts truncate every coordinate. At i = 1 the outer angle is 90°,
					// sin is 1, and y becomes top + side, the largest y of any vertex.
					p[0] = new Point3((int)(Math.cos(oa_2.toRadians(i * 72 + 18)) * baseWidth / 2.0 + right),       (int)(bottom - (-Math.sin(oa_2.toRadians(i * 72 + 18)) * side / 2.0 + halfSide)));
					p[1] = new Point3((int)y0_2.productOverPlus(Math.cos(oa_2.toRadians(i * 72 + 54)), innerWidth, 2.0, right),    (int)(bottom - (-Math.sin(oa_2.toRadians(i * 72 + 54)) * innerSide / 2.0 + halfSide)));
					p[2] = new Point3((int)(Math.cos(oa_2.toRadians((i + 1) * 72 + 18)) * baseWidth / 2.0 + right), (int)(bottom - (-Math.sin(oa_2.toRadians((i + 1) * 72 + 18)) * side / 2.0 + halfSide)));
					path.addLine(p[0], p[1]);
					path.addLine(p[1], p[2]);
				}
				break;
			case 1:
			case 4:
				for (int i = 0; i < 5; i++) {
					float right = baseWidth / 2.0f + leftStart;
					// midWidth is the centre y, top + side/2, handed to y0_2.productOverPlus
					// together with each sine and radius.
					float midWidth = side / 2.0f + top;
					p[0] = new Point3((int)(Math.cos(oa_2.toRadians(i * 72 + 18)) * baseWidth / 2.0 + right),       (int)y0_2.productOverPlus(-Math.sin(oa_2.toRadians(i * 72 + 18)), side, 2.0, midWidth));
					p[1] = new Point3((int)y0_2.productOverPlus(Math.cos(oa_2.toRadians(i * 72 + 54)), innerWidth, 2.0, right),    (int)y0_2.productOverPlus(-Math.sin(oa_2.toRadians(i * 72 + 54)), innerSide, 2.0, midWidth));
					p[2] = new Point3((int)(Math.cos(oa_2.toRadians((i + 1) * 72 + 18)) * baseWidth / 2.0 + right), (int)y0_2.productOverPlus(-Math.sin(oa_2.toRadians((i + 1) * 72 + 18)), side, 2.0, midWidth));
					path.addLine(p[0], p[1]);
					path.addLine(p[1], p[2]);
				}
				break;
			}
			return path;
		}
		case 3: {
			float left = bounds.x;
			float top = bounds.y;
			float width = bounds.width;
			float height = bounds.height;

			float py;
			float hd;
			float wd;

			Point3[] p = new Point3[7];
			GraphicsPath path = new GraphicsPath();
			// The number of adjustment segments decides which of wd (shaft length) and py (shaft
			// inset from top and bottom) come from the element and which keep their defaults.
			int count = element.styleRef.segments.size();
			if (count == 2) {
				// With two segments, o_2.fraction with 21600 scales the first value against width
				// for wd and the second against height, taken off both the top and the bottom, for
				// hd.
				wd = o_2.fraction(element.styleRef.segments.get(0).value, 21600.0f) * bounds.width;
				hd = bounds.height - o_2.fraction(element.styleRef.segments.get(1).value, 21600.0f) * bounds.height * 2.0f;
			}
			else if (count == 1) {
				// A single segment of type 327 sets wd and keeps the default inset; any other type
				// keeps the default wd and sets the inset py instead.
				if (element.styleRef.segments.get(0).type == 327) {
					wd = o_2.fraction(element.styleRef.segments.get(0).value, 21600.0f) * bounds.width;
					py = 0.2336574f * bounds.height;
				}
				else {
					wd = bounds.width * 0.74703705f;
					py = o_2.fraction(element.styleRef.segments.get(0).value, 21600.0f) * bounds.height;
				}
				// hd is the shaft thickness: the height left after removing py from both the top
				// and the bottom.
				hd = bounds.height - py * 2.0f;
			}
			else {
				// Defaults: the inset is 0.2336574 of height, so hd ≈ 0.533·height, and wd is
				// 0.747 of width; for a 200 × 100 box, hd ≈ 53.3 and wd ≈ 149.4.
				hd = bounds.height - 0.2336574f * bounds.height * 2.0f;
				wd = bounds.width * 0.74703705f;
			}

			// no shaft and a full-width head: only the arrow outline remains
			if (hd <= 0 && wd == width) {
				p[0] = new Point3(left,              height / 2.0f + top);
				p[1] = new Point3(width + left,      top);
				p[2] = new Point3(width + left,      height / 2.0f + top);
				p[3] = new Point3(width + left,      height + top);
				// The path is left open: a midline from the left edge to the right edge plus the
				// right edge, drawn as two segments meeting at mid-height.
				path.addLine(p[0], p[2]);
				path.addLine(p[1], p[2]);
				path.addLine(p[2], p[3]);
				return path;
			}

			// Taken unless both hd and wd are zero or below.
			if (!(hd <= 0 && wd <= 0)) {
				// Depths 1 and 2 put the tip at the middle of the right edge with the shaft
				// starting at the left; depths 3 and 4 put the tip at the left with the shaft
				// ending at the right.
				switch (element.depth) {
				case 1:
				case 2: {
					// gap is the shaft's inset from the top and from the bottom; for the 200 × 100
					// defaults, gap ≈ 23.4, the shaft runs from top + 23.4 to top + 76.6, and the
					// head starts at left + 149.4.
					float gap = (height - hd) / 2.0f;
					p[0] = new Point3(left,              gap + top);
					p[1] = new Point3(wd + left,         gap + top);
					p[2] = new Point3(wd + left,         top);
					p[3] = new Point3(bounds.width + left, height / 2.0f + top);
					p[4] = new Point3(wd + left,         height + top);
					p[5] = new Point3(wd + left,         height - gap + top);
					p[6] = new Point3(left,              height - gap + top);
					break;
				}
				case 3:
				case 4: {
					p[0] = new Point3(left,              height / 2.0f + top);
					// The head base is placed so that a shaft of length wd ends exactly at the
					// right edge.
					float headX = width - wd + left;
					p[1] = new Point3(headX,             top);
					float gap = (height - hd) / 2.0f;
					p[2] = new Point3(headX,             gap + top);
					p[3] = new Point3(width + left,      gap + top);
					// hd + gap equals height − gap, so this point is level with p[5].
					p[4] = new Point3(width + left,      hd + gap + top);
					p[5] = new Point3(headX,             height - gap + top);
					p[6] = new Point3(headX,             height + top);
					break;
				}
				}

				// Seven edges trace the outline in point order, and p[6] → p[0] returns to the
				// start before the figure is closed.
				path.addLine(p[0], p[1]);
				path.addLine(p[1], p[2]);
				path.addLine(p[2], p[3]);
				path.addLine(p[3], p[4]);
				path.addLine(p[4], p[5]);
				path.addLine(p[5], p[6]);
				path.addLine(p[6], p[0]);
				path.closeFigure();
				return path;
			}

			// When neither a positive thickness nor a positive length remains, a triangle fills
			// the whole box with its tip at the right middle, whatever the depth.
			p[0] = new Point3(left,              top);
			p[1] = new Point3(bounds.width + left, height / 2.0f + top);
			p[2] = new Point3(left,              height + top);
			path.addLine(p[0], p[1]);
			path.addLine(p[1], p[2]);
			path.addLine(p[2], p[0]);
			return path;
		}
		default:
			return new GraphicsPath();
		}
	}

	@Override
	public final void drawDecorations() {
		switch (kind) {
		case 0: {
			FormWidget element = this.element;
			float left = element.left;
			float top = element.top;
			float width = element.width;
			float height = element.height;

			StyleState2 state = element.zoom;
			Brush draw = ShapeFactory.createPen(state);
			GraphicsPath path;
			Paint2 paint;

			// All five pieces are built from the element's own rectangle, with cornerIndex 0 to 4.
			path = buildCornerPath(left, top, width, height, 0);
			CalcState cache = element.styleState;
			paint = ShapeFactory.createFill(cache, path);

			GraphicsPath path1 = buildCornerPath(left, top, width, height, 1);
			Paint2 paint1 = ShapeFactory.createFill(cache, path1);

			GraphicsPath path2 = buildCornerPath(left, top, width, height, 2);
			// Pieces 2 and 4 are filled through createShadedFill with 0.8f and 0, unlike pieces 0,
			// 1 and 3, which use the plain fill.
			Paint2 paint2 = ShapeFactory.createShadedFill(cache, path2, 0.8f, 0);

			GraphicsPath path3 = buildCornerPath(left, top, width, height, 3);
			Paint2 paint3 = ShapeFactory.createFill(cache, path3);

			GraphicsPath path4 = buildCornerPath(left, top, width, height, 4);
			Paint2 paint4 = ShapeFactory.createShadedFill(cache, path4, 0.8f, 0);

			// Fills are painted only when styleState is not empty. Pieces 0, 1 and 3 go first, so
			// the shaded pieces 2 and 4 are painted over them.
			if (!cache.isEmpty()) {
				canvas.drawPath(null, paint, path);

				canvas.drawPath(null, paint1, path1);

				canvas.drawPath(null, paint3, path3);

				canvas.drawPath(null, paint2, path2);

				canvas.drawPath(null, paint4, path4);
			}
			// Strokes come after all fills so that the outlines stay on top. They are skipped when
			// the zoom state is hidden, although the pen is created either way.
			if (!state.isHidden()) {
				canvas.drawSmoothCurve(draw, path);

				canvas.drawSmoothCurve(draw, path1);

				canvas.drawSmoothCurve(draw, path2);

				canvas.drawSmoothCurve(draw, path3);

				canvas.drawSmoothCurve(draw, path4);
			}

			// The content is drawn over the frame, and the return keeps kind 0 from also running
			// the superclass decorations.
			drawContent();
			return;
		}
		}

		// Every kind except 0 uses the inherited decorations.
		super.drawDecorations();
	}

	/**
	 * Returns one piece of the frame. cornerIndex 0 is the long outline around the box, 1 is a
	 * band along one horizontal edge, 2 is a closed two-arc piece at the band's end, and 3 and any
	 * other index are small pieces at the other end of the curled side.
	 */
	public final GraphicsPath buildCornerPath(float left, float top, float width,
										   float height, int cornerIndex) {
		GraphicsPath path = new GraphicsPath();
		FormWidget element = this.element;

		// corner size: adjustment value (or 2761 by default) in 1/21600 of the shorter side
		float adj;
		// adj comes from element.width and element.height, not from the width and height
		// parameters; the two agree when called from drawDecorations. The default ratio, 2761 /
		// 21600, is about 0.128 of the shorter side.
		if (element.styleRef.segments.size() > 0)
			adj = CommonUtils.toFloat(element.styleRef.segments.get(0).value) * (element.width > element.height ? element.height : element.width) / 21600;
		else
			adj = 2761 * (element.width > element.height ? element.height : element.width) / 21600;

		// Depths 1 and 2 place the curled side on the left and depths 3 and 4 on the right; depths
		// 1 and 4 put the band on the top edge and 2 and 3 on the bottom. Any other depth returns
		// an empty path.
		switch (element.depth) {
		case 1:
			switch (cornerIndex) {
			case 0:
				path.addArc(left + adj,      top,           adj,                adj,                0,      -180);
				path.addLineCoords(left + adj,               top + adj / 2,              left + adj,               top + height - adj / 2);
				path.addArc(left,            top + height - adj,  adj,                adj,                0,      90);

				// The outline is split into two figures: the left side with its two arcs, then the
				// bottom edge, the right side and the inner curl at the top.
				path.startFigure();

				path.addLineCoords(left + adj / 2,            top + height,       left + width - adj * 1.5f,   top + height);

				path.addArc(left + width - adj * 2,      top + height - adj,  adj,                adj,                90,     -90);

				path.addLineCoords(left + width - adj,       top + height - adj / 2,     left + width - adj,      top + adj);

				path.addArc(left + adj * 1.25f,   top + adj / 2,      adj / 2,            adj / 2,            90,     180);
				path.addLineCoords(left + adj * 1.5f,              top + adj / 2,        left + adj * 2,            top + adj / 2);
				break;
			case 1:
				path.addArc(left + adj,      top,           adj,                adj,                -90,    180);
				path.startFigure();
				path.addLineCoords(left + adj * 1.5f,            top + adj,     left + width - adj / 2,           top + adj);
				path.addArc(left + width - adj,    top,   adj,                adj,                90,     -180);
				path.addLineCoords(left + width - adj / 2, top, left + adj * 1.5f, top);
				break;
			case 2:
				path.addArc(left + adj,  top, adj, adj, 0, 90);
				path.addArc(left + adj * 1.25f,        top + adj / 2, adj / 2,            adj / 2,              90,     180);
				// closeFigure joins the end of the small arc back to the start of the larger one,
				// so the piece encloses an area for the shaded fill.
				path.closeFigure();
				break;
			case 3:
				path.addArc(left + adj * 0.25f,      top + height - adj,  adj / 2,                adj / 2,                -90,      180);
				path.startFigure();
				path.addLineCoords(left + adj / 2,              top + height - adj / 2, left + adj, top + height - adj / 2);
				path.addLineCoords(left + adj, top + height - adj / 2, left + adj, top + height - adj);
				path.addLineCoords(left + adj,                    top + height - adj, left + adj / 2,             top + height - adj);
				break;
			default:
				path.addArc(left + adj * 0.25f,      top + height - adj,  adj / 2,                adj / 2,                90,      -180);
				path.startFigure();
				path.addArc(left,                    top + height - adj, adj,                adj,                -90,     -270);
				path.addLineCoords(left + adj, top + height - adj / 2,     left + adj / 2,              top + height - adj / 2);
				break;
			}
			break;
		case 2:
			// The same pieces as depth 1, mirrored top to bottom: y values are taken from top +
			// height instead of top, and the arc angles are flipped.
			switch (cornerIndex) {
			case 0:
				path.addArc(left + adj,      top + height - adj,  adj,                adj,                0,      180);
				path.addLineCoords(left + adj,               top + height - adj / 2,     left + adj,              top + adj / 2);
				path.addArc(left,            top,                 adj,                adj,                0,      -90);
				path.startFigure();
				path.addLineCoords(left + adj / 2,            top,           left + width - adj * 1.5f,           top);
				path.addArc(left + width    - adj * 2, top,                 adj,                adj,                270,    90);
				path.addLineCoords(left + width    - adj, top + adj / 2,           left + width    - adj,     top + height - adj);
				path.addArc(left + adj * 1.25f,              top + height - adj,             adj / 2,            adj / 2,            270,    -180);
				path.addLineCoords(left + adj * 1.5f,              top + height - adj / 2, left + adj * 2,             top + height - adj / 2);
				break;
			case 1:
				path.addArc(left + adj,      top + height - adj,  adj,                adj,                270,    180);
				path.startFigure();
				path.addLineCoords(left + adj * 1.5f,              top + height, left + width - adj / 2,      top + height);
				path.addArc(left + width - adj,      top + height - adj, adj,                adj,                90,     -180);
				path.addLineCoords(left + width - adj / 2,     top + height - adj, left + adj * 1.5f,      top + height - adj);
				break;
			case 2:
				path.addArc(left + adj,                    top + height - adj, adj,                adj,                0,     -90);
				path.addArc(left + adj * 1.25f,   top + height - adj,     adj / 2,            adj / 2,            270,     -180);
				path.closeFigure();
				break;
			case 3:
				path.addArc(left + adj * 0.25f,     top + adj / 2, adj / 2,            adj / 2,            270,    180);
				path.startFigure();
				path.addLineCoords(left + adj / 2,     top + adj, left + adj,      top + adj);
				path.addLineCoords(left + adj, top + adj,          left + adj,      top + adj / 2);
				path.addLineCoords(left + adj, top + adj / 2,          left + adj / 2,     top + adj / 2);
				break;
			default:
				path.addArc(left + adj * 0.25f,     top + adj / 2, adj / 2,            adj / 2,            270,    180);
				path.startFigure();
				path.addArc(left,            top,                 adj,                adj,                90,      270);
				path.addLineCoords(left + adj, top + adj / 2,          left + adj / 2,     top + adj / 2);
				break;
			}
			break;
		case 3:
			// Depth 1 mirrored both ways: x values are measured back from left + width, and the
			// band moves to the bottom edge.
			switch (cornerIndex) {
			case 0:
				path.addArc(left + width - adj * 2,      top + height - adj,  adj,                adj,                180,      -180);
				path.addLineCoords(left + width - adj,               top + height - adj / 2,     left + width - adj,              top + adj / 2);
				path.addArc(left + width - adj,            top,                 adj,                adj,                180,      90);
				path.startFigure();
				path.addLineCoords(left + width - adj / 2,            top,           left + adj * 1.5f,           top);
				path.addArc(left + adj, top,                 adj,                adj,                270,    -90);
				path.addLineCoords(left + adj, top + adj / 2,           left + adj,     top + height - adj);
				path.addLineCoords(left + adj, top + height - adj,           left + width - adj * 1.5f,     top + height - adj);
				path.addArc(left + width - adj * 1.75f,              top + height - adj,             adj / 2,            adj / 2,            270,    180);
				path.addLineCoords(left + width - adj * 1.5f,              top + height - adj / 2, left + width - adj * 2,             top + height - adj / 2);
				break;
			case 1:
				path.addLineCoords(left + width - adj * 1.5f,     top + height - adj, left + adj / 2,      top + height - adj);
				path.addArc(left,      top + height - adj,  adj,                adj,                270,    -180);
				path.addLineCoords(left + adj / 2,              top + height, left + width - adj * 1.5f,      top + height);
				path.startFigure();
				path.addArc(left + width - adj * 2,      top + height - adj, adj,                adj,                90,     180);
				break;
			case 2:
				path.addArc(left + width - adj * 2,                    top + height - adj, adj,                adj,                270,     -90);
				path.addArc(left + width - adj * 1.75f,   top + height - adj,     adj / 2,            adj / 2,            90,     -180);
				path.closeFigure();
				break;
			case 3:
				path.addArc(left + width - adj * 0.75f,     top + adj / 2, adj / 2,            adj / 2,            270,    -180);
				path.startFigure();
				path.addLineCoords(left + width - adj / 2,     top + adj, left + width - adj,      top + adj);
				path.addLineCoords(left + width - adj,               top + adj, left + width - adj,      top + adj / 2);
				path.addLineCoords(left + width - adj,               top + adj / 2,          left + width - adj / 2,     top + adj / 2);
				break;
			default:
				path.addArc(left + width - adj * 0.75f,     top + adj / 2, adj / 2,            adj / 2,            270,    -180);
				path.addArc(left + width - adj,     top, adj,            adj,            90,    -270);
				path.addLineCoords(left + width - adj,               top + adj / 2,          left + width - adj / 2,     top + adj / 2);
				path.startFigure();
				break;
			}
			break;
		case 4:
			// Depth 1 mirrored left to right: x values are measured back from left + width, and
			// the band stays on the top edge.
			switch (cornerIndex) {
			case 0:
				path.addArc(left + width - adj * 2,      top,                 adj,                adj,                180,      180);
				path.addLineCoords(left + width - adj,               top + adj / 2,              left + width - adj,               top + height - adj / 2);
				path.addArc(left + width - adj,            top + height - adj,  adj,                adj,                180,      -90);
				path.startFigure();
				path.addLineCoords(left + width - adj / 2,            top + height, left + adj * 1.5f,           top + height);
				path.addArc(left + adj,top + height - adj,  adj,                adj,                90,     90);
				path.addLineCoords(left + adj, top + height - adj / 2,  left + adj,     top + adj);
				path.addArc(left + width - adj * 1.75f,              top + adj / 2,                   adj / 2,            adj / 2,            90,     -180);
				path.addLineCoords(left + width - adj * 1.5f,              top + adj / 2,               left + width - adj * 2,        top + adj / 2);
				break;
			case 1:
				path.addLineCoords(left + width - adj * 1.5f,              top, left + adj / 2,      top);
				path.addArc(left,      top,                 adj,                adj,                270,    -180);
				path.addLineCoords(left + adj / 2,     top + adj,  left + width - adj * 1.5f,      top + adj);
				path.startFigure();
				path.addArc(left + width - adj * 2,      top,                 adj,                adj,                90,     180);
				break;
			case 2:
				path.addArc(left + width - adj * 2,            top, adj, adj, 180, -90);
				path.addArc(left + width - adj * 1.75f, top + adj / 2, adj / 2, adj / 2, 90, -180);
				path.closeFigure();
				break;
			case 3:
				path.addArc(left + width - adj * 0.75f,      top + height - adj,  adj / 2,            adj / 2,            90,    180);
				path.startFigure();
				path.addLineCoords(left + width - adj / 2,        top + height - adj, left + width - adj, top + height - adj);
				path.addLineCoords(left + width - adj, top + height - adj / 2,    left + width - adj / 2, top + height - adj / 2);
				break;
			default:
				path.addArc(left + width - adj * 0.75f,      top + height - adj,  adj / 2,            adj / 2,            90,    180);
				path.addArc(left + width - adj,      top + height - adj,  adj,            adj,            270,    270);
				path.startFigure();
				path.addLineCoords(left + width - adj,           top + height - adj / 2, left + width - adj / 2, top + height - adj / 2);
				break;
			}

			break;
		}

		return path;
	}

	/**
	 * kind is fixed here; the canvas, position and element go to ElementDrawer, from which the
	 * element and canvas fields read above are inherited.
	 */
	public PathShape2(AbstractCanvas canvas, float left, float top, FormWidget element, int kind) {
		super(canvas, left, top, element);
		this.kind = kind;
	}
}
