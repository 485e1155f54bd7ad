/*
 * Draws one of several preset shapes chosen by mode, reading size, adjustments, fill, border and a
 * pathType orientation from its ChartContext. render draws mode 0 either as a plain rectangle or
 * through a GeometryEvaluator built from two adjust values and a PathOp table, and mode 1 as a
 * text run that is measured and then drawn over a box fill; other modes go to BaseShape2.render.
 * createDrawable returns the outline for modes 2 to 5 as fractions of the given rectangle, with
 * pathType choosing a mirrored variant. drawText and adjustBounds shrink the text area to match
 * those outlines. The four-argument constructor fixes mode 0 and may mirror the canvas before
 * anything is drawn.
 */
package app.layout;

import app.drawing.Matrix2;
import app.drawing.Path2;
import graphics.compat.Font;
import app.geometry.FontRef;
import graphics.IntPoint;
import app.graphics.Paint2;
import app.graphics.Point2;
import app.graphics.Rect2;
import app.graphics.TextOptions;
import java.util.ArrayList;
import app.drawing.PathBuilder;
import app.geometry.PathFactory;
import app.pdf.render.Brush;
import app.chart3.CommonUtils;

public final class GeometryShape extends BaseShape2 {
    // Selects which preset geometry this instance draws
    public final int mode;

    /**
     * Always sets mode 0; pathType 2, 3 or 4 installs a mirror transform on the canvas, and any
     * other pathType leaves the canvas as it is.
     */
    public GeometryShape(AbstractCanvas canvas, float x, float y, ChartContext label) {
        super(canvas, x, y, label);
        this.mode = 0;
        int edge = this.label.pathType;
        Matrix2 op = null;
        if (edge != 2) {
            if (edge != 3) {
                if (edge == 4) {
                    // pathType 4 negates x and shifts by the offsets width, a horizontal flip
                    // mapping x to width - x.
                    op = new Matrix2(-1.0f, 0.0f, 0.0f, 1.0f, this.label.getOffsets().width, 0.0f);
                }
            } else {
                // pathType 3 negates both axes, mapping (x, y) to (width - x, height - y).
                op = new Matrix2(-1.0f, 0.0f, 0.0f, -1.0f, this.label.getOffsets().width, this.label.getOffsets().height);
            }
        } else {
            // pathType 2 negates y only, mapping y to height - y.
            op = new Matrix2(1.0f, 0.0f, 0.0f, -1.0f, 0.0f, this.label.getOffsets().height);
        }

        if (op != null) {
            // The transform is applied to the canvas once, here, so it affects later drawing on
            // that canvas; the five-argument constructor never applies one.
            this.canvas.applyTransform(op);
        }
    }

