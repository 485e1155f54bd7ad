/*
 * Builds and paints three chart shapes from one element, picked by the kind field and sized by
 * numeric adjustment items in element.styleRef.items, where a value of 21600 stands for the full
 * width or height. Kind 1 is a rounded rectangle with a triangular pointer running out to an
 * adjustment point; kind 2 is an eleven-vertex arrow polygon over a full-width base strip; kind 0
 * is a rectangle with one folded corner. newPaint returns the outline as a GraphicsPath,
 * drawContent places the kind 1 text inside the rectangle body, and drawDecorations paints kind 0
 * directly on the canvas. newPaint and drawContent each compute the pointer offsets and direction
 * from the same items, so a change to one must be mirrored in the other or the text will drift off
 * the drawn body. Kinds with no branch of their own get an empty path from newPaint and the
 * ElementDrawer drawing.
 */
package app.layout;

import app.chart3.CommonUtils;
import app.drawing.GraphicsPath;
import app.graphics.Point2;
import app.graphics.Rect2;
import app.geometry.PathFactory;
import app.pdf.render.Brush;

public final class ChartShapeElement extends ElementDrawer {
    /**
     * Selects the geometry: 1 is the pointer rectangle, 2 the arrow polygon, 0 the folded corner.
     * Any other value gives an empty path from newPaint and the inherited drawing in both draw
     * methods.
     */
    public final int kind;

    /**
     * kind is final, so a drawer keeps the geometry it was built with; to show another shape a new
     * drawer must be created.
     */
    public ChartShapeElement(AbstractCanvas canvas, float left, float top, FormWidget element, int kind) {
        super(canvas, left, top, element);
        this.kind = kind;
    }

