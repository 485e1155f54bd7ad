/*
 * Draws a chart shape in one of two modes chosen by type. With type 0, render builds five outline
 * paths through buildEdgePath, whose curl size comes from the first adjust value or from a default
 * fraction of the smaller side, then fills and strokes them. With type 1, createDrawable builds
 * two stacked horizontal bars, or one or two lines, inside a rectangle. Both path builders also
 * write the text rectangle into the shared bounds field, which render passes to drawText and
 * adjustBounds returns for type 1, so the builder must run before those readers. For other types,
 * rendering and bounds come from BaseShape2.
 */
package app.layout;

import app.geometry.ArcHelper;
import app.graphics.Paint2;
import app.graphics.Point2;
import app.graphics.Rect2;
import app.drawing.Path2;
import java.util.ArrayList;
import app.pdf.render.Brush;
import app.chart3.CommonUtils;

public final class BubbleShape2 extends BaseShape2 {
    /**
     * Text rectangle shared by the builders and the readers: part 0 of buildEdgePath and
     * createDrawable overwrite it, render hands it to drawText, and adjustBounds returns it for
     * type 1; until overwritten it is an empty Rect2.
     */
    public Rect2 bounds = new Rect2();
    /**
     * Mode selector: 0 routes render through the five edge paths, 1 enables createDrawable and the
     * stored bounds in adjustBounds, and any other value keeps the BaseShape2 behaviour.
     */
    public final int type;

    public BubbleShape2(AbstractCanvas abstractCanvas, float f10, float f11, ChartContext chartContext, int i10) {
        super(abstractCanvas, f10, f11, chartContext);
        this.type = i10;
        if (i10 != 1) {
            this.bounds = new Rect2();
        }
    }

