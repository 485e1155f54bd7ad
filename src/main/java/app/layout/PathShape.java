/*
 * Builds the outline path for one of two shapes and records a bounding rectangle as a side effect,
 * which adjustBounds later returns. Type 0 is a fixed 24-point polygon whose vertices are
 * fractions of the given box. Every other type draws a cross of two diagonal bars around the box
 * centre, anchored at the shape's anchor point rather than the box origin. Its bar thickness comes
 * from the first adjustment value when present. adjustBounds reflects only the most recent
 * createDrawable call, so it must run after it.
 */
package app.layout;

import app.chart.ChartUtils;
import app.drawing.GraphicsPath;
import app.graphics.Point3;
import app.graphics.Rect3;
import app.geometry.PathFactory;
import java.util.ArrayList;

public final class PathShape extends BaseShape2 {
    public final int shapeType;
    /**
     * Set by each createDrawable call. adjustBounds returns it whatever rectangle it is given.
     */
    public Rect3 bounds = new Rect3();

    public PathShape(AbstractCanvas canvas, float originX, float originY, ChartContext label, int shape) {
        super(canvas, originX, originY, label);
        shapeType = shape;
        if (shape == 1) return;
        bounds = new Rect3();
    }

    @Override
    public final GraphicsPath createDrawable(Rect3 dims) {
        float ox = anchorX, oy = anchorY;
        switch (shapeType) {
            case 0: {
                // Every vertex is x0 or y0 plus a fixed fraction of the box width or height, so
                // the polygon scales with the box.
                float x0 = dims.x;
                float y0 = dims.y;
                float ww = dims.width;
                float hh = dims.height;
                float topY = 0.105F * hh + y0;
                Point3[] points = {
                        new Point3(0.015F * ww + x0, topY),
                        new Point3(0.3369F * ww + x0, 0.2916F * hh + y0),
                        new Point3(0.3841F * ww + x0, topY),
                        new Point3(0.5F * ww + x0, 0.2682F * hh + y0),
                        new Point3(0.6717F * ww + x0, 0.0F * hh + y0),
                        new Point3(0.6545F * ww + x0, 0.2478F * hh + y0),
                        new Point3(0.8519F * ww + x0, 0.207F * hh + y0),
                        new Point3(0.7725F * ww + x0, 0.3382F * hh + y0),
                        new Point3(0.9742F * ww + x0, 0.3761F * hh + y0),
                        new Point3(0.8155F * ww + x0, 0.484F * hh + y0),
                        new Point3(1.0F * ww + x0, 0.6152F * hh + y0),
                        new Point3(0.779F * ww + x0, 0.6006F * hh + y0),
                        new Point3(0.8412F * ww + x0, 0.8367F * hh + y0),
                        new Point3(0.6502F * ww + x0, 0.6706F * hh + y0),
                        new Point3(0.6137F * ww + x0, 0.9155F * hh + y0),
                        new Point3(0.4871F * ww + x0, 0.691F * hh + y0),
                        new Point3(0.3927F * ww + x0, 1.0F * hh + y0),
                        new Point3(0.3562F * ww + x0, 0.7201F * hh + y0),
                        new Point3(0.221F * ww + x0, 0.8192F * hh + y0),
                        new Point3(0.2618F * ww + x0, 0.6443F * hh + y0),
                        new Point3(0.0064F * ww + x0, 0.6764F * hh + y0),
                        new Point3(0.1695F * ww + x0, 0.5481F * hh + y0),
                        new Point3(0.0F * ww + x0, 0.3994F * hh + y0),
                        new Point3(0.2124F * ww + x0, 0.3557F * hh + y0),
                };
                GraphicsPath path = PathFactory.createPolygon(points);
                // The recorded bounds span from vertex 23's x to vertex 7's x and from vertex 1's
                // y to vertex 19's y. For a 100 by 100 box at the origin this gives (21.24, 29.16)
                // with size 56.01 by 35.27.
                float x = points[23].x;
                float y = points[1].y;
                float w = points[7].x - x;
                float h = points[19].y - y;
                bounds = new Rect3(x, y, w, h);

                return path;
            }

            default: {
                GraphicsPath path = new GraphicsPath();
                // Math.atan gives the angle of the box diagonal, which is turned into degrees and
                // passed through ChartUtils.toRadians before sin and cos use it.
                float angle = (float) ChartUtils.toRadians(Math.atan(dims.height / dims.width) * 180.0 / 3.141592653589793);
                Point3[] pn = new Point3[12];
                ChartContext l = label;
                float w;
                // Bar thickness is the first adjustment value scaled against the shorter side with
                // the 100000 divisor. Without adjustments it is 0.24153 of the shorter side, so a
                // 100 by 50 box gives about 12.08.
                if (l.adjustments != null && l.adjustments.values.size() > 0) {
                    float w1 = Math.min(dims.width, dims.height);
                    w = androidx.activity.d0_2.scaleValueAt(l.adjustments.values, 0, w1, 100000.0F);
                } else {
                    w = Math.min(dims.width, dims.height) * 0.24153F;
                }

                // The bar ends are inset 24% from each side of the box, so strokes in a 100 by 100
                // box run between 24 and 76.
                if (w <= 0.0F) {
                    // zero thickness: two diagonal strokes
                    float w1 = dims.width;
                    float h1 = dims.height;
                    float x = w1 * 0.24F + ox;
                    float y = 0.24F * h1 + oy;
                    float x2 = w1 * 0.76F + ox;
                    float y2 = h1 * 0.76F + oy;
                    pn[0] = new Point3(x, y);
                    pn[1] = new Point3(x2, y);
                    pn[2] = new Point3(x2, y2);
                    pn[3] = new Point3(x, y2);
                    path.addLine(pn[0], pn[2]);
                    path.closeFigure();
                    path.addLine(pn[1], pn[3]);
                    path.closeFigure();
                } else {
                    // Half the thickness is split into horizontal (lp) and vertical (lp2) offsets
                    // along the diagonal. ll and lll are the distances from the centre to where
                    // the bars' edges cross on the vertical and horizontal axes.
                    float w1 = w / 2.0F;

                    float lp = (float) (Math.sin(angle) * w1);
                    float lp2 = (float) (Math.cos(angle) * w1);

                    float l1 = dims.width * 0.24F;
                    float h2 = dims.height * 0.24F;

                    float ll = w1 / (float) Math.cos(angle);
                    float lll = w1 / (float) Math.sin(angle);

                    float top = oy + h2;
                    float topInner = top - lp2;
                    float cx = dims.width / 2.0F + ox;
                    float cy = dims.height / 2.0F + oy;
                    float right = dims.width + ox - l1;
                    float rightIn = right - lp;
                    float rightOut = right + lp;
                    float topOuter = top + lp2;
                    float bottom = dims.height + oy;
                    float bottomOuter = bottom - (h2 + lp2);
                    float bottomInner = bottom - (h2 - lp2);
                    float left = ox + l1;
                    float leftOut = left - lp;

                    // The twelve vertices go clockwise from the upper left arm: each arm end
                    // contributes an inner and outer corner, and the points between arms are the
                    // crossings near the centre.
                    pn[0] = new Point3(ox + lp + l1, topInner);
                    pn[1] = new Point3(cx, cy - ll);
                    pn[2] = new Point3(rightIn, topInner);
                    pn[3] = new Point3(rightOut, topOuter);
                    pn[4] = new Point3(cx + lll, cy);
                    pn[5] = new Point3(rightOut, bottomOuter);
                    pn[6] = new Point3(rightIn, bottomInner);
                    pn[7] = new Point3(cx, ll + cy);
                    pn[8] = new Point3(left + lp, bottomInner);
                    pn[9] = new Point3(leftOut, bottomOuter);
                    pn[10] = new Point3(cx - lll, cy);
                    pn[11] = new Point3(leftOut, topOuter);

                    path.addLine(pn[0], pn[1]);
                    path.addLine(pn[1], pn[2]);
                    path.addLine(pn[2], pn[3]);
                    path.addLine(pn[3], pn[4]);
                    path.addLine(pn[4], pn[5]);
                    path.addLine(pn[5], pn[6]);
                    path.addLine(pn[6], pn[7]);
                    path.addLine(pn[7], pn[8]);
                    path.addLine(pn[8], pn[9]);
                    path.addLine(pn[9], pn[10]);
                    path.addLine(pn[10], pn[11]);
                    path.addLine(pn[11], pn[0]);
                    path.closePath();

                    // Bounds take the left and top from vertex 11 and the right from vertex 3,
                    // with the height running to vertex 9. If the angle works out to 45° for a
                    // square 100 by 100 box at the origin, lp and lp2 are about 8.54, giving
                    // (15.46, 32.54) with size 69.08 by 34.92.
                    Point3 last = pn[11];
                    float x = last.x;
                    float h3 = last.y;
                    float w3 = pn[3].x;
                    float y = h3;

                    float w4 = w3 - x;
                    float h2b = pn[9].y - h3;
                    bounds = new Rect3(x, y, w4, h2b);
                }
                return path;
            }
        }

    }

    @Override
    public final Rect3 adjustBounds(Rect3 bounds) {
        // Both branches return the rectangle recorded by the last createDrawable call, whatever
        // rectangle is passed in.
        switch (shapeType) {
            case 0:
                return this.bounds;
            default:
                return this.bounds;
        }
    }
}