    /**
     * Returns the outline for kind 1 or kind 2. Kind 1 uses the given shape rectangle as its
     * bounds. Kind 2 ignores shape and reads the element's bounds and the inherited startX/startY
     * instead. Every other kind, kind 0 included, gets an empty path.
     */
    @Override
    public GraphicsPath newPaint(Rect2 shape) {
        // Starts empty and is returned unchanged when kind is neither 1 nor 2.
        GraphicsPath path = new GraphicsPath();
        if (kind == 1) {
            // Only indices 0 to 2 are filled: the start of the pointer's base on the body edge,
            // the pointer tip, and the end of the base.
            Point2[] points = new Point2[7];
            // The corner box is 30% of the shorter side. For example, a 100 by 50 shape gives 2 *
            // 50 * 0.15 = 15, and 15 is passed as both the width and height of every corner arc
            // below.
            float corner = 2 * Math.min(shape.width, shape.height) * 0.15f;
            // Defaults used when no item of type 0x147 or 0x148 is present. Only their signs
            // matter later in that case, because a and b then come from the constants in the else
            // branch.
            float adj1 = 1111;
            float adj2 = 26041;
            float a;
            float b;
            // Items of other types are skipped. If a type occurs twice, the later item overwrites
            // the earlier value.
            if (element.styleRef.items.size() > 0) {
                for (ArcSegment arcSegment : element.styleRef.items) {
                    if (arcSegment.type == 0x147) {
                        adj1 = CommonUtils.toFloat(arcSegment.value);
                    }
                    if (arcSegment.type == 0x148) {
                        adj2 = CommonUtils.toFloat(arcSegment.value);
                    }
                }
                // a and b are unsigned offsets of the pointer tip from the shape's origin, while
                // adj1 and adj2 keep the signs that pick the branches below. For example, adj1 =
                // 5400 on a width of 100 gives a = 25.
                a = Math.abs(adj1 / 21600f * shape.width);
                b = Math.abs(adj2 / 21600f * shape.height);
                // adjustment point inside the bounds: plain rounded rectangle
                if (adj1 > 0 && adj2 > 0 && a <= shape.width && b <= shape.height) {
                    Point2 start = shape.getLocation();
                    // Corners are added in clockwise order from top-left: start angles 180, 270, 0
                    // and 90, each sweeping 90. Every pointer branch below keeps this order and
                    // slots its two lines between the corners of the edge the pointer leaves from.
                    path.addArc(start.x, start.y, corner, corner, 180, 90);
                    path.addArc(shape.x + shape.width - corner, start.y, corner, corner, 270, 90);
                    path.addArc(shape.x + shape.width - corner, shape.y + shape.height - corner, corner, corner, 0, 90);
                    path.addArc(shape.x, shape.y + shape.height - corner, corner, corner, 90, 90);
                    path.closePath();
                    return path;
                }
            } else {
                // With no items at all, the factors equal 1111/21600 and 26041/21600. The result
                // matches an element whose items hold those default values, and adj1/adj2 stay
                // positive, so the sign test below takes the first case.
                a = shape.width * Math.abs(0.051435184f);
                b = shape.height * Math.abs(1.2056018f);
            }
            // The aspect ratio is turned into angle. The sector limits below are placed 90 - angle
            // and angle away from each axis, so a wide or tall body shifts which edge a given
            // direction lands on.
            double w = shape.width / shape.height;
            float angle = (float) PathFactory.angle(w, 180.0, Math.PI);
            // direction of the adjustment point in degrees, picks the side the pointer leaves from
            float end = 0;
            // Each sign pairing of adj1/adj2 places the tip in a different quadrant around the
            // body. The ratio fed to PathFactory.angle is measured from the body's center
            // (width/2, height/2) in each case, and 90, 180 or 360 is added or subtracted to bring
            // end onto the full turn.
            if (adj1 > 0 && adj2 > 0) {
                // Tip left of the vertical center line and below the bottom edge, so the direction
                // is measured from the downward axis and offset by 90.
                if (a < shape.width / 2 && b > shape.height) {
                    end = 90 + (float) PathFactory.angle((shape.width / 2 - a) / (b - shape.height / 2), 180.0, Math.PI);
                } else if (a > shape.width) {
                    if (b < shape.height / 2) {
                        end = 360 - (float) PathFactory.angle((shape.height / 2 - b) / (a - shape.width / 2), 180.0, Math.PI);
                    } else {
                        end = (float) PathFactory.angle(b / a, 180.0, Math.PI);
                    }
                } else {
                    end = (float) PathFactory.angle(b / a, 180.0, Math.PI);
                }
            } else if (adj1 < 0 && adj2 > 0) {
                // Tip left of the body, with a holding its distance past the left edge. It is
                // measured from the bottom (90 + ...) when below center, otherwise from the left
                // (180 + ...).
                if (b > shape.height / 2) {
                    end = 90 + (float) PathFactory.angle((shape.width / 2 + a) / (b - shape.height / 2), 180.0, Math.PI);
                } else {
                    end = 180 + (float) PathFactory.angle((shape.height / 2 - b) / (shape.width / 2 + a), 180.0, Math.PI);
                }
            } else if (adj1 < 0 && adj2 < 0) {
                end = 180 + (float) PathFactory.angle((shape.height / 2 + b) / (shape.width / 2 + a), 180.0, Math.PI);
            } else {
                // Last case, where adj2 is negative and adj1 is not. The tip is above the body,
                // and whether it is right of center decides between the 360 - ... and 180 + ...
                // forms.
                if (a > shape.width / 2) {
                    end = 360 - (float) PathFactory.angle((shape.height / 2 + b) / (a - shape.width / 2), 180.0, Math.PI);
                } else {
                    end = 180 + (float) PathFactory.angle((shape.height / 2 + b) / (shape.width / 2 - a), 180.0, Math.PI);
                }
            }
            // First sector: the pointer leaves the right edge between 58% and 83% of the height.
            // Its lines are added between the top-right and bottom-right arcs, so the outline runs
            // down that edge through the tip.
            if (end >= 0 && end <= 90 - angle) {
                Point2 start = shape.getLocation();
                points[0] = new Point2(shape.x + shape.width, shape.y + 0.58f * shape.height);
                points[1] = new Point2(shape.x + a, shape.y + b);
                points[2] = new Point2(shape.x + shape.width, shape.y + 0.83f * shape.height);

                path.addArc(start.x, start.y, corner, corner, 180, 90);
                path.addArc(shape.x + shape.width - corner, start.y, corner, corner, 270, 90);
                path.addLine(points[0], points[1]);
                path.addLine(points[1], points[2]);
                path.addArc(shape.x + shape.width - corner, shape.y + shape.height - corner, corner, corner, 0, 90);
                path.addArc(shape.x, shape.y + shape.height - corner, corner, corner, 90, 90);
                path.closePath();
            } else if (end > 90 - angle && end < 90) {
                Point2 start = shape.getLocation();
                points[0] = new Point2(shape.x + 0.83f * shape.width, shape.y + shape.height);
                points[1] = new Point2(shape.x + a, shape.y + b);
                points[2] = new Point2(shape.x + 0.58f * shape.width, shape.y + shape.height);

                path.addArc(start.x, start.y, corner, corner, 180, 90);
                path.addArc(shape.x + shape.width - corner, start.y, corner, corner, 270, 90);
                path.addArc(shape.x + shape.width - corner, shape.y + shape.height - corner, corner, corner, 0, 90);
                path.addLine(points[0], points[1]);
                path.addLine(points[1], points[2]);
                path.addArc(shape.x, shape.y + shape.height - corner, corner, corner, 90, 90);
                path.closePath();
            } else if (end >= 90 && end <= angle + 90) {
                Point2 start = shape.getLocation();
                // A negative adj1 means the tip lies left of the body. The body's left corners are
                // pushed right by a, and the tip sits on the bounds' left edge at shape.x, so the
                // bounds cover both the body and the pointer.
                if (adj1 < 0) {
                    points[0] = new Point2(0.42f * shape.width + a + shape.x, shape.y + shape.height);
                    points[1] = new Point2(shape.x, shape.y + b);
                    points[2] = new Point2(androidx.fragment.app.a_2.productPlus(shape.width, 0.17f, a, shape.x), shape.y + shape.height);

                    path.addArc(start.x + a, start.y, corner, corner, 180, 90);
                    // Right-hand arcs of the shifted body are placed at the x that i_2.farSide
                    // returns. The same value is reused for the top-right and bottom-right corners
                    // so both line up vertically.
                    float arcX = androidx.datastore.preferences.protobuf.i_2.farSide(shape.x, shape.width, corner, a);
                    path.addArc(arcX, start.y, corner, corner, 270, 90);
                    path.addArc(arcX, shape.y + shape.height - corner, corner, corner, 0, 90);
                    path.addLine(points[0], points[1]);
                    path.addLine(points[1], points[2]);
                    path.addArc(shape.x + a, shape.y + shape.height - corner, corner, corner, 90, 90);
                } else {
                    points[0] = new Point2(shape.x + 0.42f * shape.width, shape.y + shape.height);
                    points[1] = new Point2(shape.x + a, shape.y + b);
                    points[2] = new Point2(shape.x + 0.17f * shape.width, shape.y + shape.height);

                    path.addArc(start.x, start.y, corner, corner, 180, 90);
                    path.addArc(shape.x + shape.width - corner, start.y, corner, corner, 270, 90);
                    path.addArc(shape.x + shape.width - corner, shape.y + shape.height - corner, corner, corner, 0, 90);
                    path.addLine(points[0], points[1]);
                    path.addLine(points[1], points[2]);
                    path.addArc(shape.x, shape.y + shape.height - corner, corner, corner, 90, 90);
                }
                path.closePath();
            } else if (end > 90 + angle && end < 180) {
                Point2 start = shape.getLocation();
                points[0] = new Point2(shape.x + a, shape.y + 0.83f * shape.height);
                points[1] = new Point2(shape.x, shape.y + b);
                points[2] = new Point2(shape.x + a, shape.y + 0.58f * shape.height);

                path.addArc(start.x + a, start.y, corner, corner, 180, 90);
                float arcX = androidx.datastore.preferences.protobuf.i_2.farSide(shape.x, shape.width, corner, a);
                path.addArc(arcX, start.y, corner, corner, 270, 90);
                path.addArc(arcX, shape.y + shape.height - corner, corner, corner, 0, 90);
                path.addArc(shape.x + a, shape.y + shape.height - corner, corner, corner, 90, 90);
                path.addLine(points[0], points[1]);
                path.addLine(points[1], points[2]);
                path.closePath();
            } else if (end >= 180 && end <= 180 + (90 - angle)) {
                Point2 start = shape.getLocation();
                // A negative adj2 puts the tip above the body as well, so the body is shifted down
                // by b and right by a. The tip is then the bounds' top-left corner, and the bottom
                // corners use the y from i_2.farSide.
                if (adj2 < 0) {
                    points[0] = new Point2(shape.x + a, 0.42f * shape.height + b + shape.y);
                    points[1] = new Point2(shape.x, shape.y);
                    points[2] = new Point2(shape.x + a, androidx.fragment.app.a_2.productPlus(shape.height, 0.17f, b, shape.y));

                    path.addArc(start.x + a, start.y + b, corner, corner, 180, 90);
                    float arcX = androidx.datastore.preferences.protobuf.i_2.farSide(shape.x, shape.width, corner, a);
                    path.addArc(arcX, start.y + b, corner, corner, 270, 90);
                    float arcY = androidx.datastore.preferences.protobuf.i_2.farSide(shape.y, shape.height, corner, b);
                    path.addArc(arcX, arcY, corner, corner, 0, 90);
                    path.addArc(shape.x + a, arcY, corner, corner, 90, 90);
                    path.addLine(points[0], points[1]);
                    path.addLine(points[1], points[2]);
                } else {
                    // Here the tip keeps its own y of shape.y + b, and the body is only shifted
                    // right.
                    points[0] = new Point2(shape.x + a, shape.y + 0.42f * shape.height);
                    points[1] = new Point2(shape.x, shape.y + b);
                    points[2] = new Point2(shape.x + a, shape.y + 0.17f * shape.height);

                    path.addArc(start.x + a, start.y, corner, corner, 180, 90);
                    float arcX = androidx.datastore.preferences.protobuf.i_2.farSide(shape.x, shape.width, corner, a);
                    path.addArc(arcX, start.y, corner, corner, 270, 90);
                    path.addArc(arcX, shape.y + shape.height - corner, corner, corner, 0, 90);
                    path.addArc(shape.x + a, shape.y + shape.height - corner, corner, corner, 90, 90);
                    path.addLine(points[0], points[1]);
                    path.addLine(points[1], points[2]);
                }
                path.closePath();
            } else if (end >= (90 - angle) + 180 && end < 270) {
                Point2 start = shape.getLocation();
                // With adj1 also negative, the tip is the bounds' top-left corner and the body is
                // shifted both right by a and down by b.
                if (adj1 < 0) {
                    points[0] = new Point2(0.17f * shape.width + a + shape.x, shape.y + b);
                    points[1] = new Point2(shape.x, shape.y);
                    points[2] = new Point2(androidx.fragment.app.a_2.productPlus(shape.width, 0.42f, a, shape.x), shape.y + b);

                    path.addArc(start.x + a, start.y + b, corner, corner, 180, 90);
                    path.addLine(points[0], points[1]);
                    path.addLine(points[1], points[2]);
                    float arcX = androidx.datastore.preferences.protobuf.i_2.farSide(shape.x, shape.width, corner, a);
                    path.addArc(arcX, start.y + b, corner, corner, 270, 90);
                    float arcY = androidx.datastore.preferences.protobuf.i_2.farSide(shape.y, shape.height, corner, b);
                    path.addArc(arcX, arcY, corner, corner, 0, 90);
                    path.addArc(shape.x + a, arcY, corner, corner, 90, 90);
                } else {
                    points[0] = new Point2(shape.x + 0.17f * shape.width, shape.y + b);
                    points[1] = new Point2(shape.x + a, shape.y);
                    points[2] = new Point2(shape.x + 0.42f * shape.width, shape.y + b);

                    path.addArc(start.x, start.y + b, corner, corner, 180, 90);
                    path.addLine(points[0], points[1]);
                    path.addLine(points[1], points[2]);
                    path.addArc(shape.x + shape.width - corner, start.y + b, corner, corner, 270, 90);
                    float arcY = androidx.datastore.preferences.protobuf.i_2.farSide(shape.y, shape.height, corner, b);
                    path.addArc(shape.x + shape.width - corner, arcY, corner, corner, 0, 90);
                    path.addArc(shape.x, arcY, corner, corner, 90, 90);
                }
                path.closePath();
            } else if (end >= 270 && end <= 270 + angle) {
                Point2 start = shape.getLocation();
                if (a > shape.width) {
                    points[0] = new Point2(shape.x + 0.58f * shape.width, shape.y + b);
                    points[1] = new Point2(shape.x + a, shape.y);
                    points[2] = new Point2(shape.x + 0.83f * shape.width, shape.y + b);

                    path.addArc(start.x, start.y + b, corner, corner, 180, 90);
                    path.addLine(points[0], points[1]);
                } else {
                    points[0] = new Point2(shape.x + 0.58f * shape.width, shape.y + b);
                    points[1] = new Point2(shape.x + a, shape.y);
                    points[2] = new Point2(shape.x + 0.83f * shape.width, shape.y + b);

                    path.addArc(start.x, start.y + b, corner, corner, 180, 90);
                    path.addLine(points[0], points[1]);
                }
                // Shared tail for both branches above: finish the pointer, then the remaining
                // three corners of the body, which is shifted down by b.
                path.addLine(points[1], points[2]);
                path.addArc(shape.x + shape.width - corner, start.y + b, corner, corner, 270, 90);
                float arcY = androidx.datastore.preferences.protobuf.i_2.farSide(shape.y, shape.height, corner, b);
                path.addArc(shape.x + shape.width - corner, arcY, corner, corner, 0, 90);
                path.addArc(shape.x, arcY, corner, corner, 90, 90);
                path.closePath();
            } else if (end >= 270 + angle && end <= 360) {
                Point2 start = shape.getLocation();
                // With adj2 negative the body is shifted down by b. The tip is on the bounds' top
                // edge at x + a, and the base points are offset by b.
                if (adj2 < 0) {
                    points[0] = new Point2(shape.x + shape.width, 0.17f * shape.height + b + shape.y);
                    points[1] = new Point2(shape.x + a, shape.y);
                    points[2] = new Point2(shape.x + shape.width, androidx.fragment.app.a_2.productPlus(shape.height, 0.42f, b, shape.y));

                    path.addArc(start.x, start.y + b, corner, corner, 180, 90);
                    path.addArc(shape.x + shape.width - corner, start.y + b, corner, corner, 270, 90);
                    path.addLine(points[0], points[1]);
                    path.addLine(points[1], points[2]);
                    float arcY = androidx.datastore.preferences.protobuf.i_2.farSide(shape.y, shape.height, corner, b);
                    path.addArc(shape.x + shape.width - corner, arcY, corner, corner, 0, 90);
                    path.addArc(shape.x, arcY, corner, corner, 90, 90);
                } else {
                    points[0] = new Point2(shape.x + shape.width, shape.y + 0.17f * shape.height);
                    points[1] = new Point2(shape.x + a, shape.y + b);
                    points[2] = new Point2(shape.x + shape.width, shape.y + 0.42f * shape.height);

                    path.addArc(start.x, start.y, corner, corner, 180, 90);
                    path.addArc(shape.x + shape.width - corner, start.y, corner, corner, 270, 90);
                    path.addLine(points[0], points[1]);
                    path.addLine(points[1], points[2]);
                    path.addArc(shape.x + shape.width - corner, shape.y + shape.height - corner, corner, corner, 0, 90);
                    path.addArc(shape.x, shape.y + shape.height - corner, corner, corner, 90, 90);
                }
                path.closePath();
            } else {
                path.closePath();
            }

        } else if (kind == 2) {
            // Kind 2 returns its own path and does not use the shape argument.
            return buildPlanetPath();
        }
        return path;
    }