    // Builds one of the five outline parts (i10); the layout depends on shapeType.
    public final Path2 buildEdgePath(float f10, float f11, float f12, float f13, int i10) {
        Path2 path2 = new Path2();
        ChartContext chartContext = this.label;
        ValueList valueList = chartContext.valueList;
        // Curl size f14 = factor * size / 100000. With no adjust values, factor is the smaller of
        // the context's width and height and size is the default 13630, so a 300 by 200 box gives
        // 200 * 13630 / 100000 = 27.26. With values, the first value is scaled by the smaller side
        // instead, so 20000 gives 40.
        float size = 13630.0f;
        float factor;
        if (valueList == null || valueList.values.size() <= 0) {
            factor = chartContext.width > chartContext.height ? chartContext.height : chartContext.width;
        } else {
            factor = CommonUtils.toFloat(chartContext.valueList.values.get(0));
            size = chartContext.width > chartContext.height ? chartContext.height : chartContext.width;
        }
        float f14 = (factor * size) / 100000.0f;
        // shapeType picks the layout: 1 is the else branch, 2, 3 and 4 have their own blocks, and
        // any other value returns an empty path. In each block part 0 draws the main outline and
        // sets bounds, parts 1 to 3 draw smaller pieces, and any other part number, including 4,
        // takes the remaining case.
        int i11 = chartContext.shapeType;
        if (i11 != 1) {
            if (i11 == 2) {
                if (i10 != 0) {
                    if (i10 == 1) {
                        // Part 1 of shapeType 2: a half arc of diameter f14/2 near the
                        // bottom-right. closeFigure ends that figure, so the three lines after it
                        // form a separate bracket between x right-f14/2 and right-f14, running
                        // from bottom-f14/2 up to bottom-f14.
                        float f15 = f10 + f12;
                        float f16 = f15 - f14;
                        float f17 = f11 + f13;
                        float f18 = f14 / 2.0f;
                        path2.addArc(f16, f17 - (0.75f * f14), f18, f18, 180.0f, 180.0f);
                        path2.closeFigure();
                        float f19 = f15 - f18;
                        float f20 = f17 - f18;
                        float f21 = f17 - f14;
                        path2.addLineCoords(f19, f20, f19, f21);
                        path2.addLineCoords(f19, f21, f16, f21);
                        path2.addLineCoords(f16, f21, f16, f20);
                        return path2;
                    }
                    if (i10 == 2) {
                        // Part 2 joins a half arc of diameter f14/2 to a 270-degree arc whose f14
                        // box sits in the bottom-right corner. It then adds a vertical line at
                        // right-f14/2 from bottom-f14 down to bottom-f14/2.
                        float f15 = f10 + f12;
                        float f16 = f11 + f13;
                        float f17 = f14 / 2.0f;
                        float f18 = f15 - f14;
                        path2.addArc(f18, f16 - (0.75f * f14), f17, f17, 0.0f, -180.0f);
                        float f19 = f16 - f14;
                        path2.addArc(f18, f19, f14, f14, 180.0f, -270.0f);
                        float f20 = f15 - f17;
                        path2.addLineCoords(f20, f19, f20, f16 - f17);
                        return path2;
                    }
                    if (i10 == 3) {
                        float f15 = f11 + f13;
                        float f16 = f15 - (1.5f * f14);
                        // ArcHelper.addSegment appends to path2 and returns the y value where the
                        // next vertical line at left+f14 starts; that line ends at bottom-1.5*f14.
                        float f17 = ArcHelper.addSegment(f14, 2.0f, f11, path2, f10, f16, f10);
                        path2.addArc(f10, f11, f14, f14, 180.0f, 180.0f);
                        float f18 = f10 + f14;
                        path2.addLineCoords(f18, f17, f18, f16);
                        path2.closeFigure();
                        path2.addArc(f10, f15 - (2.0f * f14), f14, f14, 0.0f, -180.0f);
                        return path2;
                    }
                    // Any other part number in shapeType 2 draws a small half arc and a quarter
                    // arc near the bottom-left, ended with endFigure.
                    float f15 = f11 + f13;
                    float f16 = f14 / 2.0f;
                    path2.addArc((0.5f * f14) + f10, f15 - (1.75f * f14), f16, f16, 180.0f, -180.0f);
                    path2.addArc(f10, f15 - (2.0f * f14), f14, f14, 0.0f, -90.0f);
                    path2.endFigure();
                    return path2;
                }
                // Part 0 of shapeType 2 has its corner arcs on the right and edges inset by f14/2.
                // Bounds start f14 in from the left and top and are trimmed by f14 in width and
                // 2*f14 in height. For box 0, 0, 300, 200 with f14 = 27.26 that gives 27.26,
                // 27.26, 272.74, 145.48.
                float f15 = f10 + f12;
                float f16 = f15 - f14;
                float f17 = f11 + f13;
                float f18 = f17 - f14;
                path2.addArc(f16, f18, f14, f14, 0.0f, -90.0f);
                float f19 = f14 / 2.0f;
                float f20 = f15 - f19;
                float f21 = f10 + f19;
                path2.addLineCoords(f20, f18, f21, f18);
                float f22 = 2.0f * f14;
                float f23 = f17 - f22;
                path2.addArc(f10, f23, f14, f14, 90.0f, 180.0f);
                float f24 = 1.5f * f14;
                path2.addLineCoords(f21, f23, f21, f17 - f24);
                path2.addArc((0.5f * f14) + f10, f17 - (1.75f * f14), f19, f19, 180.0f, -180.0f);
                float f25 = f10 + f14;
                float f26 = f11 + f14;
                path2.addLineCoords(f25, f26, f20, f26);
                path2.addArc(f16, f26, f14, f14, 270.0f, 90.0f);
                path2.addLineCoords(f15, f11 + f24, f15, f17 - f19);
                this.bounds = new Rect2(f25, f26, f12 - f14, f13 - f22);
                return path2;
            }
            // shapeType 3 mirrors shapeType 2 left to right: the curls sit on the left, and bounds
            // start at the left edge and end f14 short of the right.
            if (i11 == 3) {
                if (i10 != 0) {
                    if (i10 == 1) {
                        float f15 = f11 + f13;
                        float f16 = f14 / 2.0f;
                        path2.addArc((0.5f * f14) + f10, f15 - (0.75f * f14), f16, f16, 180.0f, 180.0f);
                        path2.closeFigure();
                        float f17 = f10 + f14;
                        float f18 = f15 - f16;
                        float f19 = f15 - f14;
                        path2.addLineCoords(f17, f18, f17, f19);
                        float f20 = f10 + f16;
                        path2.addLineCoords(f17, f19, f20, f19);
                        path2.addLineCoords(f20, f19, f20, f18);
                        return path2;
                    }
                    if (i10 != 2) {
                        float f15 = f10 + f12;
                        if (i10 == 3) {
                            float f16 = f11 + f13;
                            float f17 = f16 - (1.5f * f14);
                            // This mirrors part 3 of shapeType 2: addSegment is anchored at the
                            // right edge, and the arcs that follow sit in the f14 column starting
                            // at right-f14.
                            float f18 = ArcHelper.addSegment(f14, 2.0f, f11, path2, f15, f17, f15);
                            float f19 = f15 - f14;
                            path2.addArc(f19, f11, f14, f14, 0.0f, -180.0f);
                            path2.addLineCoords(f19, f18, f19, f17);
                            path2.closeFigure();
                            path2.addArc(f19, f16 - (2.0f * f14), f14, f14, 180.0f, 180.0f);
                            return path2;
                        }
                        float f16 = f15 - f14;
                        float f17 = f11 + f13;
                        float f18 = f14 / 2.0f;
                        path2.addArc(f16, f17 - (1.75f * f14), f18, f18, 0.0f, 180.0f);
                        path2.addArc(f16, f17 - (2.0f * f14), f14, f14, 180.0f, 90.0f);
                        path2.endFigure();
                        return path2;
                    }
                    float f15 = f14 / 2.0f;
                    float f16 = f11 + f13;
                    path2.addArc(f10 + f15, f16 - (0.75f * f14), f15, f15, 180.0f, 180.0f);
                    path2.addArc(f10, f16 - f14, f14, f14, 0.0f, 270.0f);
                    return path2;
                }
                float f15 = f11 + f13;
                float f16 = f15 - f14;
                path2.addArc(f10, f16, f14, f14, 180.0f, 90.0f);
                float f17 = f14 / 2.0f;
                float f18 = f10 + f17;
                float f19 = f10 + f12;
                float f20 = f19 - f17;
                path2.addLineCoords(f18, f16, f20, f16);
                float f21 = f19 - f14;
                float f22 = 2.0f * f14;
                float f23 = f15 - f22;
                path2.addArc(f21, f23, f14, f14, 90.0f, -180.0f);
                float f24 = 1.5f * f14;
                path2.addLineCoords(f20, f23, f20, f15 - f24);
                path2.addArc(f21, f15 - (1.75f * f14), f17, f17, 0.0f, 180.0f);
                float f25 = f11 + f14;
                path2.addLineCoords(f21, f25, f18, f25);
                path2.addArc(f10, f25, f14, f14, 270.0f, -90.0f);
                path2.addLineCoords(f10, f11 + f24, f10, f15 - f17);
                // The bounds width is again the full width minus f14, but it starts at the left
                // edge rather than at left+f14.
                this.bounds = new Rect2(f10, f25, f12 - f14, f13 - f22);
                return path2;
            }
            // A shapeType other than 1 to 4 returns the empty path and leaves bounds unchanged.
            if (i11 != 4) {
                return path2;
            }
            // In shapeType 4 the curls run along the top. Its y offsets are measured from top
            // (top+f14, top+1.25*f14, top+1.5*f14) instead of from bottom, and bounds start at the
            // left edge, f14 below the top.
            if (i10 == 0) {
                path2.addArc(f10, f11, f14, f14, 180.0f, -90.0f);
                float f15 = f14 / 2.0f;
                float f16 = f10 + f15;
                float f17 = f11 + f14;
                float f18 = f10 + f12;
                float f19 = f18 - f15;
                path2.addLineCoords(f16, f17, f19, f17);
                float f20 = f18 - f14;
                path2.addArc(f20, f17, f14, f14, 270.0f, 180.0f);
                float f21 = 2.0f * f14;
                float f22 = 1.5f * f14;
                path2.addLineCoords(f19, f11 + f21, f19, f11 + f22);
                path2.addArc(f20, (1.25f * f14) + f11, f15, f15, 0.0f, -180.0f);
                float f23 = f11 + f13;
                float f24 = f23 - f14;
                path2.addLineCoords(f20, f24, f16, f24);
                path2.addArc(f10, f23 - f21, f14, f14, 90.0f, 90.0f);
                path2.addLineCoords(f10, f23 - f22, f10, f11 + f15);
                this.bounds = new Rect2(f10, f17, f12 - f14, f13 - f21);
                return path2;
            }
            // shapeType 4's small pieces sit at the top-left, placed at top+0.25*f14 and
            // top+f14/2.
            if (i10 == 1) {
                float f15 = f14 / 2.0f;
                path2.addArc((0.5f * f14) + f10, (0.25f * f14) + f11, f15, f15, 180.0f, -180.0f);
                path2.closeFigure();
                float f16 = f10 + f14;
                float f17 = f11 + f15;
                float f18 = f11 + f14;
                path2.addLineCoords(f16, f17, f16, f18);
                float f19 = f10 + f15;
                path2.addLineCoords(f16, f18, f19, f18);
                path2.addLineCoords(f19, f18, f19, f17);
                return path2;
            }
            if (i10 == 2) {
                float f15 = f14 / 2.0f;
                path2.addArc(f10 + f15, (0.25f * f14) + f11, f15, f15, 180.0f, -180.0f);
                path2.addArc(f10, f11, f14, f14, 0.0f, -270.0f);
                return path2;
            }
            if (i10 != 3) {
                float f15 = (f10 + f12) - f14;
                float f16 = f14 / 2.0f;
                path2.addArc(f15, (1.25f * f14) + f11, f16, f16, 0.0f, -180.0f);
                path2.addArc(f15, f11 + f14, f14, f14, 180.0f, -90.0f);
                path2.endFigure();
                return path2;
            }
            // f10 is overwritten with right-f14, so the shared tail after the if-else puts its arc
            // at the right side of part 3 rather than the left.
            float f15 = f10 + f12;
            float f16 = (1.5f * f14) + f11;
            float f17 = f11 + f13;
            float f18 = f17 - (f14 / 2.0f);
            path2.addLineCoords(f15, f16, f15, f18);
            f10 = f15 - f14;
            path2.addArc(f10, f17 - f14, f14, f14, 0.0f, 180.0f);
            path2.addLineCoords(f10, f18, f10, f16);
        } else {
            // In shapeType 1 the curls also run along the top, mirrored from shapeType 4. Its
            // bounds start at left+f14/2 and, with width reduced by f14, end at right-f14/2.
            if (i10 == 0) {
                float f15 = f10 + f12;
                float f16 = f15 - f14;
                path2.addArc(f16, f11, f14, f14, 0.0f, 90.0f);
                float f17 = f14 / 2.0f;
                float f18 = f15 - f17;
                float f19 = f11 + f14;
                float f20 = f10 + f17;
                path2.addLineCoords(f18, f19, f20, f19);
                path2.addArc(f10, f19, f14, f14, 270.0f, -180.0f);
                float f21 = 2.0f * f14;
                float f22 = 1.5f * f14;
                path2.addLineCoords(f20, f11 + f21, f20, f11 + f22);
                path2.addArc((0.5f * f14) + f10, (1.25f * f14) + f11, f17, f17, 180.0f, 180.0f);
                float f23 = f11 + f13;
                float f24 = f23 - f14;
                path2.addLineCoords(f10 + f14, f24, f18, f24);
                path2.addArc(f16, f23 - f21, f14, f14, 90.0f, -90.0f);
                path2.addLineCoords(f15, f23 - f22, f15, f11 + f17);
                this.bounds = new Rect2(f20, f19, f12 - f14, f13 - f21);
                return path2;
            }
            // shapeType 1's small pieces sit at the top-right, mirroring the top-left ones of
            // shapeType 4.
            if (i10 == 1) {
                float f15 = f10 + f12;
                float f16 = f15 - f14;
                float f17 = f14 / 2.0f;
                path2.addArc(f16, (0.25f * f14) + f11, f17, f17, 180.0f, -180.0f);
                path2.closeFigure();
                float f18 = f15 - f17;
                float f19 = f11 + f17;
                float f20 = f11 + f14;
                path2.addLineCoords(f18, f19, f18, f20);
                path2.addLineCoords(f18, f20, f16, f20);
                path2.addLineCoords(f16, f20, f16, f19);
                return path2;
            }
            if (i10 == 2) {
                float f15 = f10 + f12;
                float f16 = f14 / 2.0f;
                float f17 = f15 - f14;
                path2.addArc(f17, (0.25f * f14) + f11, f16, f16, 0.0f, 180.0f);
                path2.addArc(f17, f11, f14, f14, 180.0f, 270.0f);
                path2.closeFigure();
                float f18 = f15 - f16;
                path2.addLineCoords(f18, f11 + f14, f18, f11 + f16);
                return path2;
            }
            if (i10 != 3) {
                float f15 = f14 / 2.0f;
                path2.addArc((0.5f * f14) + f10, (1.25f * f14) + f11, f15, f15, 180.0f, 180.0f);
                path2.addArc(f10, f11 + f14, f14, f14, 0.0f, 90.0f);
                path2.endFigure();
                return path2;
            }
            // Part 3 here draws vertical lines at left+f14 and left and keeps f10 at the left edge
            // for the tail.
            float f15 = f10 + f14;
            float f16 = (1.5f * f14) + f11;
            float f17 = f11 + f13;
            float f18 = f17 - (f14 / 2.0f);
            path2.addLineCoords(f15, f16, f15, f18);
            path2.addArc(f10, f17 - f14, f14, f14, 0.0f, 180.0f);
            path2.addLineCoords(f10, f18, f10, f16);
        }
        // Only part 3 of shapeType 4 and of shapeType 1 reaches this point. closeFigure separates
        // the side drawn above from a final half arc of diameter f14, whose box starts at x f10
        // and y top+f14.
        path2.closeFigure();
        f11 += f14;
        path2.addArc(f10, f11, f14, f14, 180.0f, -180.0f);
        return path2;
    }

