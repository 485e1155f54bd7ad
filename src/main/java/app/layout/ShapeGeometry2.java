/*
 * Builds a shape's outline and text box according to kind. Kind 0 is a fixed 28-point polygon
 * given as fractions of the box. Kind 1 is a triangle whose apex comes from the style's first
 * adjustment and whose orientation comes from the element's depth. Any other kind is a triangle
 * with a flat top and its apex at the bottom centre. setTextBounds gives kinds 1 and 2 the inset
 * box from textBounds, and other kinds the full box.
 */
package app.layout;

import convert.Values;
import app.graphics.Point3;
import app.graphics.Rect3;
import app.geometry.PathFactory;
import paint.PathPainter;
import app.drawing.GraphicsPath;

public final class ShapeGeometry2 extends ElementDrawer {
	public ShapeGeometry2(AbstractCanvas page, float measureDPI, float renderDPI, FormWidget e, int t) {
		super(page, measureDPI, renderDPI, e);
		this.kind = t;
	}

	public final int kind;

	@Override
	public final GraphicsPath buildPath(Rect3 r) {
		switch (kind) {
		case 0: {
			float x = r.x, y = r.y, w = r.width, h = r.height;
			// coordinates shared by two points each
			float innerX = 0.7588f * w + x;
			float innerY = 0.8043f * h + y;
			return PathFactory.polygon(new Point3[] {
				new Point3(0.0557f * w + x, 0.3832f * h + y),
				new Point3(0.2516f * w + x, 0.3641f * h + y),
				new Point3(0.2103f * w + x, 0.1712f * h + y),
				new Point3(0.3979f * w + x, 0.2962f * h + y),
				new Point3(0.4516f * w + x, 0.0898f * h + y),
				new Point3(0.532f * w + x, 0.2038f * h + y),
				new Point3(0.6866f * w + x, 0.0f * h + y),
				new Point3(0.6742f * w + x, 0.269f * h + y),
				new Point3(0.8351f * w + x, 0.1495f * h + y),
				new Point3(innerX, 0.3044f * h + y),
				new Point3(1.0f * w + x, 0.3098f * h + y),
				new Point3(0.7876f * w + x, 0.4375f * h + y),
				new Point3(0.8474f * w + x, 0.5245f * h + y),
				new Point3(innerX, 0.5734f * h + y),
				new Point3(0.8742f * w + x, 0.7228f * h + y),
				new Point3(0.6784f * w + x, 0.6658f * h + y),
				new Point3(0.6928f * w + x, innerY),
				new Point3(0.5649f * w + x, 0.7391f * h + y),
				new Point3(0.5402f * w + x, 0.875f * h + y),
				new Point3(0.4598f * w + x, innerY),
				new Point3(0.4062f * w + x, 0.913f * h + y),
				new Point3(0.3505f * w + x, 0.8397f * h + y),
				new Point3(0.2287f * w + x, 1.0f * h + y),
				new Point3(0.2247f * w + x, 0.8451f * h + y),
				new Point3(0.0619f * w + x, 0.8261f * h + y),
				new Point3(0.1567f * w + x, 0.712f * h + y),
				new Point3(0.0f * w + x, 0.5978f * h + y),
				new Point3(0.1835f * w + x, 0.538f * h + y)
			});
		}
		case 1: {
			PathPainter path = new PathPainter();
			Point3[] pts = new Point3[3];
			// the adjust value is given in 1/21600 of the width; without it the apex is centered
			float divisor = 2.0f;
			float adjust;
			// For example, an adjustment of 5400 on a width of 200 gives 5400*200/21600 = 50;
			// without an adjustment, the apex is 200/2 = 100.
			if (element.styleRef.adjustments.size() > 0) {
				adjust = Values.toFloat(element.styleRef.adjustments.get(0).value) * r.width;
				divisor = 21600.0f;
			} else {
				adjust = r.width;
			}
			float apex = adjust / divisor;
			// Unlike the other kinds, kind 1 places its points from offsetX and offsetY rather
			// than r.x and r.y.
			float top = offsetY;
			float left = offsetX;
			// Depths 1 and 4 put the apex on the top edge over a bottom base; depths 2 and 3 give
			// a flat top edge with the apex at the bottom.
			switch (element.depth) {
			case 1:
			case 4: {
				pts[0] = new Point3(apex + left, top);
				pts[1] = new Point3(r.width + left, r.height + top);
				pts[2] = new Point3(left, r.height + top);
			} break;
			case 2:
			case 3: {
				pts[0] = new Point3(left, top);
				pts[1] = new Point3(r.width + left, top);
				pts[2] = new Point3(apex + left, r.height + top);
			} break;
			}
			path.lineTo(pts[0], pts[1]);
			path.lineTo(pts[1], pts[2]);
			path.lineTo(pts[2], pts[0]);
			path.close();
			return path;
		}
		default: {
			float x = r.x, y = r.y, w = r.width, h = r.height;
			return PathFactory.polygon(new Point3[] {
				new Point3(x, y),
				new Point3(x + w, y),
				new Point3(w / 2.0f + x, y + h)
			});
		}
		}
	}

	@Override
	public final void setTextBounds(Rect3 r) {
		switch (kind) {
		case 1:
		case 2:
			super.setTextBounds(textBounds(r));
			return;
		default:
			super.setTextBounds(r);
			return;
		}
	}

	public final Rect3 textBounds(Rect3 r) {
		switch (kind) {
		case 1: {
			Point3[] pts = new Point3[3];
			float apex;
			// The same apex as in buildPath, computed through a helper from the adjustment, the
			// width and 21600.
			if (element.styleRef.adjustments.size() > 0) {
				apex = android.support.v4.media.a_2.scaleValue(element.styleRef.adjustments.get(0).value, r.width, 21600.0f);
			} else {
				apex = r.width / 2.0f;
			}
			float top = offsetY;
			float left = offsetX;
			switch (element.depth) {
			case 1:
			case 4: {
				pts[0] = new Point3(apex + left, top);
				pts[1] = new Point3(r.width + left, r.height + top);
				pts[2] = new Point3(left, r.height + top);
			} break;
			case 2:
			case 3: {
				pts[0] = new Point3(left, top);
				pts[1] = new Point3(r.width + left, top);
				pts[2] = new Point3(apex + left, r.height + top);
			} break;
			}

			// The box spans the midpoints of the two sides. For depth 1 with zero offsets, a size
			// of 200 by 100 and an apex of 100, the points (100,0), (200,100) and (0,100) give x
			// 50, y 50, width 100 and height 50.
			float x = (pts[2].x + pts[0].x) / 2.0f;
			float y = (pts[2].y + pts[0].y) / 2.0f;
			float w = (pts[1].x + pts[0].x) / 2.0f - x;
			float h = r.height / 2.0f;

			return new Rect3(x, y, w, h);
		}
		// Kinds other than 1, kind 2 included, get the top half of the middle half of the width: r
		// at (0,0) of 200 by 100 gives (50,0,100,50).
		default:
			return new Rect3(r.width / 4.0f + r.x, r.y, r.width / 2.0f, r.height / 2.0f);
		}
	}
}
