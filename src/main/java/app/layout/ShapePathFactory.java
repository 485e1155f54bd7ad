/*
 * Builds outline paths for two kinds of shape, picked by the type given to the constructor. Type 1
 * is a wave band whose curve depth and horizontal skew come from the element's style adjust
 * values. Type 2 is a single arrow whose shaft width and length come from the same list. The wave
 * takes its bounds from the element itself. The arrow takes its size from the layout metrics
 * passed to newPaint and its origin from the inherited startX and startY. Each call builds a new
 * GraphicsPath, and any other type gives an empty one.
 */
package app.layout;

import app.drawing.GraphicsPath;
import app.graphics.Point3;
import app.graphics.Rect3;
import app.geometry.ArcHelper;
import app.util.AdjustValue;
import app.math.Offsets;
import app.chart3.CommonUtils;
import com.google.android.gms.internal.ads.gk1;

/**
 * newPaint reads the element, startX and startY fields of the base class, which the constructor
 * hands to super.
 */
public final class ShapePathFactory extends ShapeBase2 {
    /**
     * Picks the branch in newPaint: 1 draws the wave, 2 draws the arrow, and any other value gives
     * an empty path. It cannot change after construction.
     */
    public final int shapeType;

    public ShapePathFactory(final AbstractCanvas canvas, final float startX, final float startY, final FormWidget element, final int type) {
        super(canvas, startX, startY, element);
        this.shapeType = type;
    }