    @Override // app.layout.BaseShape2
    public final Path2 createDrawable(Rect2 rect2) {
        Path2 path2 = new Path2();
        // Only type 1 builds geometry; any other type gets an empty path and leaves bounds as they
        // were.
        if (this.type != 1) {
            return path2;
        }
        Point2[] point2Arr = new Point2[8];
        ChartContext chartContext = this.label;
        ValueList valueList = chartContext.valueList;
        // f10 is the bar thickness: by default 0.24562 of the smaller side of rect2, otherwise
        // derived from adjust value 0 and that side through scaleValueAt. A 100 by 100 rect gives
        // 24.562.
        float f10 = 0.24562f;
        if (valueList == null || valueList.values.size() <= 0) {
            f10 *= Math.min(rect2.width, rect2.height);
        } else {
            f10 = androidx.activity.d0_2.scaleValueAt(chartContext.valueList.values, 0, Math.min(rect2.width, rect2.height), 100000.0f);
        }
        // min is the vertical gap between the bars: by default 0.1176 of the smaller side (11.76
        // for 100 by 100), otherwise derived from adjust value 1.
        float min = Math.min(rect2.width, rect2.height) * 0.1176f;
        if (chartContext.valueList != null && chartContext.valueList.values.size() > 0) {
            min = androidx.activity.d0_2.scaleValueAt(chartContext.valueList.values, 1, Math.min(rect2.width, rect2.height), 100000.0f);
        }
        // Points are offset by anchorX and anchorY rather than by rect2's own position; only
        // rect2's width and height are read.
        float f11 = this.anchorY;
        float f12 = this.anchorX;
        // Zero or negative thickness with a non-zero gap turns each bar into a line: two
        // horizontal lines from 13.5% to 86.5% of the width, min apart and centred vertically.
        // This case returns before bounds are written, so adjustBounds then reports the earlier
        // rectangle.
        if (f10 <= 0.0f && min != 0.0f) {
            float f13 = rect2.width;
            float f14 = (rect2.height - min) / 2.0f;
            point2Arr[0] = new Point2((0.135f * f13) + f12, f14 + f11);
            point2Arr[1] = new Point2((f13 * 0.865f) + f12, point2Arr[0].y);
            float f15 = f14 + min + f11;
            point2Arr[2] = new Point2(point2Arr[0].x, f15);
            point2Arr[3] = new Point2(point2Arr[1].x, f15);
            path2.addLine(point2Arr[0], point2Arr[1]);
            path2.closeFigure();
            path2.addLine(point2Arr[2], point2Arr[3]);
            path2.closeFigure();
            return path2;
        }
        // When both are zero, one centred line is traced there and back. Point 7 is aliased to
        // point 0, so the bounds below get zero height.
        if (f10 == 0.0f && min == 0.0f) {
            float f16 = rect2.width;
            point2Arr[0] = new Point2((0.135f * f16) + f12, (rect2.height / 2.0f) + f11);
            point2Arr[1] = new Point2((f16 * 0.865f) + f12, point2Arr[0].y);
            path2.addLine(point2Arr[0], point2Arr[1]);
            path2.addLine(point2Arr[1], point2Arr[0]);
            point2Arr[7] = point2Arr[0];
        } else {
            float f17 = rect2.width;
            // Otherwise two rectangles of height f10 are separated by min and centred vertically,
            // with f18 as the top margin; this also covers a negative f10 with a zero gap. With
            // defaults on 100 by 100, f18 = (100 - 49.124 - 11.76) / 2 = 19.558. The bars then
            // span y 19.558 to 44.12 and 55.88 to 80.442, and x 13.5 to 86.5, each plus the
            // anchor.
            float f18 = ((rect2.height - (f10 * 2.0f)) - min) / 2.0f;
            float f19 = (0.135f * f17) + f12;
            float f20 = (f17 * 0.865f) + f12;
            point2Arr[0] = new Point2(f19, f18 + f11);
            point2Arr[1] = new Point2(f20, point2Arr[0].y);
            float f21 = f18 + f10;
            point2Arr[2] = new Point2(f20, f21 + f11);
            point2Arr[3] = new Point2(f19, point2Arr[2].y);
            float f22 = f21 + min;
            point2Arr[4] = new Point2(f19, f22 + f11);
            point2Arr[5] = new Point2(f20, point2Arr[4].y);
            point2Arr[6] = new Point2(f20, f22 + f10 + f11);
            point2Arr[7] = new Point2(f19, point2Arr[6].y);
            path2.addLine(point2Arr[0], point2Arr[1]);
            path2.addLine(point2Arr[1], point2Arr[2]);
            path2.addLine(point2Arr[2], point2Arr[3]);
            path2.addLine(point2Arr[3], point2Arr[0]);
            path2.endFigure();
            path2.addLine(point2Arr[4], point2Arr[5]);
            path2.addLine(point2Arr[5], point2Arr[6]);
            path2.addLine(point2Arr[6], point2Arr[7]);
            path2.addLine(point2Arr[7], point2Arr[4]);
        }
        path2.endFigure();
        // Bounds run from the top-left of the first bar to the bottom of the second; in the 100 by
        // 100 example that is 73 wide and 60.884 tall.
        this.bounds = new Rect2(point2Arr[0].x, point2Arr[0].y, point2Arr[1].x - point2Arr[0].x, point2Arr[7].y - point2Arr[0].y);
        return path2;
    }