    /**
     * Builds an arrow polygon with a base strip across the full width, a narrower stem above it,
     * and a triangular head whose point sits at the horizontal center. Depth 2 or 3 mirrors it top
     * to bottom. Coordinates are offset by the inherited startX/startY.
     */
    private GraphicsPath buildPlanetPath() {
        float width = element.getBounds().width;
        float height = element.getBounds().height;

        // All four start at zero and stay zero when the item list has one to three entries whose
        // types do not match any listed order.
        float x1 = 0, x2 = 0, y1 = 0, y2 = 0;
        float L, R;

        // Items are matched by position, not searched. The list size and the type order decide
        // which of y1, x1, y2, x2 come from item values; the rest take the 21600-based defaults.
        if (element.styleRef.items.size() == 1) {
            if (element.styleRef.items.get(0).type == 0x147) {
                // y1 is measured up from the bottom. An item value v therefore puts the base
                // strip's top edge, height - y1, at v/21600 of the height from the top.
                y1 = height - CommonUtils.toFloat(element.styleRef.items.get(0).value) / 21600f * height;
                // Default x1 is 5233/21600 of the width; for a width of 216 that is 52.33.
                x1 = 5233 * width / 21600f;
                y2 = 18106 * height / 21600f;
                x2 = 7905 * width / 21600f;
            } else if (element.styleRef.items.get(0).type == 0x148) {
                y1 = 14294 * height / 21600f;
                x1 = android.support.v4.media.a_2.scaleValue(element.styleRef.items.get(0).value, width, 21600f);
                y2 = 18106 * height / 21600f;
                x2 = 7905 * width / 21600f;
            } else if (element.styleRef.items.get(0).type == 0x149) {
                y1 = 14294 * height / 21600f;
                x1 = 5233 * width / 21600f;
                // y2 is computed the same way as y1, so height - y2 (h1 below) is the item value's
                // share of the height.
                y2 = height - CommonUtils.toFloat(element.styleRef.items.get(0).value) * height / 21600f;
                x2 = 7905 * width / 21600f;
            } else if (element.styleRef.items.get(0).type == 0x14a) {
                y1 = 14294 * height / 21600f;
                x1 = 5233 * width / 21600f;
                y2 = 18106 * height / 21600f;
                x2 = android.support.v4.media.a_2.scaleValue(element.styleRef.items.get(0).value, width, 21600f);
            }
        } else if (element.styleRef.items.size() == 2) {
            if (element.styleRef.items.get(0).type == 0x147 && element.styleRef.items.get(1).type == 0x148) {
                y1 = height - CommonUtils.toFloat(element.styleRef.items.get(0).value) / 21600f * height;
                x1 = android.support.v4.media.a_2.scaleValue(element.styleRef.items.get(1).value, width, 21600f);
                y2 = 18106 * height / 21600f;
                x2 = 7905 * width / 21600f;
            } else if (element.styleRef.items.get(0).type == 0x147 && element.styleRef.items.get(1).type == 0x149) {
                y1 = height - CommonUtils.toFloat(element.styleRef.items.get(0).value) / 21600f * height;
                x1 = 5233 * width / 21600f;
                y2 = height - CommonUtils.toFloat(element.styleRef.items.get(1).value) * height / 21600f;
                x2 = 7905 * width / 21600f;
            } else if (element.styleRef.items.get(0).type == 0x147 && element.styleRef.items.get(1).type == 0x14A) {
                y1 = height - CommonUtils.toFloat(element.styleRef.items.get(0).value) / 21600f * height;
                x1 = 5233 * width / 21600f;
                y2 = 18106 * height / 21600f;
                x2 = android.support.v4.media.a_2.scaleValue(element.styleRef.items.get(1).value, width, 21600f);
            } else if (element.styleRef.items.get(0).type == 0x148 && element.styleRef.items.get(1).type == 0x149) {
                y1 = 14294 * height / 21600f;
                x1 = CommonUtils.toFloat(element.styleRef.items.get(0).value) * width / 21600f;
                y2 = height - CommonUtils.toFloat(element.styleRef.items.get(1).value) * height / 21600f;
                x2 = 7905 * width / 21600f;
            } else if (element.styleRef.items.get(0).type == 0x148 && element.styleRef.items.get(1).type == 0x14A) {
                y1 = 14294 * height / 21600f;
                x1 = CommonUtils.toFloat(element.styleRef.items.get(0).value) * width / 21600f;
                y2 = 18106 * height / 21600f;
                x2 = android.support.v4.media.a_2.scaleValue(element.styleRef.items.get(1).value, width, 21600f);
            } else if (element.styleRef.items.get(0).type == 0x149 && element.styleRef.items.get(1).type == 0x14A) {
                y2 = height - CommonUtils.toFloat(element.styleRef.items.get(0).value) * height / 21600f;
                x1 = 5233 * width / 21600f;
                y1 = 14294 * height / 21600f;
                x2 = android.support.v4.media.a_2.scaleValue(element.styleRef.items.get(1).value, width, 21600f);
            }
        } else if (element.styleRef.items.size() == 3) {
            if (element.styleRef.items.get(0).type == 0x147 && element.styleRef.items.get(1).type == 0x148 && element.styleRef.items.get(2).type == 0x149) {
                y1 = height - CommonUtils.toFloat(element.styleRef.items.get(0).value) / 21600f * height;
                x1 = android.support.v4.media.a_2.scaleValue(element.styleRef.items.get(1).value, width, 21600f);
                y2 = height - CommonUtils.toFloat(element.styleRef.items.get(2).value) * height / 21600f;
                x2 = 7905 * width / 21600f;
            } else if (element.styleRef.items.get(0).type == 0x147 && element.styleRef.items.get(1).type == 0x148 && element.styleRef.items.get(2).type == 0x14A) {
                y1 = height - CommonUtils.toFloat(element.styleRef.items.get(0).value) / 21600f * height;
                x1 = android.support.v4.media.a_2.scaleValue(element.styleRef.items.get(1).value, width, 21600f);
                y2 = 18106 * height / 21600f;
                x2 = android.support.v4.media.a_2.scaleValue(element.styleRef.items.get(2).value, width, 21600f);
            } else if (element.styleRef.items.get(0).type == 0x147 && element.styleRef.items.get(1).type == 0x149 && element.styleRef.items.get(2).type == 0x14A) {
                y1 = height - CommonUtils.toFloat(element.styleRef.items.get(0).value) / 21600f * height;
                x1 = 5233 * width / 21600f;
                y2 = height - CommonUtils.toFloat(element.styleRef.items.get(1).value) * height / 21600f;
                x2 = android.support.v4.media.a_2.scaleValue(element.styleRef.items.get(2).value, width, 21600f);
            } else if (element.styleRef.items.get(0).type == 0x148 && element.styleRef.items.get(1).type == 0x149 && element.styleRef.items.get(2).type == 0x14A) {
                y1 = 14294 * height / 21600f;
                x1 = CommonUtils.toFloat(element.styleRef.items.get(0).value) * width / 21600f;
                y2 = height - CommonUtils.toFloat(element.styleRef.items.get(1).value) * height / 21600f;
                x2 = android.support.v4.media.a_2.scaleValue(element.styleRef.items.get(2).value, width, 21600f);
            }
        } else if (element.styleRef.items.size() == 4) {
            // With exactly four items, the values are taken in fixed order y1, x1, y2, x2, and
            // their types are not checked.
            y1 = height - CommonUtils.toFloat(element.styleRef.items.get(0).value) / 21600f * height;
            x1 = android.support.v4.media.a_2.scaleValue(element.styleRef.items.get(1).value, width, 21600f);
            y2 = height - CommonUtils.toFloat(element.styleRef.items.get(2).value) * height / 21600f;
            x2 = android.support.v4.media.a_2.scaleValue(element.styleRef.items.get(3).value, width, 21600f);
        } else {
            // Defaults for an empty list or more than four items. For a 216 by 216 element: y1 =
            // 142.94, x1 = 52.33, y2 = 181.06, x2 = 79.05.
            y1 = 14294 * height / 21600f;
            x1 = 5233 * width / 21600f;
            y2 = 18106 * height / 21600f;
            x2 = 7905 * width / 21600f;
        }

        // Simplifies to L = x1 and R = x2, so x1 sets the head's shoulder inset and x2 sets the
        // stem's inset. In the 216 example the head spans 52.33 to 163.67 and the stem spans 79.05
        // to 136.95.
        L = width / 2 - (width / 2 - x1);
        R = width / 2 - (width - 2 * x2) / 2;

        // h1 is the head's depth from the tip, and h2 equals y2, the same depth measured from the
        // opposite side for the mirrored layout. In the 216 example h1 = 34.94.
        float h1 = height - y2;
        float h2 = height - h1;

        Point2[] path = new Point2[11];

        GraphicsPath p = new GraphicsPath();

        // Depth 1 and 4 point the head up, and depth 2 and 3 point it down. No other depth fills
        // the eleven points.
        switch (element.depth) {
            case 1:
            case 4:
                // Walks clockwise from the base strip's top-left corner: across to the stem, up
                // the stem to the head's base, out to the left shoulder, up to the tip at
                // (width/2, 0), and back down the right side, ending with the strip's bottom edge.
                // In the 216 example the strip's top is at 73.06 and the head base at 34.94.
                path[0] = new Point2(startX, height + startY - y1);
                path[1] = new Point2(startX + R, height + startY - y1);
                path[2] = new Point2(startX + R, h1 + startY);
                path[3] = new Point2(startX + L, h1 + startY);
                path[4] = new Point2(width / 2 + startX, startY);
                path[5] = new Point2(width + startX - L, h1 + startY);
                path[6] = new Point2(width + startX - R, h1 + startY);
                path[7] = new Point2(width + startX - R, height + startY - y1);
                path[8] = new Point2(width + startX, height + startY - y1);
                path[9] = new Point2(width + startX, height + startY);
                path[10] = new Point2(startX, height + startY);
                p.addPolygon(path);
                break;
            case 2:
            case 3:
                // Mirror of the case above: the strip runs along the top from 0 to y1, the stem
                // runs down to h2, and the tip sits at the bottom center.
                path[0] = new Point2(startX, startY);
                path[1] = new Point2(startX, y1 + startY);
                path[2] = new Point2(startX + R, y1 + startY);
                path[3] = new Point2(startX + R, h2 + startY);
                path[4] = new Point2(startX + L, h2 + startY);
                path[5] = new Point2(width / 2 + startX, height + startY);
                path[6] = new Point2(startX + width - L, h2 + startY);
                path[7] = new Point2(startX + width - R, h2 + startY);
                path[8] = new Point2(startX + width - R, y1 + startY);
                path[9] = new Point2(startX + width, y1 + startY);
                path[10] = new Point2(startX + width, startY);

                p.addPolygon(path);
                break;
            default:
                p.addPolygon(path);
                break;
        }
        return p;
    }