    @Override
    public final void render() {
        // Mode is copied to a local, so each call follows exactly one case and every case returns.
        int mode = this.mode;
        AbstractCanvas canvas = this.canvas;
        ChartContext label = this.label;
        int index = 0;
        switch (mode) {
            case 0: {
                ValueList adjustments = label.adjustments;
                CalcState fill = label.fill;
                BorderStyle border = label.border;
                // Defaults used when adjustments is null or too short; the divisions by 100000
                // below treat these values as fractions scaled by 100000.
                long adj2 = 62500L;
                long adj1 = -20833L;
                // With adjustments null the rectangle shortcut is skipped and the evaluator below
                // draws the shape.
                if (adjustments != null) {
                    // A list with a single value sets adj1 only; adj2 keeps its default.
                    if (adjustments.values.size() > 0) {
                        adj1 = CommonUtils.toLong(label.adjustments.values.get(0));
                        if (label.adjustments.values.size() > 1) {
                            adj2 = CommonUtils.toLong(label.adjustments.values.get(1));
                        }
                    }
                    float width = label.width;
                    // Each extent is half the size plus the scaled adjust value. For example, with
                    // width 100 and adj1 -20833, extentX = 0.20833 * 100 + 50 = 70.833, which is
                    // within the width; with height 100 and adj2 62500, extentY = 112.5, which is
                    // past the height, so the evaluator is used.
                    float extentX = Math.abs(adj1 / 100000.0F) * width + width / 2.0F;
                    float height = label.height;
                    float extentY = Math.abs(adj2 / 100000.0F) * height + height / 2.0F;
                    // Adjust point lies inside the bounds: draw the plain rectangle
                    if (extentX <= label.width && extentY <= label.height) {
                        // Fill is painted only when isReady() returns false; the path built here
                        // only feeds createPaintForPath, and the fill itself goes through
                        // fillRect.
                        if (!fill.isReady()) {
                            Path2 path = new Path2();
                            float left = label.left;
                            float top = label.top;
                            float rectWidth = label.width;
                            float rectHeight = label.height;
                            PathBuilder pb = path.pathData;
                            // The value returned by startBoxOutline serves as the right edge x for
                            // the two lineTo calls that follow.
                            float right = androidx.datastore.preferences.protobuf.i_2.startBoxOutline(pb, left, top, rectWidth, left, top);
                            float bottom = top + rectHeight;
                            pb.lineTo(right, bottom);
                            pb.lineTo(left, bottom);
                            pb.close();
                            Paint2 paint = ShapeBounds.createPaintForPath(fill, path);
                            this.canvas.fillRect(paint, label.left, label.top, label.width, label.height);
                        }
                        if (border.isVisible()) {
                            Brush brush = ShapeBounds.createStrokeStyle(border);
                            this.canvas.strokeRect(brush, label.left, label.top, label.width, label.height);
                        }
                        this.drawLabel();
                        // Returning here keeps the evaluator path below from also drawing this
                        // case.
                        return;
                    }
                }

                // adj1 and adj2 reach the evaluator under these names, whether they were read from
                // adjustments or left at their defaults.
                PathPoint[] adjustValues = new PathPoint[]{new PathPoint("adj1", adj1), new PathPoint("adj2", adj2)};
                // All 32 slots are filled, each PathOp taking an opcode byte and three long
                // operands.
                PathOp[] ops = new PathOp[32];
                ops[0] = new PathOp((byte) 0, -27273042329602L, 27273042316901L, 100000L);
                ops[1] = new PathOp((byte) 0, -27273042329603L, 27273042316902L, 100000L);
                ops[2] = new PathOp((byte) 1, -27273042329606L, -27273042329612L, 0L);
                ops[3] = new PathOp((byte) 1, -27273042329607L, -27273042329613L, 0L);
                ops[4] = new PathOp((byte) 0, -27273042329612L, -27273042329603L, 1L);
                ops[5] = new PathOp((byte) 0, -27273042329613L, -27273042329602L, 1L);
                ops[6] = new PathOp((byte) 5, -27273042329616L, -27273042329617L, 0L);
                ops[7] = new PathOp((byte) 1, -27273042329618L, 660000L, 0L);
                ops[8] = new PathOp((byte) 1, -27273042329618L, 0L, 660000L);
                ops[9] = new PathOp((byte) 7, -27273042329640L, -27273042329619L, 0L);
                ops[10] = new PathOp((byte) 13, -27273042329641L, -27273042329619L, 0L);
                ops[11] = new PathOp((byte) 1, -27273042329606L, -27273042329621L, 0L);
                ops[12] = new PathOp((byte) 1, -27273042329607L, -27273042329622L, 0L);
                ops[13] = new PathOp((byte) 7, -27273042329640L, -27273042329620L, 0L);
                ops[14] = new PathOp((byte) 13, -27273042329641L, -27273042329620L, 0L);
                ops[15] = new PathOp((byte) 1, -27273042329606L, -27273042329625L, 0L);
                ops[16] = new PathOp((byte) 1, -27273042329607L, -27273042329626L, 0L);
                ops[17] = new PathOp((byte) 5, -27273042329621L, -27273042329622L, 0L);
                ops[18] = new PathOp((byte) 5, -27273042329625L, -27273042329626L, 0L);
                ops[19] = new PathOp((byte) 1, -27273042329630L, 0L, -27273042329629L);
                ops[20] = new PathOp((byte) 1, -27273042329631L, 21600000L, 0L);
                ops[21] = new PathOp((byte) 3, -27273042329631L, -27273042329631L, -27273042329632L);
                ops[22] = new PathOp((byte) 7, -27273042329640L, 2700000L, 0L);
                ops[23] = new PathOp((byte) 13, -27273042329641L, 2700000L, 0L);
                ops[24] = new PathOp((byte) 1, -27273042329606L, 0L, -27273042329634L);
                ops[25] = new PathOp((byte) 1, -27273042329606L, -27273042329634L, 0L);
                ops[26] = new PathOp((byte) 1, -27273042329607L, 0L, -27273042329635L);
                ops[27] = new PathOp((byte) 1, -27273042329607L, -27273042329635L, 0L);
                ops[28] = new PathOp((byte) 0, -27273042329602L, 1L, 2L);
                ops[29] = new PathOp((byte) 0, -27273042329603L, 1L, 2L);
                ops[30] = new PathOp((byte) 0, -27273042329601L, 3L, 4L);
                ops[31] = new PathOp((byte) 0, -27273042329601L, 1L, 4L);
                // This pattern is the only entry in the array passed to the evaluator, so index 0
                // is the only valid selection.
                PathPattern pattern = new PathPattern(new byte[]{1, 2, 3, 0}, new long[]{-27273042329614L, -27273042329615L, -27273042329623L, -27273042329624L, -27273042329640L, -27273042329641L, -27273042329629L, -27273042329633L}, 0L, 0L);
                GeometryEvaluator renderer = new GeometryEvaluator(adjustValues, ops, new PathPattern[]{pattern}, new androidx.activity.e0(), new androidx.activity.e0());
                // Pattern 0 is selected before buildPaths runs.
                renderer.select(0);
                float width = label.getBoundsSize().width;
                float height = label.getBoundsSize().height;
                // State is saved before any path is drawn and restored after the loop, even when
                // no paths come back.
                canvas.saveState();
                // The stroke brush is built once and reused for every path.
                Brush brush = ShapeBounds.createStrokeStyle(border);
                Path2[] paths = renderer.buildPaths(this.anchorX, this.anchorY, width, height);
                int length = paths.length;
                // With zero paths the label is not drawn in this case.
                if (length != 0) {
                    for (; index < length; index++) {
                        // The same isReady rule as the rectangle case decides whether each path is
                        // filled.
                        if (!fill.isReady()) {
                            canvas.drawPath(null, ShapeBounds.createPaintForPath(fill, paths[index]), paths[index]);
                        }

                        if (border.isVisible()) {
                            canvas.drawSmoothCurve(brush, paths[index]);
                        }
                    }

                    this.drawLabel();
                }
                canvas.restoreState();

                return;
            }
            case 1: {
                canvas.saveState();
                ViewBounds2 viewBounds = label.viewBounds;
                TextParams textParams = label.textParams;
                // Direction 2 when textParams.flag is set, otherwise 0; it is passed to both
                // measure and draw.
                int direction = 0;
                if (textParams.flag) {
                    direction = 2;
                }
                // viewBounds.left acts as an opacity fraction, so 0.5 gives (int) 127.5 = 127.
                int alpha = (int) (viewBounds.left * 255.0);
                int textAlphaValue = (int) (viewBounds.top - viewBounds.bottom);
                WordArtRenderer textRun = new WordArtRenderer();
                BorderStyle border = label.border;
                Color2 lineColor = border.color;
                // A zero-width border keeps the line colour's RGB but sets its alpha to 0.
                if (border.width == 0.0f) {
                    lineColor = Color2.withAlpha(0, lineColor);
                }

                CalcState fill = label.fill;
                Color2 textColor = fill.settings;
                textRun.setFormat((int) border.width, textColor, lineColor);
                if (viewBounds.visible) {
                    textRun.shadowEnabled = true;
                    textRun.shadowShape = null;
                    Color2 backgroundData = viewBounds.style;
                    // Rebuilds the style colour with the computed alpha, keeping red, green and
                    // the low argb byte; the offset point is viewBounds top and right truncated to
                    // ints.
                    textRun.setBackground(Color2.fromArgb(alpha, backgroundData.getRed() & 0xff, backgroundData.getGreen() & 0xff, (byte) (backgroundData.argb & 0xff) & 0xff), textAlphaValue, new IntPoint((int) viewBounds.top, (int) viewBounds.right));
                } else {
                    textRun.shadowEnabled = false;
                }

                Font textObj = new Font(textParams.fontSize, textParams.inset, 0);
                FontRef fontData = new FontRef(textObj.family);
                TextOptions params = new TextOptions();
                // Single-element arrays let measure report the width and height back through its
                // parameters.
                float[] measurement = new float[]{0.0F};
                float[] descent = new float[]{0.0F};
                // The same font, direction, size (inset + 12), rotation, point and options are
                // repeated in the draw call below.
                boolean drawFlag = textRun.measure(canvas, fontData, direction, textParams.inset + 12, textParams.rotation, new IntPoint(-10, 0), params, measurement, descent);
                float w = measurement[0];
                float h = descent[0];
                // When measure returns false nothing is drawn, but the canvas state is still
                // restored.
                if (drawFlag) {
                    Path2 path = new Path2();
                    PathBuilder pb = path.pathData;
                    // Box from (0, 0) to (w, h) in text space, used only to build the fill paint.
                    float right = androidx.datastore.preferences.protobuf.i_2.startBoxOutline(pb, 0.0F, 0.0F, w, 0.0F, 0.0F);
                    float bottom = h + 0.0F;
                    pb.lineTo(right, bottom);
                    pb.lineTo(0.0F, bottom);
                    pb.close();
                    Paint2 paint = ShapeBounds.createPaintForPath(fill, path);
                    textRun.drawFill(paint, lineColor, (int) border.width);
                    textRun.draw(canvas, fontData, direction, textParams.inset + 12, textParams.rotation, new IntPoint(-10, 0), params);
                }

                canvas.restoreState();
                return;
            }
            default:
                super.render();
                return;
        }
    }