    @Override // app.layout.BaseShape2
    public final void render() {
        // Only type 0 draws the edge paths here; every other type defers to BaseShape2.render.
        if (this.type != 0) {
            super.render();
            return;
        }
        ChartContext chartContext = this.label;
        float f10 = chartContext.left;
        float f11 = chartContext.top;
        float f12 = chartContext.width;
        float f13 = chartContext.height;
        Path2 path2 = new Path2();
        // Two helper calls fill path2.pathData with an outline built from left, top, width and
        // height. path2 is only used to create the fill paint below and is not drawn itself.
        com.google.android.gms.internal.ads.ll.closeBoxOutline(f11, f13, path2.pathData, androidx.datastore.preferences.protobuf.i_2.startBoxOutline(path2.pathData, f10, f11, f12, f10, f11), f10);
        CalcState calcState = chartContext.calcState;
        Paint2 createPaintForPath = ShapeBounds.createPaintForPath(calcState, path2);
        final BorderStyle borderStyle = chartContext.borderStyle;
        Brush brush = ShapeBounds.createStrokeStyle(borderStyle);
        // All five parts are built before any drawing. The part 0 call also overwrites bounds for
        // shapeTypes 1 to 4, and drawText reads bounds at the end, so this call must stay ahead of
        // drawText.
        Path2 buildEdgePath = buildEdgePath(f10, f11, f12, f13, 0);
        Path2 buildEdgePath2 = buildEdgePath(f10, f11, f12, f13, 1);
        Path2 buildEdgePath3 = buildEdgePath(f10, f11, f12, f13, 2);
        Path2 buildEdgePath4 = buildEdgePath(f10, f11, f12, f13, 3);
        Path2 buildEdgePath5 = buildEdgePath(f10, f11, f12, f13, 4);
        // The fill runs only while calcState.isReady() is false and paints parts in the order 0,
        // 1, 3, 2, 4, so part 2 is filled after part 3. The stroke pass below uses the order 0 to
        // 4.
        if (!calcState.isReady()) {
            this.canvas.drawPath(null, createPaintForPath, buildEdgePath);
            this.canvas.drawPath(null, createPaintForPath, buildEdgePath2);
            this.canvas.drawPath(null, createPaintForPath, buildEdgePath4);
            this.canvas.drawPath(null, createPaintForPath, buildEdgePath3);
            this.canvas.drawPath(null, createPaintForPath, buildEdgePath5);
        }
        // Outlines are stroked only when the border is visible, whether or not the fill pass ran.
        if (borderStyle.isVisible()) {
            this.canvas.drawSmoothCurve(brush, buildEdgePath);
            this.canvas.drawSmoothCurve(brush, buildEdgePath2);
            this.canvas.drawSmoothCurve(brush, buildEdgePath3);
            this.canvas.drawSmoothCurve(brush, buildEdgePath4);
            this.canvas.drawSmoothCurve(brush, buildEdgePath5);
        }
        drawText(this.bounds);
    }

    @Override // app.layout.BaseShape2
    public final Rect2 adjustBounds(Rect2 rect2) {
        // For type 1 this returns the rectangle stored by the last createDrawable call. Before
        // that call it is the initial empty Rect2, and after the two-line case it still holds the
        // earlier rectangle.
        if (this.type != 1) {
            return super.adjustBounds(rect2);
        }
        return this.bounds;
    }
}