    /**
     * For kind 1, works out the rectangle the text goes into so that it lands on the body and not
     * on the pointer, then hands it to ShapeFactory.renderText. Every other kind uses the
     * inherited content drawing.
     */
    @Override
    public void drawContent() {
        switch (kind) {
            case 1:
                float adj1 = 1111;
                float adj2 = 26041;
                float a;
                float b;
                // Repeats newPaint's reading of items with the same defaults and last-one-wins
                // rule. Sizes come from element.width and element.height, not from a passed
                // rectangle.
                if (element.styleRef.items.size() > 0) {
                    for (ArcSegment arcSegment : element.styleRef.items) {
                        if (arcSegment.type == 0x147) {
                            adj1 = CommonUtils.toFloat(arcSegment.value);
                        }
                        if (arcSegment.type == 0x148) {
                            adj2 = CommonUtils.toFloat(arcSegment.value);
                        }
                    }
                    a = Math.abs(adj1 / 21600f * element.width);
                    b = Math.abs(adj2 / 21600f * element.height);
                } else {
                    a = element.width * Math.abs(0.051435184f);
                    b = element.height * Math.abs(1.2056018f);
                }
                // Same direction calculation as newPaint, so the sector chosen here should match
                // the one the outline was drawn with.
                double w = element.width / element.height;
                float angle = (float) PathFactory.angle(w, 180.0, Math.PI);
                float end = 0;
                if (adj1 > 0 && adj2 > 0) {
                    if (a < element.width / 2 && b > element.height) {
                        end = 90 + (float) PathFactory.angle((element.width / 2 - a) / (b - element.height / 2), 180.0, Math.PI);
                    } else if (a > element.width) {
                        if (b < element.height / 2) {
                            end = 360 - (float) PathFactory.angle((element.height / 2 - b) / (a - element.width / 2), 180.0, Math.PI);
                        } else {
                            end = (float) PathFactory.angle(b / a, 180.0, Math.PI);
                        }
                    } else {
                        end = (float) PathFactory.angle(b / a, 180.0, Math.PI);
                    }
                } else if (adj1 < 0 && adj2 > 0) {
                    if (b > element.height / 2) {
                        end = 90 + (float) PathFactory.angle((element.width / 2 + a) / (b - element.height / 2), 180.0, Math.PI);
                    } else {
                        end = 180 + (float) PathFactory.angle((element.height / 2 - b) / (element.width / 2 + a), 180.0, Math.PI);
                    }
                } else if (adj1 < 0 && adj2 < 0) {
                    end = 180 + (float) PathFactory.angle((element.height / 2 + b) / (element.width / 2 + a), 180.0, Math.PI);
                } else {
                    if (a > element.width / 2) {
                        end = 360 - (float) PathFactory.angle((element.height / 2 + b) / (a - element.width / 2), 180.0, Math.PI);
                    } else {
                        end = 180 + (float) PathFactory.angle((element.height / 2 + b) / (element.width / 2 - a), 180.0, Math.PI);
                    }
                }
                // Each sector gets the element's full size, shifted by a and/or b exactly where
                // newPaint shifted the body. If end matches no range, this empty new Rect2 is what
                // the text is laid out in.
                Rect2 shape = new Rect2();
                if (end >= 0 && end <= 90 - angle) {
                    shape = element.getBounds();
                } else if (end >= 90 - angle && end < 90) {
                    shape = element.getBounds();
                } else if (end >= 90 && end <= angle + 90) {
                    if (adj1 < 0) {
                        // Matches newPaint's third sector with a negative adj1, where the body
                        // starts a to the right of the bounds.
                        shape = new Rect2(element.left + a, element.top, element.getBounds().width, element.getBounds().height);
                    } else {
                        shape = element.getBounds();
                    }
                } else if (end >= 90 + angle && end < 180) {
                    shape = new Rect2(element.left + a, element.top, element.getBounds().width, element.getBounds().height);
                } else if (end >= 180 && end <= 180 + (90 - angle)) {
                    if (adj2 < 0) {
                        shape = new Rect2(element.left + a, element.top + b, element.getBounds().width, element.getBounds().height);
                    } else {
                        shape = new Rect2(element.left + a, element.top, element.getBounds().width, element.getBounds().height);
                    }
                } else if (end >= (90 - angle) + 180 && end < 270) {
                    if (adj1 < 0) {
                        shape = new Rect2(element.left + a, element.top + b, element.getBounds().width, element.getBounds().height);
                    } else {
                        shape = new Rect2(element.left, element.top + b, element.getBounds().width, element.getBounds().height);
                    }

                } else if (end >= 270 && end <= angle + 270) {
                    shape = new Rect2(element.left, element.top + b, element.getBounds().width, element.getBounds().height);
                } else if (end >= angle + 270 && end <= 360) {
                    if (adj2 < 0) {
                        shape = new Rect2(element.left, element.top + b, element.getBounds().width, element.getBounds().height);
                    } else {
                        shape = element.getBounds();
                    }
                }

                // When the stroke is shown, the negated half of zoom.scale is passed to inset on
                // both axes, so the text box is adjusted by half the stroke width.
                if (!element.zoom.isHidden()) {
                    float strokeInset = -((element.zoom.scale / 2));
                    shape.inset(strokeInset, strokeInset);
                }
                float fontSize = element.font.getSize();
                Offset2 defaultOffset = ShapeFactory.DEFAULT_OFFSET;
                // A quarter of the font size. With a 12-point font the indent is 3: alignments 0
                // and 8 lose 3 from the width when the right inset is 0, and alignments 7 and 9
                // move the box right by 3 when the left inset is 0.
                float indent = fontSize / 4;
                if (element.align == 0 || element.align == 8) {
                    int _indent = (element.insets.right);
                    if (_indent == 0) {
                        shape.width -= indent;
                    }
                } else if (element.align == 7 || element.align == 9) {
                    int _indent = (element.insets.left);
                    if (_indent == 0) {
                        shape.x += indent;
                    }
                }
                // A text that is only a line break is not rendered.
                if (!element.text.equals("\n")) {
                    ShapeFactory.renderText(canvas, element, shape, element.text, element.stroke, element.font, element.color, element.align, element.valign);
                }
                break;
            default:
                super.drawContent();
                break;
        }
    }