    @Override
    public final Path2 createDrawable(Rect2 r) {
        // Outline points are built from anchorX and anchorY with the size of r, except in mode 5,
        // which uses r's own x and y.
        int mode = this.mode;
        ChartContext label = this.label;
        float y = this.anchorY;
        float x = this.anchorX;
        switch (mode) {
            case 2:
                Path2 outline = new Path2();
                float boxWidth = r.width;
                float boxHeight = r.height;
                // Ten vertices at fixed fractions of the box; for a 100 by 100 box at (0, 0) they
                // run (34, 0), (66, 0), (90, 19), (100, 50), (90, 81), (66, 100), (34, 100), (10,
                // 81), (0, 50), (10, 19).
                Point2[] vertices = new Point2[]{new Point2(0.34F * boxWidth + x, y), new Point2(0.66F * boxWidth + x, y), new Point2(0.9F * boxWidth + x, 0.19F * boxHeight + y), new Point2(x + boxWidth, 0.5F * boxHeight + y), new Point2(0.9F * boxWidth + x, 0.81F * boxHeight + y), new Point2(0.66F * boxWidth + x, boxHeight + y), new Point2(0.34F * boxWidth + x, boxHeight + y), new Point2(x + 0.1F * boxWidth, 0.81F * boxHeight + y), new Point2(x, 0.5F * boxHeight + y), new Point2(0.1F * boxWidth + x, 0.19F * boxHeight + y)};
                outline.addLine(vertices[0], vertices[1]);
                outline.addLine(vertices[1], vertices[2]);
                outline.addLine(vertices[2], vertices[3]);
                outline.addLine(vertices[3], vertices[4]);
                outline.addLine(vertices[4], vertices[5]);
                outline.addLine(vertices[5], vertices[6]);
                outline.addLine(vertices[6], vertices[7]);
                outline.addLine(vertices[7], vertices[8]);
                outline.addLine(vertices[8], vertices[9]);
                // The last segment joins vertex 9 back to vertex 0 before close.
                outline.addLine(vertices[9], vertices[0]);
                outline.close();
                return outline;
            case 3:
                Path2 polygon = new Path2();
                float w = r.width;
                float h = r.height;
                Point2[] points = new Point2[11];
                // pathType 1 and 4 are horizontal mirrors of each other, as are 2 and 3; for
                // example, points[0] is (x, 0.18h + y) for type 1 and (x + w, 0.18h + y) for type
                // 4.
                int direction = label.pathType;
                if (direction != 1) {
                    if (direction != 2) {
                        if (direction != 3) {
                            if (direction == 4) {
                                points[0] = new Point2(x + w, 0.18F * h + y);
                                points[1] = new Point2(x + w * 0.6F, y);
                                points[2] = new Point2(x + w * 0.4F, 0.28F * h + y);
                                points[3] = new Point2(x + 0.49F * w, 0.32F * h + y);
                                points[4] = new Point2(x + 0.23F * w, 0.56F * h + y);
                                points[5] = new Point2(x + 0.3F * w, 0.6F * h + y);
                                points[6] = new Point2(x, h + y);
                                points[7] = new Point2(x + w * 0.53F, 0.7F * h + y);
                                points[8] = new Point2(x + 0.41F * w, h * 0.65F + y);
                                points[9] = new Point2(x + 0.76F * w, h * 0.46F + y);
                                points[10] = new Point2(x + w * 0.65F, h * 0.4F + y);
                            }
                        } else {
                            points[0] = new Point2(x, y);
                            points[1] = new Point2(x + w * 0.3F, h * 0.4F + y);
                            points[2] = new Point2(x + 0.23F * w, 0.44F * h + y);
                            points[3] = new Point2(x + 0.49F * w, 0.68F * h + y);
                            points[4] = new Point2(x + 0.4F * w, 0.72F * h + y);
                            points[5] = new Point2(x + w * 0.6F, h + y);
                            points[6] = new Point2(x + w, 0.82F * h + y);
                            points[7] = new Point2(x + 0.65F * w, 0.6F * h + y);
                            points[8] = new Point2(x + 0.76F * w, 0.54F * h + y);
                            points[9] = new Point2(x + 0.41F * w, 0.35F * h + y);
                            points[10] = new Point2(x + w * 0.53F, h * 0.3F + y);
                        }
                    } else {
                        points[0] = new Point2(x + w, y);
                        points[1] = new Point2(x + 0.7F * w, h * 0.4F + y);
                        points[2] = new Point2(x + 0.77F * w, 0.44F * h + y);
                        points[3] = new Point2(x + 0.51F * w, 0.68F * h + y);
                        points[4] = new Point2(x + w * 0.6F, 0.72F * h + y);
                        points[5] = new Point2(x + 0.4F * w, h + y);
                        points[6] = new Point2(x, 0.82F * h + y);
                        points[7] = new Point2(x + w * 0.35F, 0.6F * h + y);
                        points[8] = new Point2(x + 0.24F * w, 0.54F * h + y);
                        points[9] = new Point2(x + 0.59F * w, 0.35F * h + y);
                        points[10] = new Point2(x + w * 0.47F, h * 0.3F + y);
                    }
                } else {
                    points[0] = new Point2(x, 0.18F * h + y);
                    points[1] = new Point2(x + w * 0.4F, y);
                    points[2] = new Point2(x + w * 0.6F, 0.28F * h + y);
                    points[3] = new Point2(x + 0.51F * w, 0.32F * h + y);
                    points[4] = new Point2(x + 0.77F * w, 0.56F * h + y);
                    points[5] = new Point2(x + w * 0.7F, 0.6F * h + y);
                    points[6] = new Point2(x + w, h + y);
                    points[7] = new Point2(x + 0.47F * w, 0.7F * h + y);
                    points[8] = new Point2(x + 0.59F * w, 0.65F * h + y);
                    points[9] = new Point2(x + 0.24F * w, h * 0.46F + y);
                    points[10] = new Point2(x + w * 0.35F, h * 0.4F + y);
                }

                // All eleven points go to addPolygon in array order.
                polygon.addPolygon(points);
                polygon.close();
                return polygon;
            case 4:
                Path2 path5 = new Path2();
                // The default radius is 0.23958 of the shorter side, so a 100 by 50 box gives
                // 11.979.
                float radius = 0.23958F;
                if (label.adjustments != null && label.adjustments.values.size() > 0) {
                    // With at least one adjustment, the shorter side and the first value go to
                    // d0_2.scaleValueAt with 100000 as the scale.
                    radius = Math.min(r.width, r.height);
                    radius = androidx.activity.d0_2.scaleValueAt(label.adjustments.values, 0, radius, 100000.0F);
                } else {
                    radius *= Math.min(r.width, r.height);
                }

                // A radius of zero or less falls back to the plain rectangle r.
                if (radius <= 0.0F) {
                    path5.addRect(r);
                } else {
                    Point2[] corners = new Point2[4];
                    // pathType 1 and 3 give the same outline, with the top edge starting radius in
                    // from the left and the bottom edge ending radius short of the right; 2 and 4
                    // give the reverse slant.
                    int orientation = label.pathType;
                    if (orientation != 1) {
                        if (orientation != 2) {
                            if (orientation != 3) {
                                if (orientation == 4) {
                                    corners[0] = new Point2(x, y);
                                    corners[1] = new Point2(r.width - radius + x, y);
                                    corners[2] = new Point2(x + r.width, y + r.height);
                                    corners[3] = new Point2(x + radius, y + r.height);
                                }
                            } else {
                                corners[0] = new Point2(x + radius, y);
                                corners[1] = new Point2(x + r.width, y);
                                corners[2] = new Point2(r.width - radius + x, y + r.height);
                                corners[3] = new Point2(x, y + r.height);
                            }
                        } else {
                            corners[0] = new Point2(x, y);
                            corners[1] = new Point2(r.width - radius + x, y);
                            corners[2] = new Point2(x + r.width, y + r.height);
                            corners[3] = new Point2(x + radius, y + r.height);
                        }
                    } else {
                        corners[0] = new Point2(x + radius, y);
                        corners[1] = new Point2(x + r.width, y);
                        corners[2] = new Point2(r.width - radius + x, y + r.height);
                        corners[3] = new Point2(x, y + r.height);
                    }

                    // Four edges join the corners in order and close back at corners[0].
                    path5.addLine(corners[0], corners[1]);
                    path5.addLine(corners[1], corners[2]);
                    path5.addLine(corners[2], corners[3]);
                    path5.addLine(corners[3], corners[0]);
                }

                path5.close();
                return path5;
            case 5:
                float rx = r.x;
                float ry = r.y;
                float width = r.width;
                float height = r.height;
                Point2[] pts = new Point2[4];
                // Each case moves one corner 20% of the height toward the middle: top-left down
                // for 1, bottom-left up for 2, bottom-right up for 3, top-right down for 4.
                switch (label.pathType) {
                    case 1:
                        pts[0] = new Point2(rx, ry + 0.2f * height);
                        pts[1] = new Point2(rx + width, ry);
                        pts[2] = new Point2(rx + width, ry + height);
                        pts[3] = new Point2(rx, ry + height);
                        break;
                    case 2:
                        pts[0] = new Point2(rx, ry);
                        pts[1] = new Point2(rx + width, ry);
                        pts[2] = new Point2(rx + width, ry + height);
                        pts[3] = new Point2(rx, ry + height * 0.8f);
                        break;
                    case 3:
                        pts[0] = new Point2(rx, ry);
                        pts[1] = new Point2(rx + width, ry);
                        pts[2] = new Point2(rx + width, ry + 0.8f * height);
                        pts[3] = new Point2(rx, ry + height);
                        break;
                    case 4:
                        pts[0] = new Point2(rx, ry);
                        pts[1] = new Point2(rx + width, ry + height * 0.2f);
                        pts[2] = new Point2(rx + width, ry + height);
                        pts[3] = new Point2(rx, ry + height);
                        break;
                }
                return PathFactory.create(pts);
            default:
                return new Path2();
        }
    }