    @Override
    public final GraphicsPath newPaint(Rect3 layoutMetrics) {
        switch (this.shapeType) {
            case 1: {
                // Wave outline: two curves along the top edge and two along the bottom edge.
                final FormWidget shape = this.element;
                final float left = shape.left;
                final float top = shape.top;
                final float width = shape.width;
                final float height = shape.height;
                final GraphicsPath path = new GraphicsPath();
                final float leftPix;
                final float shiftPix;
                // Adjust values are scaled against 21600.
                switch (shape.styleRef.segments.size()) {
                    case 1: {
                        if (shape.styleRef.segments.get(0).type != 327) {
                            // Default depth: for height 100, 2880 * 100 / 21600 gives about 13.33.
                            leftPix = 2880.0f * height / 21600.0f;
                            // The skew is centred on 10800, so that value gives no shift. For
                            // width 200 and value 12960, shiftPix is 2160 * 200 = 432000.
                            shiftPix = (CommonUtils.toFloat(shape.styleRef.segments.get(0).value) - 10800.0f) * width;
                        }
                        else {
                            leftPix = CommonUtils.toFloat(shape.styleRef.segments.get(0).value) * height / 21600.0f;
                            shiftPix = 0.0f * width;
                        }
                        break;
                    }
                    case 2: {
                        leftPix = android.support.v4.media.a_2.scaleValue(shape.styleRef.segments.get(0).value, height, 21600.0f);
                        shiftPix = (CommonUtils.toFloat(shape.styleRef.segments.get(1).value) - 10800.0f) * width;
                        break;
                    }
                    default: {
                        leftPix = 2880.0f * height / 21600.0f;
                        shiftPix = 0.0f * width;
                        break;
                    }
                }

                // Continuing that example, adjx is 432000 / 21600 = 20 and waveWidth is 200 - 2 *
                // 20 = 160, so each edge's pair of curves spans 160 of the 200 width.
                final float adjx = shiftPix / 21600.0f;
                // Nothing clamps adjx, so a |adjx| above width / 2 makes waveWidth negative and
                // the curve positions run backwards.
                final float waveWidth = width - Math.abs(adjx) * 2.0f;

                // Each of the four branches below assigns all seven of these, because the second
                // bottom curve is drawn only after the branches, from these saved values.
                float bottomLineY;
                float bottomCtrl1Y;
                float bottomCtrl2Y;
                float bottomEndX;
                float bottomCtrl1X;
                float bottomCtrl2X;
                float bottomStartX;

                // When checked equals selected, the top edge runs left to right and the bottom
                // right to left; otherwise both directions flip. Within each case, the sign of
                // adjx decides which edge takes its x positions from Offsets.shifted and
                // absProductPlus and which uses plain offsets from left.
                if (shape.checked == shape.selected) {
                    if (adjx >= 0.0f) {
                        // Top curves start and end on top + leftPix, with controls at top - 2 *
                        // leftPix and top + 4 * leftPix. With leftPix 13.33 and top 0, these are
                        // 13.33, -26.67 and 53.33.
                        float topLineY = top + leftPix;
                        float quarter = waveWidth / 4.0f;
                        float doubleDepth = leftPix * 2.0f;
                        float upperCtrlY = top - doubleDepth;
                        // fullWidth equals waveWidth, so quarter and quarterWidth hold the same
                        // value and both control points of a curve share one x.
                        float fullWidth = waveWidth * 1.0f;
                        float quarterWidth = fullWidth / 4.0f;
                        float quadDepth = leftPix * 4.0f;
                        float lowerCtrlY = top + quadDepth;
                        float halfWidth = waveWidth / 2.0f;
                        // This curve covers the left half of waveWidth from left, and the next
                        // call covers the right half up to left + waveWidth.
                        path.addBezier(left, topLineY, left + quarter, upperCtrlY, left + quarterWidth, lowerCtrlY, left + halfWidth, topLineY);
                        float secondStartX = fullWidth / 2.0f + left;
                        path.addBezier(secondStartX, topLineY, secondStartX + quarter, upperCtrlY, secondStartX + quarterWidth, lowerCtrlY, left + waveWidth, topLineY);
                        // The bottom edge mirrors the top: endpoints sit at bottom - leftPix, with
                        // controls at bottom + 2 * leftPix and bottom - 4 * leftPix.
                        float bottom = top + height;
                        bottomLineY = bottom - leftPix;
                        float shiftedLeft = Offsets.shifted(adjx, 2.0f, left);
                        float threeQuarters = waveWidth * 3.0f / 4.0f;
                        bottomCtrl1Y = doubleDepth + bottom;
                        float ctrlX = androidx.datastore.preferences.protobuf.i_2.absProductPlus(adjx, 2.0f, left, threeQuarters);
                        bottomCtrl2Y = bottom - quadDepth;
                        // Only the first bottom curve is added here. It starts at the far right,
                        // left + width, and ends at the shifted midpoint, where the saved second
                        // curve begins.
                        path.addBezier(left + width, bottomLineY, shiftedLeft + threeQuarters, bottomCtrl1Y, ctrlX, bottomCtrl2Y,
                                androidx.datastore.preferences.protobuf.i_2.absProductPlus(adjx, 2.0f, left, halfWidth), bottomLineY);
                        bottomStartX = androidx.datastore.preferences.protobuf.i_2.absProductPlus(adjx, 2.0f, left, halfWidth);
                        bottomCtrl1X = androidx.datastore.preferences.protobuf.i_2.absProductPlus(adjx, 2.0f, left, quarterWidth);
                        bottomCtrl2X = androidx.datastore.preferences.protobuf.i_2.absProductPlus(adjx, 2.0f, left, quarterWidth);
                        bottomEndX = Offsets.shifted(adjx, 2.0f, left);
                    }
                    else {
                        float topLineY = top + leftPix;
                        float quarter = waveWidth / 4.0f;
                        float doubleDepth = leftPix * 2.0f;
                        float fullWidth = waveWidth * 1.0f;
                        float quarterWidth = fullWidth / 4.0f;
                        float quadDepth = leftPix * 4.0f;
                        float halfWidth = waveWidth / 2.0f;
                        float upperCtrlY = top - doubleDepth;
                        float lowerCtrlY = top + quadDepth;
                        // For negative adjx the top edge is the shifted one, so all four x
                        // positions of this curve go through Offsets.shifted.
                        path.addBezier(Offsets.shifted(adjx, 2.0f, left), topLineY,
                                Offsets.shifted(adjx, 2.0f, left) + quarter, upperCtrlY,
                                Offsets.shifted(adjx, 2.0f, left) + quarterWidth, lowerCtrlY,
                                Offsets.shifted(adjx, 2.0f, left) + halfWidth, topLineY);
                        float halfFullWidth = fullWidth / 2.0f;
                        // The second top curve runs from the shifted midpoint out to the right
                        // edge, left + width.
                        path.addBezier(Offsets.shifted(adjx, 2.0f, left) + halfFullWidth, topLineY,
                                Math.abs(adjx) * 2.0f + left + halfFullWidth + quarter, upperCtrlY,
                                Math.abs(adjx) * 2.0f + left + halfFullWidth + quarterWidth, lowerCtrlY,
                                left + width, topLineY);
                        // The bottom here is unshifted: it runs from left + waveWidth back to left
                        // + halfWidth, and the closing curve continues to left.
                        float bottom = top + height;
                        bottomLineY = bottom - leftPix;
                        float threeQuarterX = ArcHelper.portion(waveWidth, 3.0f, 4.0f, left);
                        bottomStartX = left + halfWidth;
                        bottomCtrl1Y = doubleDepth + bottom;
                        bottomCtrl2Y = bottom - quadDepth;
                        path.addBezier(left + waveWidth, bottomLineY, threeQuarterX, bottomCtrl1Y, threeQuarterX, bottomCtrl2Y, bottomStartX, bottomLineY);
                        bottomEndX = left;
                        bottomCtrl1X = left + quarterWidth;
                        bottomCtrl2X = bottomCtrl1X;
                    }
				}
                else {
                    // The top now runs right to left, from left + width to the shifted left point,
                    // and the bottom runs left to right.
                    if (adjx >= 0.0f) {
                        float topLineY = top + leftPix;
                        float threeQuarters = 3.0f * waveWidth / 4.0f;
                        float doubleDepth = leftPix * 2.0f;
                        float upperCtrlY = top - doubleDepth;
                        float ctrlX = androidx.datastore.preferences.protobuf.i_2.absProductPlus(adjx, 2.0f, left, threeQuarters);
                        float quadDepth = leftPix * 4.0f;
                        float halfWidth = waveWidth / 2.0f;
                        float lowerCtrlY = top + quadDepth;
                        path.addBezier(left + width, topLineY, Offsets.shifted(adjx, 2.0f, left) + threeQuarters, upperCtrlY, ctrlX, lowerCtrlY,
                                Offsets.shifted(adjx, 2.0f, left) + halfWidth, topLineY);
                        float midX = ArcHelper.portion(waveWidth, 1.0f, 2.0f, Offsets.shifted(adjx, 2.0f, left));
                        float quarter = waveWidth / 4.0f;
                        path.addBezier(midX, topLineY, Offsets.shifted(adjx, 2.0f, left) + quarter, upperCtrlY,
                                androidx.datastore.preferences.protobuf.i_2.absProductPlus(adjx, 2.0f, left, quarter), lowerCtrlY,
                                Offsets.shifted(adjx, 2.0f, left), topLineY);
                        float bottom = top + height;
                        bottomLineY = bottom - leftPix;
                        float quarterX = left + quarter;
                        bottomCtrl1Y = doubleDepth + bottom;
                        bottomCtrl2Y = bottom - quadDepth;
                        bottomStartX = left + halfWidth;
                        // The first bottom curve goes from left to left + halfWidth. The saved
                        // values carry the second one on to left + waveWidth.
                        path.addBezier(left, bottomLineY, quarterX, bottomCtrl1Y, quarterX, bottomCtrl2Y, bottomStartX, bottomLineY);
                        bottomEndX = left + waveWidth;
                        bottomCtrl1X = threeQuarters + left;
                        bottomCtrl2X = bottomCtrl1X;
                    }
                    else {
                        float topLineY = top + leftPix;
                        float threeQuarters = waveWidth * 3.0f / 4.0f;
                        float threeQuarterX = left + threeQuarters;
                        float doubleDepth = leftPix * 2.0f;
                        float upperCtrlY = top - doubleDepth;
                        float quadDepth = leftPix * 4.0f;
                        float lowerCtrlY = top + quadDepth;
                        float halfWidth = waveWidth / 2.0f;
                        float halfX = left + halfWidth;
                        // The top is unshifted here and runs from left + waveWidth back to left in
                        // two halves.
                        path.addBezier(left + waveWidth, topLineY, threeQuarterX, upperCtrlY, threeQuarterX, lowerCtrlY, halfX, topLineY);
                        float quarter = waveWidth / 4.0f;
                        float quarterX = left + quarter;
                        path.addBezier(halfX, topLineY, quarterX, upperCtrlY, quarterX, lowerCtrlY, left, topLineY);
                        float bottom = top + height;
                        bottomLineY = bottom - leftPix;
                        bottomCtrl1Y = doubleDepth + bottom;
                        bottomCtrl2Y = bottom - quadDepth;
                        // The bottom is the shifted edge. It starts at the shifted left point, and
                        // the saved second curve ends at left + width.
                        path.addBezier(Offsets.shifted(adjx, 2.0f, left), bottomLineY,
                                androidx.datastore.preferences.protobuf.i_2.absProductPlus(adjx, 2.0f, left, quarter), bottomCtrl1Y,
                                androidx.datastore.preferences.protobuf.i_2.absProductPlus(adjx, 2.0f, left, quarter), bottomCtrl2Y,
                                androidx.datastore.preferences.protobuf.i_2.absProductPlus(adjx, 2.0f, left, halfWidth), bottomLineY);
                        bottomStartX = androidx.datastore.preferences.protobuf.i_2.absProductPlus(adjx, 2.0f, left, halfWidth);
                        bottomCtrl1X = androidx.datastore.preferences.protobuf.i_2.absProductPlus(adjx, 2.0f, left, threeQuarters);
                        bottomCtrl2X = androidx.datastore.preferences.protobuf.i_2.absProductPlus(adjx, 2.0f, left, threeQuarters);
                        bottomEndX = left + width;
                    }
				}

                // The second bottom curve is drawn from the values saved by whichever branch ran,
                // and then the path is closed.
                path.addBezier(bottomStartX, bottomLineY, bottomCtrl1X, bottomCtrl1Y, bottomCtrl2X, bottomCtrl2Y, bottomEndX, bottomLineY);
                path.close();
                return path;
            }
            case 2: {
                // Arrow outline: triangular head and rectangular shaft, direction chosen by depth.
                float x6;
                float x5;
                float y;
                float x4;
                float x1;
                Point3[] points = new Point3[7];
				// The size comes from layoutMetrics rather than from the element bounds that the
				// wave uses.
				float width = layoutMetrics.width;
				float height = layoutMetrics.height;
                final GraphicsPath path = new GraphicsPath();
                final FormWidget shape = this.element;
                // With one value, type 327 makes it the shaft length with the default width, and
                // any other type makes it the shaft width with the default length. With two
                // values, the second sets the width and the first the length.
                switch (shape.styleRef.segments.size()) {
                    case 1: {
                        if (shape.styleRef.segments.get(0).type != 327) {
                            x1 = width - AdjustValue.adjust(shape.styleRef.segments.get(0).value, 21600.0f, 2.0f) * width;
                            x6 = height - 0.24615741f * height;
                            break;
                        }
                        x6 = height - androidx.fragment.app.o_2.fraction(shape.styleRef.segments.get(0).value, 21600.0f) * height;
                        x1 = width - 0.24685185f * width * 2;
                        break;
                    }
                    case 2: {
						x1 = width - AdjustValue.adjust(shape.styleRef.segments.get(1).value, 21600.0f, 2.0f) * width;
						x6 = height - androidx.fragment.app.o_2.fraction(shape.styleRef.segments.get(0).value, 21600.0f) * height;
                        break;
                    }
                    default: {
                    	// Defaults: width 100 gives x1 = 100 - 49.37 = 50.63, and height 100 gives
                    	// x6 = 100 - 24.62 = 75.38.
                    	x1 = width - 0.24685185f * width * 2;
                    	x6 = height - 0.24615741f * height;
                        break;
                    }
                }
				x4 = this.startX;
                y = this.startY;

                // No shaft width at full head height: draw a T of lines.
                if (x1 <= 0 && x6 == height) {
                    points[0] = new Point3(x4, y);
                    points[1] = new Point3(width / 2f + x4, y);
                    points[2] = new Point3(x4 + width, y);
                    points[3] = new Point3(width / 2f + x4, height + y);
                    path.addLine(points[0], points[1]);
                    path.addLine(points[1], points[2]);
                    path.addLine(points[1], points[3]);
                    return path;
                }

                // No shaft at all: draw only the triangle.
                if (x1 <= 0 && x6 <= 0) {
					points[0] = new Point3(x4 + width / 2f, y);
					points[1] = new Point3(x4 + width, y + height);
					points[2] = new Point3(x4, y + height);
					path.addLine(points[0], points[1]);
					path.addLine(points[1], points[2]);
					path.addLine(points[2], points[0]);
					return path;
				}
                
                // Depths 1 and 4 put the apex at y with the shaft below, from y + height - x6
                // down. Depths 2 and 3 put the shaft at the top down to y + x6 and the apex at the
                // bottom, and both of them build the same points.
                switch (shape.depth) {
                    default: {
                        // Other depths leave the points unset, so the path stays empty.
                        return path;
                    }
                    case 1: {
                        // The head base sits at y + height - x6. With height 100 and x6 75.38,
                        // that is y + 24.62.
                        points[0] = new Point3(x4, height - x6 + y);
                        points[1] = new Point3(width / 2f + x4, y);
                        points[2] = new Point3(width + x4, height - x6 + y);
						// Centres the shaft: width 100 and x1 50.63 give x5 24.685, so the shaft
						// spans x4 + 24.685 to x4 + 75.315.
						x5 = (width - x1) / 2f;
                        points[3] = new Point3(x1 + x5 + x4, height - x6 + y);
                        points[4] = new Point3(x1 + x5 + x4, height + y);
                        points[5] = new Point3(x5 + x4, height + y);
                        points[6] = new Point3(x5 + x4, height - x6 + y);
                        break;
                    }
                    case 4: {
						points[0] = new Point3(x4, height - x6 + y);
                        points[1] = new Point3(width / 2f + x4, y);
                        points[2] = new Point3(x4 + width, height - x6 + y);
                        // The outline matches depth 1, except that the shaft's left edge comes
                        // from gk1.centred instead of x5 + x4.
                        float shaftLeft = gk1.centred(width, x1, 2.0f, x4);
                        points[3] = new Point3(x1 + shaftLeft, height - x6 + y);
                        points[4] = new Point3(x1 + shaftLeft, height + y);
                        points[5] = new Point3(shaftLeft, height + y);
                        points[6] = new Point3(shaftLeft, height - x6 + y);
                        break;
                    }
                    case 2: {
                        float shaftLeft = gk1.centred(width, x1, 2.0f, x4);
                        points[0] = new Point3(shaftLeft, y);
                        points[1] = new Point3(x1 + shaftLeft, y);
                        points[2] = new Point3(x1 + shaftLeft, x6 + y);
                        points[3] = new Point3(x4 + width, x6 + y);
                        points[4] = new Point3(width / 2f + x4, height + y);
                        points[5] = new Point3(x4, x6 + y);
                        points[6] = new Point3(shaftLeft, x6 + y);
                        break;
                    }
                    case 3: {
                        float shaftLeft = gk1.centred(width, x1, 2.0f, x4);
                        points[0] = new Point3(shaftLeft, y);
                        points[1] = new Point3(x1 + shaftLeft, y);
                        points[2] = new Point3(x1 + shaftLeft, x6 + y);
                        points[3] = new Point3(x4 + width, x6 + y);
                        points[4] = new Point3(width / 2f + x4, height + y);
                        points[5] = new Point3(x4, x6 + y);
                        points[6] = new Point3(shaftLeft, x6 + y);
                        break;
                    }
                }
                // Seven segments trace slots 0 through 6 and back to 0, so every depth case that
                // reaches here must fill all seven slots.
                path.addLine(points[0], points[1]);
                path.addLine(points[1], points[2]);
                path.addLine(points[2], points[3]);
                path.addLine(points[3], points[4]);
                path.addLine(points[4], points[5]);
                path.addLine(points[5], points[6]);
                path.addLine(points[6], points[0]);
                path.close();
                path.close();
                return path;
            }
            default: {
                // Unknown types still get a GraphicsPath, empty, rather than null.
                return new GraphicsPath();
            }
        }
    }
}