    /**
     * For kind 0, draws a rectangle with one corner cut off plus a small triangle at that cut,
     * then the element's content, all between a save and a restore of the canvas state. Every
     * other kind uses the inherited decorations.
     */
    @Override
    public void drawDecorations() {
        switch (kind) {
            case 0:
                float width = element.getBounds().width;
                float height = element.getBounds().height;
                // The first item's value v gives adj = 1 - v/21600, whatever the item's type; with
                // no items adj is 0.17. For example, v = 18000 gives adj of about 0.167.
                float adj = (element.styleRef.items.size() > 0) ? (1 - CommonUtils.toFloat(element.styleRef.items.get(0).value) / 21600f) : 0.17f;
                StyleState2 ps = element.zoom;
                Brush stroke = ShapeFactory.createBrush(ps);
                // The cut length comes from the width only and is used on both axes. A width of
                // 100 with no items gives a1 = 17, so the cut removes 17 units along each side
                // that meets the corner.
                float a1 = adj * width;
                // Paired with restoreState at the end of this case, so canvas state changed by the
                // fills, strokes and content below does not carry over to later drawing.
                canvas.saveState();
                Point2[] path = new Point2[5];
                Point2[] path2 = new Point2[3];
                // Depth picks the folded corner: 1 bottom-right, 2 top-right, 3 top-left, 4
                // bottom-left. path is the five-point body with that corner cut, and path2 is the
                // fold triangle.
                switch (element.depth) {
                    case 1:
                        Point2 p1 = new Point2(startX, startY);
                        Point2 p2 = new Point2(startX + width, startY);
                        Point2 p3 = new Point2(startX + width, startY + height - a1);
                        Point2 p4 = new Point2(startX + width - a1, startY + height);
                        Point2 p5 = new Point2(startX, startY + height);
                        // The fold's inner point lies 0.8 × a1 in from the corner on each axis.
                        // With a1 = 17 that is 13.6, just inside the cut line.
                        Point2 p6 = new Point2(startX + width - a1 * 0.8f, startY + height - a1 * 0.8f);
                        path[0] = p1;
                        path[1] = p2;
                        path[2] = p3;
                        path[3] = p4;
                        path[4] = p5;
                        // The triangle reuses the two cut points of the body, so its long edge
                        // coincides with the cut line.
                        path2[0] = p3;
                        path2[1] = p4;
                        path2[2] = p6;
                        break;
                    case 2:
                        p1 = new Point2(startX, startY);
                        p2 = new Point2(startX + width - a1, startY);
                        p3 = new Point2(startX + width, startY + a1);
                        p4 = new Point2(startX + width, startY + height);
                        p5 = new Point2(startX, startY + height);
                        p6 = new Point2(startX + width - a1 * 0.8f, startY + a1 * 0.8f);
                        path[0] = p1;
                        path[1] = p2;
                        path[2] = p3;
                        path[3] = p4;
                        path[4] = p5;
                        path2[0] = p2;
                        path2[1] = p3;
                        path2[2] = p6;
                        break;
                    case 3:
                        p1 = new Point2(startX + a1, startY);
                        p2 = new Point2(startX + width, startY);
                        p3 = new Point2(startX + width, startY + height);
                        p4 = new Point2(startX, startY + height);
                        p5 = new Point2(startX, startY + a1);
                        p6 = new Point2(startX + a1 * 0.8f, startY + a1 * 0.8f);
                        path[0] = p1;
                        path[1] = p2;
                        path[2] = p3;
                        path[3] = p4;
                        path[4] = p5;
                        path2[0] = p1;
                        path2[1] = p5;
                        path2[2] = p6;
                        break;
                    case 4:
                        p1 = new Point2(startX, startY);
                        p2 = new Point2(startX + width, startY);
                        p3 = new Point2(startX + width, startY + height);
                        p4 = new Point2(startX + a1, startY + height);
                        p5 = new Point2(startX, startY + height - a1);
                        p6 = new Point2(startX + a1 * 0.8f, startY + height - a1 * 0.8f);
                        path[0] = p1;
                        path[1] = p2;
                        path[2] = p3;
                        path[3] = p4;
                        path[4] = p5;
                        path2[0] = p4;
                        path2[1] = p5;
                        path2[2] = p6;
                        break;
                }
                // Both polygons are filled only when the fill state is not empty. The body goes
                // through offsetPath, and the fold triangle goes through scaledPath with factors
                // 0.8f and 0.
                CalcState fill = element.styleState;
                if (!fill.isEmpty()) {
                    GraphicsPath p = new GraphicsPath();
                    p.addPolygon(path);
                    canvas.fillPolygon(ShapeFactory.offsetPath(fill, p), path);
                    GraphicsPath p8 = new GraphicsPath();
                    p8.addPolygon(path2);
                    canvas.fillPolygon(ShapeFactory.scaledPath(fill, p8, 0.8f, 0), path2);
                }
                // Outlines for both polygons are drawn with the stroke brush only when the stroke
                // is not hidden; the fill and stroke tests are independent.
                if (!ps.isHidden()) {
                    canvas.drawPolyline(stroke, path);
                    canvas.drawPolyline(stroke, path2);
                }

                // The inherited content drawing runs before the restore, so it sees the same saved
                // canvas state as the shape.
                super.drawContent();
                canvas.restoreState();
                break;
            default:
                super.drawDecorations();
                break;
        }
    }
}