    @Override
    public final void drawText(Rect2 r) {
        // Mode 5 keeps the text inside the 80% band that the sloped edge leaves square.
        switch (mode) {
            case 5:
                float left = r.x;
                float top = r.y;
                int type = this.label.pathType;
                // Types 1 and 4 slope the top edge, so the text box moves down 20%; for r.y 0 and
                // height 100 it spans y 20 to 100, while types 2 and 3 keep y 0 to 80.
                if (type == 1 || type == 4) {
                    top += r.height * 0.2F;
                }

                float width = r.width;
                float height = r.height;
                Rect2 textBounds = new Rect2(left, top, width, height * 0.8F);
                super.drawText(textBounds);
                break;
            default:
                super.drawText(r);
        }
    }

    @Override
    public final Rect2 adjustBounds(Rect2 r) {
        float offset;
        // Modes 0 and 4 return without calling BaseShape2.adjustBounds, while mode 2 and the
        // default do call it.
        switch (mode) {
            case 0:
                // Mode 0 uses only the result of zi.inscribedBox.
                r = com.google.android.gms.internal.ads.zi.inscribedBox(r);
                return r;
            case 2:
                // Insets match the decagon's side vertices at 10% of the width and 19% of the
                // height; a 100 by 100 box becomes x + 10, y + 19, 80 by 62.
                float oldWidth = r.width;
                float dx = 0.1F * oldWidth;
                float dy = 0.19F * r.height;
                r.x += dx;
                r.y += dy;
                r.width = oldWidth - 2.0F * dx;
                r.height -= 2.0F * dy;
                // Mode 2 changes r in place before passing it to the base method.
                r = super.adjustBounds(r);
                return r;
            case 4:
                // The offset is the same radius that createDrawable uses in mode 4, but it is
                // taken from the label's bounds size rather than from r.
                float w = label.getBoundsSize().width;
                float h = label.getBoundsSize().height;
                offset = 0.23958F;
                if (label.adjustments != null && label.adjustments.values.size() > 0) {
                    offset = Math.min(w, h);
                    offset = androidx.activity.d0_2.scaleValueAt(label.adjustments.values, 0, offset, 100000.0F);
                } else {
                    offset *= Math.min(w, h);
                }

                float ovalSize = offset;
                float dxx = 0.08F * r.width;
                float dyy = 0.08F * r.height;
                // With no radius, a new rectangle inset 8% on every side is returned and r is left
                // unchanged.
                if (offset <= 0.0F) {
                    Rect2 source = r;
                    r = new Rect2(source.x + dxx, source.y + dyy, source.width - 2.0F * dxx, source.height - 2.0F * dyy);
                } else {
                    // With a positive radius, the inset is 0.84 of half the radius; for a 100 by
                    // 100 label the default radius 23.958 gives about 10.06, added to the 8%
                    // margin on each side.
                    float inset = ovalSize / 2.0F * 0.84000003F;
                    // This branch writes into r, placing it from the shape's x and y rather than
                    // from r's own position.
                    r.x = this.x + dxx + inset;
                    r.y = this.y + dyy + inset;
                    r.width = w - 2.0F * (dxx + inset);
                    r.height = h - 2.0F * (dyy + inset);
                }
                break;
            default:
                r = super.adjustBounds(r);
        }

        return r;
    }

    /**
     * Sets mode directly and applies no canvas transform, unlike the four-argument constructor.
     */
    public GeometryShape(AbstractCanvas canvas, float x, float y, ChartContext label, int mode) {
        super(canvas, x, y, label);
        this.mode = mode;
    }
}
