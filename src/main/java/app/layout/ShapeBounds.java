/*
 * Computes the rectangle a drawn shape covers from a ChartContext, builds pens and fills from
 * border and fill styles, and measures and draws the text inside shapes. Most bounds methods scale
 * adjust values to the shape's width and height, grow the shape's own rectangle by whatever sticks
 * out past it, then inflate by half the border width. The line and connector variants instead
 * collect corner, arrow and tip points into a list, drop nulls and enclose the rest with
 * getBoundsOfPoints. Text goes through drawText: vertical text is placed one character at a time
 * by layoutTextLines and layoutWordsOnLine, which share a measureRet array and a TextRun list;
 * run-based or distributed text goes to drawWrappedText and a TextLayout; anything else is drawn
 * as one string. Several text paths put a temporary CellStyle3 into ctx.runs and clear the list
 * again before returning.
 */
package app.layout;

import app.chart.ChartUtils;
import app.util.Numbers;
import app.drawing.Bounds;
import app.drawing.IntCounters;
import app.drawing.GradientBrush;
import app.drawing.GraphicsPath;
import app.drawing.Matrix2;
import app.drawing.PathGradientBrush;
import app.drawing.PatternBrush;
import app.drawing.RequestExecutor;
import app.graphics.ChartPainter;
import graphics.compat.Font;
import app.graphics.FontFamily;
import app.graphics.IntPair;
import app.graphics.Paint2;
import app.graphics.Point3;
import app.graphics.Rect3;
import app.graphics.SizeF2;
import app.graphics.TextOptions;
import app.shapetext.ScanState;
import app.shapetext.TextLayout;
import app.shapetext.TextStyle;
import app.shapetext.Decoration;
import app.math.MathUtil;
import app.pdf.render.Brush;
import app.pdf.render.PathGradientWrapper;
import app.pdf.render.ColorSet;
import app.regex.RegexMatcher;
import app.regex.RegexPattern;
import app.regex.match.MatchItem;
import app.regex.match.MatchList;
import app.text.StringUtil;
import app.text.FontTypes;
import app.util.ListUtil;
import app.view.ViewFinder;
import com.google.android.gms.internal.ads.gk1;

import java.util.ArrayList;

/**
 * 도형의 경계 계산, 선/화살표 펜 생성, 텍스트 측정과 그리기를 담당한다.
 */
public final class ShapeBounds {
    /**
     * Static Arial 8-point font. Being static final, one instance is shared by every caller in the
     * process.
     */
    public static final Font defaultFont = new Font("Arial", 8.0F);

    /**
     * Returns the axis-aligned box of the shape after rotation, anchored at ctx.left/top rather
     * than re-centred, with a nudge for an end arrow, the full border width added, and 4 units of
     * room for arrowheads.
     */
    public static Rect3 getRotatedBounds(ChartContext ctx) {
        // 회전된 도형이 차지하는 직사각형 영역
        new Rect3();
        // radPerp is 90 degrees minus the rotation, so cos(radPerp) equals sin(rad) and
        // sin(radPerp) equals cos(rad). The four products below are the projections of the two
        // sides onto the x and y axes.
        double rad = ChartUtils.toRadians(ctx.rotation);
        double radPerp = ChartUtils.toRadians(90 - ctx.rotation);
        float widthSin = (float) (Math.sin(rad) * ctx.width);
        float widthCos = (float) (Math.cos(rad) * ctx.width);
        float heightCos = (float) (Math.cos(radPerp) * ctx.height);
        float heightSin = (float) (Math.sin(radPerp) * ctx.height);
        // Sums of absolute projections give the rotated box: rotW = |h·sinθ| + |w·cosθ| and rotH =
        // |h·cosθ| + |w·sinθ|. Example: w=100, h=50 at 90° gives 50 × 100; at 30° it gives about
        // 111.6 × 93.3.
        float rotW = Math.abs(heightCos) + Math.abs(widthCos);
        float rotH = Math.abs(heightSin) + Math.abs(widthSin);
        float left = ctx.left;
        float top = ctx.top;
        BorderStyle border = ctx.border;
        // With an end arrow the origin moves by 4·cos(rotation): top for a vertical context, left
        // otherwise. At rotation 0 the move is +4, at 90 about 0, and at 180 it is −4.
        if (border.endArrow != 0) {
            boolean vertical = ctx.isVertical();
            double arrowOffset = Math.cos(rad) * 4.0;
            if (vertical) {
                top += (float) arrowOffset;
            } else {
                left += (float) arrowOffset;
            }
        }
        Rect3 out = new Rect3(left, top, rotW, rotH);
        float lineWidth = border.width;
        // The full border width is used here, while the other bounds methods in this class inflate
        // by half of it.
        out.inflate(lineWidth, lineWidth);
        // Any arrow at either end adds 4 to the smaller of the two sides. When width equals
        // height, the height gets the extra.
        if (border.startArrow != 0 || border.endArrow != 0) {
            float w = out.width;
            float h = out.height;
            if (w < h) {
                out.width = w + 4.0F;
            } else {
                out.height = h + 4.0F;
            }
        }
        return out;
    }

    /**
     * Returns a three-item list: the grown rectangle, then the horizontal and vertical minimum
     * offsets (0 or negative). Callers read them by position, so the add order below must stay as
     * is. The rectangle keeps ctx.left/top as its origin; the negative offsets say how far it must
     * be shifted.
     */
    public static ArrayList collectEdgePoints(ChartContext ctx) {
        ValueList adjust = ctx.adjustValues;
        float vStart;
        float hStart;
        float vEnd;
        float hEnd;
        // Adjust entries 0 and 2 give the vertical pair, scaled by height. Entries 1 and 3 give
        // the horizontal pair, scaled by width.
        if (adjust != null) {
            vStart = androidx.datastore.preferences.protobuf.t0_2.fractionAt(adjust.values, 0, 100000.0F) * ctx.height;
            hStart = androidx.datastore.preferences.protobuf.t0_2.fractionAt(ctx.adjustValues.values, 1, 100000.0F) * ctx.width;
            vEnd = androidx.datastore.preferences.protobuf.t0_2.fractionAt(ctx.adjustValues.values, 2, 100000.0F) * ctx.height;
            hEnd = androidx.datastore.preferences.protobuf.t0_2.fractionAt(ctx.adjustValues.values, 3, 100000.0F) * ctx.width;
        } else {
            // Fallback positions as fixed fractions of the size, used when the context has no
            // adjust list.
            float h = ctx.height;
            float w = ctx.width;
            hEnd = w * -0.38333F;
            vEnd = h * 1.125F;
            vStart = 0.1875F * h;
            hStart = -0.08333F * w;
        }
        float hMin;
        // hMin takes the smaller horizontal value, and the next step turns hStart into the larger
        // one. The extent is then judged by both ends.
        if (hStart > hEnd) {
            hMin = hEnd;
        } else {
            hMin = hStart;
        }
        // From here hStart holds the larger of the two horizontal values.
        if (hStart < hEnd) {
            hStart = hEnd;
        }
        float vExtra = 0.0F;
        float hExtra;
        // A negative minimum sticks out left of the shape by −hMin. A non-negative minimum is
        // reported as 0, so the caller does not shift the origin.
        if (hMin < 0.0F) {
            hExtra = -hMin + 0.0F;
        } else {
            hMin = 0.0F;
            hExtra = 0.0F;
        }
        float w = ctx.width;
        // Whatever passes the right edge is added on top of the left overhang. Example with
        // defaults and w=120: hStart≈−10 and hEnd=−46, so hMin=−46, hExtra=46, nothing passes the
        // right edge, and the width is 166.
        if (hStart > w) {
            hExtra += hStart - w;
        }
        float vMin;
        if (vStart > vEnd) {
            vMin = vEnd;
        } else {
            vMin = vStart;
        }
        if (vStart < vEnd) {
            vStart = vEnd;
        }
        if (vMin < 0.0F) {
            vExtra = 0.0F + -vMin;
        } else {
            vMin = 0.0F;
        }
        float h = ctx.height;
        // The vertical extent follows the same rule. Example with defaults and h=80: vStart=15 and
        // vEnd=90, so vMin is clamped to 0 and 90−80=10 is added, giving a height of 90.
        float vTotal = vStart > h ? vExtra + (vStart - h) : vExtra;
        // Width and height include the overhang, but the origin is not moved here. The returned
        // hMin and vMin carry that shift instead.
        Rect3 bbox = new Rect3(ctx.left, ctx.top, w + hExtra, h + vTotal);
        float lineWidth = ctx.border.width;
        bbox.inflate(lineWidth / 2.0F, lineWidth / 2.0F);
        // The order is fixed: rectangle, then hMin, then vMin.
        ArrayList points = new ArrayList<>();
        ListUtil.add(bbox, points);
        ListUtil.add(hMin, points);
        ListUtil.add(vMin, points);
        return points;
    }

    /**
     * Builds the three adjust points and the shape's two opposite corners, then mirrors them for
     * flips and rotates them about the shape centre. It returns a one-item list holding the bounds
     * of the transformed points, inflated by half the border width.
     */
    public static ArrayList collectCurvePoints(ChartContext ctx) {
        ValueList adjust = ctx.adjustValues;
        float x1;
        float y1;
        float x2;
        float y2;
        float x3;
        float y3;
        // The points are (entry 5, entry 4), (entry 1, entry 0) and (entry 3, entry 2), each with
        // x scaled by width and y by height, relative to the top-left corner.
        if (adjust != null) {
            x1 = androidx.datastore.preferences.protobuf.t0_2.fractionAt(adjust.values, 5, 100000.0F) * ctx.width;
            y1 = androidx.datastore.preferences.protobuf.t0_2.fractionAt(ctx.adjustValues.values, 4, 100000.0F) * ctx.height;
            x2 = androidx.datastore.preferences.protobuf.t0_2.fractionAt(ctx.adjustValues.values, 1, 100000.0F) * ctx.width;
            y2 = androidx.datastore.preferences.protobuf.t0_2.fractionAt(ctx.adjustValues.values, 0, 100000.0F) * ctx.height;
            x3 = androidx.datastore.preferences.protobuf.t0_2.fractionAt(ctx.adjustValues.values, 3, 100000.0F) * ctx.width;
            y3 = androidx.datastore.preferences.protobuf.t0_2.fractionAt(ctx.adjustValues.values, 2, 100000.0F) * ctx.height;
        } else {
            float w = ctx.width;
            float h = ctx.height;
            y1 = h * 1.125F;
            x2 = w * -0.08333F;
            y2 = h * 0.1875F;
            x3 = w * -0.16667F;
            x1 = -0.46667F * w;
            y3 = h * 0.1875F;
        }
        // The centre of the unrotated shape is both the mirror axis and the rotation pivot.
        float cx = ctx.width / 2.0F + ctx.left;
        float cy = ctx.height / 2.0F + ctx.top;
        boolean flipH = ctx.flipH;
        boolean flipV = ctx.flipV;
        // A scale of −1 with a translation of 2·cx maps x to 2·cx − x, a mirror across the centre
        // line. Example: cx=50 sends x=10 to 90. The same rule applies vertically with cy.
        Matrix2 mat = new Matrix2(flipH ? -1.0F : 1.0F, 0.0F, 0.0F, flipV ? -1.0F : 1.0F, flipH ? cx * 2.0F : 0.0F,
                flipV ? 2.0F * cy : 0.0F);
        // A single mirror reverses the direction of rotation, so the angle is negated when exactly
        // one of flipH and flipV is set. Two flips cancel, and the angle is kept.
        float angle = flipH ^ flipV ? -ctx.rotation : ctx.rotation;
        int mode = LayoutUtil.mode;
        mat.transform.rotateAt(angle, cx, cy);
        float left = ctx.left;
        float top = ctx.top;
        // The first three points are the adjust points moved into page space. The last two are the
        // top-left and bottom-right corners, so the result also covers the shape body.
        Point3[] pts = {new Point3(x1 + left, y1 + top), new Point3(x2 + left, y2 + top),
                new Point3(x3 + left, y3 + top), new Point3(left, top), new Point3(left + ctx.width, top + ctx.height)};
        mat.transformPoints(pts);
        GraphicsPath path = new GraphicsPath();
        path.addLines(pts);
        // Joining the points with addLines makes the path bounds equal to the bounds of the five
        // transformed points.
        Rect3 bounds = FontTypes.getBounds(path);
        float lineWidth = ctx.border.width;
        bounds.inflate(lineWidth / 2.0F, lineWidth / 2.0F);
        ArrayList out = new ArrayList<>();
        ListUtil.add(bounds, out);
        return out;
    }

    /**
     * Same extent rule as collectEdgePoints, but it returns only the rectangle. The origin stays
     * at ctx.left/top, and the height and width include the overhang on both sides.
     */
    public static Rect3 getSideBounds(ChartContext ctx) {
        ValueList adjust = ctx.adjustValues;
        float hStart;
        float hEnd;
        float vStart;
        float vEnd;
        if (adjust != null) {
            hStart = androidx.datastore.preferences.protobuf.t0_2.fractionAt(adjust.values, 1, 100000.0F) * ctx.width;
            hEnd = androidx.datastore.preferences.protobuf.t0_2.fractionAt(ctx.adjustValues.values, 3, 100000.0F) * ctx.width;
            vStart = androidx.datastore.preferences.protobuf.t0_2.fractionAt(ctx.adjustValues.values, 0, 100000.0F) * ctx.height;
            vEnd = androidx.datastore.preferences.protobuf.t0_2.fractionAt(ctx.adjustValues.values, 2, 100000.0F) * ctx.height;
        } else {
            float w = ctx.width;
            float h = ctx.height;
            vStart = 0.1875F * h;
            vEnd = h * 1.125F;
            hEnd = w * -0.38333F;
            hStart = -0.08333F * w;
        }
        float hMin;
        if (hStart > hEnd) {
            hMin = hEnd;
        } else {
            hMin = hStart;
        }
        // After this, vEnd holds the larger vertical value. collectEdgePoints stores it in vStart
        // instead.
        if (hStart < hEnd) {
            hStart = hEnd;
        }
        float vExtra = 0.0F;
        float hExtra;
        if (hMin < 0.0F) {
            hExtra = -hMin + 0.0F;
        } else {
            hExtra = 0.0F;
        }
        float w = ctx.width;
        if (hStart > w) {
            hExtra += hStart - w;
        }
        float vMin;
        if (vStart > vEnd) {
            vMin = vEnd;
        } else {
            vMin = vStart;
        }
        if (!(vStart < vEnd)) {
            vEnd = vStart;
        }
        if (vMin < 0.0F) {
            vExtra = 0.0F + -vMin;
        }
        float h = ctx.height;
        // Example with defaults and an 120×80 shape: the width grows by the 46-unit left overhang
        // to 166, and the height grows by the 10 units below the bottom to 90, before half the
        // border width is added.
        float vTotal = vEnd > h ? vExtra + (vEnd - h) : vExtra;
        Rect3 bounds = new Rect3(ctx.left, ctx.top, w + hExtra, h + vTotal);
        float lineWidth = ctx.border.width;
        bounds.inflate(lineWidth / 2.0F, lineWidth / 2.0F);
        return bounds;
    }

    /**
     * Takes three adjust points and grows the shape rectangle to cover them. Unlike the
     * list-returning variant, it moves x or y to the left or top overhang itself.
     */
    public static Rect3 getBoundsFromPoints(ChartContext ctx) {
        Point3 p1 = new Point3();
        Point3 p2 = new Point3();
        Point3 p3 = new Point3();
        // x and y are only assigned when the minimum is negative. Otherwise they keep the value of
        // a new Rect3.
        Rect3 bounds = new Rect3();
        ValueList adjust = ctx.adjustValues;
        if (adjust != null) {
            p1.x = androidx.datastore.preferences.protobuf.t0_2.fractionAt(adjust.values, 5, 100000.0F) * ctx.width;
            p1.y = androidx.datastore.preferences.protobuf.t0_2.fractionAt(ctx.adjustValues.values, 4, 100000.0F) * ctx.height;
            p2.x = androidx.datastore.preferences.protobuf.t0_2.fractionAt(ctx.adjustValues.values, 1, 100000.0F) * ctx.width;
            p2.y = androidx.datastore.preferences.protobuf.t0_2.fractionAt(ctx.adjustValues.values, 0, 100000.0F) * ctx.height;
            p3.x = androidx.datastore.preferences.protobuf.t0_2.fractionAt(ctx.adjustValues.values, 3, 100000.0F) * ctx.width;
            p3.y = androidx.datastore.preferences.protobuf.t0_2.fractionAt(ctx.adjustValues.values, 2, 100000.0F) * ctx.height;
        } else {
            float w = ctx.width;
            p1.x = -0.46667F * w;
            float h = ctx.height;
            p1.y = 1.125F * h;
            p2.x = -0.08333F * w;
            p2.y = h * 0.1875F;
            p3.x = w * -0.16667F;
            p3.y = h * 0.1875F;
        }
        float x3 = p3.x;
        float x1 = p1.x;
        float x2 = p2.x;
        float minX;
        // minX becomes the smallest of x1, x2 and x3. If x3 is above min(x1, x2) that minimum
        // wins; otherwise x3 does.
        if (x3 > (x1 > x2 ? x2 : x1)) {
            if (x1 > x2) {
                minX = x2;
            } else {
                minX = x1;
            }
        } else {
            minX = x3;
        }
        // x3 is reused to hold the largest of the three x values.
        if (x3 < (x1 < x2 ? x2 : x1)) {
            if (x1 < x2) {
                x3 = x2;
            } else {
                x3 = x1;
            }
        }
        float yOffset = 0.0F;
        float xOffset;
        // A negative minimum moves the left edge to ctx.left + minX and adds −minX to the width.
        if (minX < 0.0F) {
            xOffset = -minX + 0.0F;
            bounds.x = minX + ctx.left;
        } else {
            xOffset = 0.0F;
        }
        float w = ctx.width;
        // Example with defaults and w=120: x1=−56, x2≈−10, x3=−20, so minX=−56, the maximum is
        // −10, and the width is 120+56=176. The right side adds nothing because −10 < 120.
        bounds.width = w + (x3 > w ? xOffset + (x3 - w) : xOffset);
        float y3 = p3.y;
        float y1 = p1.y;
        float y2 = p2.y;
        float minY;
        if (y3 > (y1 > y2 ? y2 : y1)) {
            if (y1 > y2) {
                minY = y2;
            } else {
                minY = y1;
            }
        } else {
            minY = y3;
        }
        if (y3 < (y1 < y2 ? y2 : y1)) {
            if (y1 < y2) {
                y3 = y2;
            } else {
                y3 = y1;
            }
        }
        // Same rule for y. With defaults and h=80, y values 90, 15 and 15 give no top overhang,
        // and 90 − 80 adds 10 to the height.
        if (minY < 0.0F) {
            yOffset = 0.0F + -minY;
            bounds.y = minY + ctx.top;
        }
        float h = ctx.height;
        bounds.height = h + (y3 > h ? yOffset + (y3 - h) : yOffset);
        float lineWidth = ctx.border.width;
        bounds.inflate(lineWidth / 2.0F, lineWidth / 2.0F);
        return bounds;
    }

    /**
     * Same approach as getBoundsFromPoints with four adjust points: (1,0), (3,2), (5,4) and (7,6).
     * The fourth point takes part in both the minimum and the maximum.
     */
    public static Rect3 getInsetBounds(ChartContext ctx) {
        Rect3 r = new Rect3();
        ValueList adjust = ctx.adjustValues;
        float x1;
        float y1;
        float x2;
        float y2;
        float x3;
        float y3;
        float x4;
        float y4;
        if (adjust != null) {
            x1 = androidx.datastore.preferences.protobuf.t0_2.fractionAt(adjust.values, 1, 100000.0F) * ctx.width;
            y1 = androidx.datastore.preferences.protobuf.t0_2.fractionAt(ctx.adjustValues.values, 0, 100000.0F) * ctx.height;
            x2 = androidx.datastore.preferences.protobuf.t0_2.fractionAt(ctx.adjustValues.values, 3, 100000.0F) * ctx.width;
            y2 = androidx.datastore.preferences.protobuf.t0_2.fractionAt(ctx.adjustValues.values, 2, 100000.0F) * ctx.height;
            x3 = androidx.datastore.preferences.protobuf.t0_2.fractionAt(ctx.adjustValues.values, 5, 100000.0F) * ctx.width;
            y3 = androidx.datastore.preferences.protobuf.t0_2.fractionAt(ctx.adjustValues.values, 4, 100000.0F) * ctx.height;
            x4 = androidx.datastore.preferences.protobuf.t0_2.fractionAt(ctx.adjustValues.values, 7, 100000.0F) * ctx.width;
            y4 = androidx.datastore.preferences.protobuf.t0_2.fractionAt(ctx.adjustValues.values, 6, 100000.0F) * ctx.height;
        } else {
            float w = ctx.width;
            float h = ctx.height;
            y2 = 0.1875F * h;
            x4 = w * -0.08918F;
            x1 = w * -0.08333F;
            y4 = h * 1.12963F;
            x2 = -0.08333F * w;
            y1 = h * 0.1875F;
            x3 = -0.16667F * w;
            y3 = 1.0F * h;
        }
        // The first three x values give a minimum as in getBoundsFromPoints; x4 then replaces it
        // if it is not larger.
        float minX;
        if (x3 > (x1 > x2 ? x2 : x1)) {
            if (x1 > x2) {
                minX = x2;
            } else {
                minX = x1;
            }
        } else {
            minX = x3;
        }
        if (!(x4 > minX)) {
            minX = x4;
        }
        // x1 is reused for the largest of x1, x2 and x3, and x4 then becomes the largest of all
        // four.
        if (x3 < (x1 < x2 ? x2 : x1)) {
            if (x1 < x2) {
                x1 = x2;
            }
        } else {
            x1 = x3;
        }
        if (x4 < x1) {
            x4 = x1;
        }
        float yOffset = 0.0F;
        float xOffset;
        if (minX < 0.0F) {
            xOffset = -minX + 0.0F;
            r.x = minX + ctx.left;
        } else {
            xOffset = 0.0F;
        }
        float w = ctx.width;
        // Example with defaults and w=120: the x values −10, −10, −20 and about −10.7 give a
        // minimum of −20 and a maximum of −10. That is a left overhang of 20, so the width is 140.
        r.width = w + (x4 > w ? xOffset + (x4 - w) : xOffset);
        float minY;
        if (y3 > (y1 > y2 ? y2 : y1)) {
            if (y1 > y2) {
                minY = y2;
            } else {
                minY = y1;
            }
        } else {
            minY = y3;
        }
        if (!(y4 > minY)) {
            minY = y4;
        }
        if (y3 < (y1 < y2 ? y2 : y1)) {
            if (y1 < y2) {
                y1 = y2;
            }
        } else {
            y1 = y3;
        }
        if (y4 < y1) {
            y4 = y1;
        }
        if (minY < 0.0F) {
            yOffset = 0.0F + -minY;
            r.y = minY + ctx.top;
        }
        float h = ctx.height;
        // With defaults and h=80, the y values 15, 15, 80 and about 90.37 give no top overhang,
        // and the height grows to about 90.37.
        r.height = h + (y4 > h ? yOffset + (y4 - h) : yOffset);
        float lineWidth = ctx.border.width;
        r.inflate(lineWidth / 2.0F, lineWidth / 2.0F);
        return r;
    }

    /**
     * Grows the shape rectangle to cover an arrow head point held as an offset from the centre.
     * Adjust entries 0 and 1 divided by 100000 are fractions of width and height, so 50000 means
     * half the width.
     */
    public static Rect3 getArrowBounds(ChartContext ctx) {
        float w = ctx.width;
        float h = ctx.height;
        ValueList adjust = ctx.adjustValues;
        float headW;
        float headH;
        if (adjust != null) {
            // These are signed offsets from the centre. Negative values point left or up.
            headW = Numbers.toFloat(adjust.values.get(0)) / 100000.0F * w;
            headH = Numbers.toFloat(ctx.adjustValues.values.get(1)) / 100000.0F * h;
        } else {
            headW = -0.20833F * w;
            headH = h * 0.625F;
        }
        float halfW = w / 2.0F;
        float wNeeded;
        // Only the part past the half-size counts, plus a margin of w/36. Example w=120: headW=−25
        // is within 60, so no extra width is added.
        if (Math.abs(headW) > halfW) {
            wNeeded = w / 36.0F + (Math.abs(headW) - halfW);
        } else {
            wNeeded = 0.0F;
        }
        float halfH = h / 2.0F;
        float hNeeded;
        if (Math.abs(headH) > halfH) {
            hNeeded = h / 36.0F + (Math.abs(headH) - halfH);
        } else {
            hNeeded = 0.0F;
        }
        // For a negative offset the edge moves left or up by the needed amount. For a positive
        // offset the origin stays and only the size grows toward the right or bottom.
        float x = 0.0F > headW ? ctx.left - wNeeded : ctx.left;
        float y = 0.0F > headH ? ctx.top - hNeeded : ctx.top;
        // Example with defaults at 120×80: headH=50 exceeds 40, so hNeeded = 80/36 + 10 ≈ 12.22. y
        // stays at top and the height becomes about 92.22.
        Rect3 bounds = new Rect3(x, y, ctx.width + wNeeded, ctx.height + hNeeded);
        float lineWidth = ctx.border.width;
        bounds.inflate(lineWidth / 2.0F, lineWidth / 2.0F);
        return bounds;
    }

    /**
     * Encloses a callout built over the shape rectangle together with its connecting line. It
     * takes the union of the first callout path's bounds and getLineEndpoints.
     */
    public static Rect3 getGroupBounds(ChartContext ctx) {
        float gx = ctx.left;
        float gy = ctx.top;
        float gw = ctx.getBounds().width;
        float gh = ctx.getBounds().height;
        // buildPaths must return at least one path, because only shapes[0] is read.
        GraphicsPath[] shapes = CalloutPathBuilder.buildPaths(ctx, new Rect3(gx, gy, gw, gh));
        int shapeCnt = shapes.length;
        Rect3 groupBounds = FontTypes.getBounds(shapes[0]);
        float lineWidth = ctx.border.width;
        groupBounds.inflate(lineWidth / 2.0F, lineWidth / 2.0F);
        // This box already includes arrow and tip points and any rotation applied by
        // getLineEndpoints.
        Rect3 lineBounds = getLineEndpoints(ctx);
        // Passing the eight corners of the two boxes to getBoundsOfPoints gives their union,
        // rounded up to whole units.
        return getBoundsOfPoints(new Point3[]{
            new Point3(groupBounds.x, groupBounds.y),
            new Point3(groupBounds.x + groupBounds.width, groupBounds.y),
            new Point3(groupBounds.x, groupBounds.y + groupBounds.height),
            new Point3(groupBounds.x + groupBounds.width, groupBounds.y + groupBounds.height),
            new Point3(lineBounds.x, lineBounds.y),
            new Point3(lineBounds.x + lineBounds.width, lineBounds.y),
            new Point3(lineBounds.x, lineBounds.y + lineBounds.height),
            new Point3(lineBounds.x + lineBounds.width, lineBounds.y + lineBounds.height)
        });
    }

    /**
     * Encloses a connector: the bounds of its first built path, plus points for the line ends,
     * arrow widths and cap tips worked out from lineDirection and the border's arrow settings.
     */
    public static Rect3 getConnectorBounds(ChartContext ctx) {
        float l1x = ctx.left;
        float l1y = ctx.top;
        float l1w = ctx.getBounds().width;
        float l1h = ctx.getBounds().height;
        // Every point below is measured against this inflated box, cB, not against ctx.left/top.
        Rect3 cB = FontTypes.getBounds(ConnectorPathBuilder.buildPaths(ctx, new Rect3(l1x, l1y, l1w, l1h))[0]);
        BorderStyle bs = ctx.border;
        float width = bs.width;
        cB.inflate(width / 2.0F, width / 2.0F);
        ArrayList poly = new ArrayList<>();
        int direction = ctx.lineDirection;
        Point3 secondCorner;
        // Directions 1 and 4 seed the polygon with the top-left and bottom-right corners; every
        // other value seeds it with bottom-left and top-right.
        if (direction != 1 && direction != 4) {
            ListUtil.add(new Point3(cB.x, cB.y + cB.height), poly);
            secondCorner = new Point3(cB.x + cB.width, cB.y);
        } else {
            ListUtil.add(new Point3(cB.x, cB.y), poly);
            secondCorner = new Point3(cB.x + cB.width, cB.y + cB.height);
        }
        ListUtil.add(secondCorner, poly);
        // Arrow and width points are added only for a non-empty border; otherwise the two corners
        // above are all the polygon holds.
        if (!bs.isEmpty()) {
            float widthBase = bs.width;
            // Start-side arrow width and length, from the thin-line table or from multiples of the
            // border width.
            SizeF2 startArrow = getArrowSizes(bs, true);
            float arrWMain = startArrow.width;
            float arrHMain = startArrow.height;
            double pow = Math.pow(cB.width, 2.0);
            double worldDist = MathUtil.distance(cB.height, 2.0, pow);
            int startType = bs.startArrow;
            double startOffsetX;
            double startOffsetY;
            // Arrow types 2 and 5 pull the line start inward by the arrow length, split into x and
            // y parts in the ratio width : height with worldDist as the divisor. Other types keep
            // the start on the corner.
            if (startType != 2 && startType != 5) {
                startOffsetY = 0.0;
                startOffsetX = 0.0;
            } else {
                startOffsetX = cB.width * arrHMain / worldDist;
                startOffsetY = cB.height * arrHMain / worldDist;
            }
            int startDir = ctx.lineDirection;
            double lineStartX;
            // The start corner comes from the direction: x is on the left for 1 and 2, y is at the
            // top for 1 and 4. So 1 starts top-left, 2 bottom-left, 3 bottom-right and 4
            // top-right, and the inward offset is added or subtracted to match.
            if (startDir != 1 && startDir != 2) {
                lineStartX = cB.x + cB.width - startOffsetX;
            } else {
                lineStartX = cB.x + startOffsetX;
            }
            double lineStartY;
            if (startDir != 1 && startDir != 4) {
                lineStartY = cB.y + cB.height - startOffsetY;
            } else {
                lineStartY = cB.y + startOffsetY;
            }
            double connA;
            double connB;
            double lineEndX;
            double lineEndY;
            // connA/connB is the start corner and lineEndX/Y the opposite one, so the base line
            // runs corner to corner. Any value outside 1 to 4 is treated like 1.
            switch (startDir) {
                case 1:
                    connA = cB.x;
                    connB = cB.y;
                    lineEndX = cB.x + cB.width;
                    lineEndY = cB.y + cB.height;
                    break;
                case 2:
                    connA = cB.x;
                    connB = cB.height + cB.y;
                    lineEndX = cB.x + cB.width;
                    lineEndY = cB.y;
                    break;
                case 3:
                    connA = cB.width + cB.x;
                    connB = cB.height + cB.y;
                    lineEndX = cB.x;
                    lineEndY = cB.y;
                    break;
                case 4:
                    connA = cB.width + cB.x;
                    connB = cB.y;
                    lineEndX = cB.x;
                    lineEndY = cB.y + cB.height;
                    break;
                default:
                    connA = cB.x;
                    connB = cB.y;
                    lineEndX = cB.x + cB.width;
                    lineEndY = cB.y + cB.height;
                    break;
            }
            // Shape types 34 and 37 to 40 replace the diagonal with a horizontal line along the
            // top edge. It starts one arrow length right of the left edge and ends at the right
            // edge.
            if (isSpecialShape(ctx)) {
                float bx = cB.x;
                lineStartY = cB.y;
                lineStartX = bx + arrHMain;
                lineEndX = bx + cB.width;
                connA = bx;
                connB = lineStartY;
                lineEndY = connB;
            }
            double lineWidth = arrWMain;
            // Without a start arrow, the width falls back to the border width and the point
            // collapses onto the corner. The perpendicular pair then brackets the plain line end
            // by half the border width.
            if (bs.startArrow == 0) {
                lineWidth = widthBase;
                lineStartX = connA;
                lineStartY = connB;
            }
            // Adds the two points that lie half the width to either side of the start point,
            // across the base line.
            ListUtil.addAll(poly, computePerpendicularPoints(connA, connB, lineStartX, lineStartY, lineWidth, lineEndX, lineEndY));
            int startCap = bs.startArrow;
            // Types 3 and 4 also add a tip half an arrow length beyond the start corner, outward
            // along the diagonal, because those caps are centred on the line end.
            if (startCap == 3 || startCap == 4) {
                double half = arrHMain / 2.0F;
                float cw = cB.width;
                double tipOffsetX = cw * half / worldDist;
                float ch = cB.height;
                double tipOffsetY = ch * half / worldDist;
                int tipDir = ctx.lineDirection;
                double tipX = tipDir != 1 && tipDir != 2 ? cB.x + cw + tipOffsetX : cB.x - tipOffsetX;
                double tipY = tipDir != 1 && tipDir != 4 ? cB.y + ch + tipOffsetY : cB.y - tipOffsetY;
                ListUtil.add(new Point3((float) tipX, (float) tipY), poly);
            }
            // The end side mirrors the start using the end-arrow sizes. Here x is on the left for
            // directions 3 and 4, and y is at the top for 3 and 2.
            SizeF2 endArrow = getArrowSizes(bs, false);
            float endW = endArrow.width;
            float endH = endArrow.height;
            double pow2 = Math.pow(cB.width, 2.0);
            double endDist = MathUtil.distance(cB.height, 2.0, pow2);
            int endType = bs.endArrow;
            double endOffsetX;
            double endOffsetY;
            if (endType != 2 && endType != 5) {
                endOffsetX = 0.0;
                endOffsetY = 0.0;
            } else {
                endOffsetX = cB.width * endH / endDist;
                endOffsetY = cB.height * endH / endDist;
            }
            int endDir = ctx.lineDirection;
            double lineEndX2;
            if (endDir != 3 && endDir != 4) {
                lineEndX2 = cB.x + cB.width - endOffsetX;
            } else {
                lineEndX2 = cB.x + endOffsetX;
            }
            double lineEndY2;
            if (endDir != 3 && endDir != 2) {
                lineEndY2 = cB.y + cB.height - endOffsetY;
            } else {
                lineEndY2 = cB.y + endOffsetY;
            }
            double endConnA;
            double endConnB;
            double endFarX;
            double endFarY;
            // The end corner per direction is the opposite of the start corner. Direction 3, and
            // any unlisted value, uses top-left as the end and bottom-right as the far point.
            switch (endDir) {
                case 1:
                    endConnA = cB.width + cB.x;
                    endConnB = cB.height + cB.y;
                    endFarX = cB.x;
                    endFarY = cB.y;
                    break;
                case 2:
                    endConnA = cB.width + cB.x;
                    endConnB = cB.y;
                    endFarX = cB.x;
                    endFarY = cB.y + cB.height;
                    break;
                case 4:
                    endConnA = cB.x;
                    endConnB = cB.height + cB.y;
                    endFarX = cB.x + cB.width;
                    endFarY = cB.y;
                    break;
                default:
                    endConnA = cB.x;
                    endConnB = cB.y;
                    endFarX = cB.x + cB.width;
                    endFarY = cB.y + cB.height;
                    break;
            }
            if (isSpecialShape(ctx)) {
                ValueList adjust = ctx.adjustValues;
                long adj0;
                if (adjust != null) {
                    adj0 = Numbers.toLong(adjust.values.get(0));
                } else {
                    adj0 = 0L;
                }
                // For special shapes, a first adjust value within 200 of 100000 gives a vertical
                // end on the right edge, one arrow length above the bottom. Any other value gives
                // a horizontal end along the bottom edge, one arrow length left of the right
                // corner.
                if (99800L <= adj0 && adj0 <= 100200L) {
                    lineEndX2 = cB.x + cB.width;
                    float by = cB.y;
                    float bottom = by + cB.height;
                    endFarY = bottom;
                    lineEndY2 = bottom - endH;
                    endConnA = lineEndX2;
                    endFarX = endConnA;
                    endConnB = by;
                } else {
                    float bx = cB.x;
                    lineEndY2 = cB.y + cB.height;
                    float right = bx + cB.width;
                    lineEndX2 = right - endH;
                    endFarX = right;
                    endConnB = lineEndY2;
                    endFarY = endConnB;
                    endConnA = bx;
                }
            }
            double endLineWidth = endW;
            computePerpendicularPoints(endConnA, endConnB, lineEndX2, lineEndY2, endLineWidth, endFarX, endFarY);
            // As on the start side, a missing end arrow puts the point on the corner at the border
            // width.
            if (bs.endArrow == 0) {
                endLineWidth = widthBase;
                lineEndX2 = endConnA;
                lineEndY2 = endConnB;
            }
            // The second perpendicular pair is what reaches the polygon.
            ListUtil.addAll(poly, computePerpendicularPoints(endConnA, endConnB, lineEndX2, lineEndY2, endLineWidth, endFarX, endFarY));
            int endCap = bs.endArrow;
            // End types 3, 4 and 1 add a tip half an arrow length beyond the end corner. Types 4
            // and 1 also add the cross points below, so the box covers a cap that extends in every
            // direction.
            if (endCap == 3 || endCap == 4 || endCap == 1) {
                double half = endH / 2.0F;
                float cw = cB.width;
                double tipOffsetX = cw * half / endDist;
                float ch = cB.height;
                double tipOffsetY = ch * half / endDist;
                int tipDir = ctx.lineDirection;
                double tipX = tipDir != 3 && tipDir != 4 ? cB.x + cw + tipOffsetX : cB.x - tipOffsetX;
                double tipY = tipDir != 3 && tipDir != 2 ? cB.y + ch + tipOffsetY : cB.y - tipOffsetY;
                ListUtil.add(new Point3((float) tipX, (float) tipY), poly);
                if (endCap != 3) {
                    // 끝점을 지나는 십자 표시
                    float crossY = (float) endConnB;
                    ListUtil.add(new Point3((float) (endConnA - half), crossY), poly);
                    ListUtil.add(new Point3((float) (half + endConnA), crossY), poly);
                    float crossX = (float) endConnA;
                    double halfWidth = endW / 2.0F;
                    ListUtil.add(new Point3(crossX, (float) (endConnB - halfWidth)), poly);
                    ListUtil.add(new Point3(crossX, (float) (halfWidth + endConnB)), poly);
                }
            }
        }
        // The polygon bounds are moved 2 units right and down before they are merged with the
        // connector box.
        Rect3 polyBounds = getBoundsOfPoints(removeNullPoints(poly));
        float px = polyBounds.x + 2.0F;
        polyBounds.x = px;
        float py = polyBounds.y + 2.0F;
        polyBounds.y = py;
        // The final rectangle is the union of the connector path box and the moved polygon box.
        return getBoundsOfPoints(new Point3[]{
            new Point3(cB.x, cB.y),
            new Point3(cB.x + cB.width, cB.y),
            new Point3(cB.x, cB.y + cB.height),
            new Point3(cB.x + cB.width, cB.y + cB.height),
            new Point3(px, py),
            new Point3(px + polyBounds.width, py),
            new Point3(px, py + polyBounds.height),
            new Point3(px + polyBounds.width, py + polyBounds.height)
        });
    }

    /**
     * Builds the outline path for shape types 13, 66, 67 and 68, rotates its points about the
     * shape centre and returns their bounds. Other types return the unrotated context bounds. In
     * both cases half the border width is added.
     */
    public static Rect3 getShapeOutline(ChartContext ctx) {
        Rect3 r3 = new Rect3(ctx.getBounds().x, ctx.getBounds().y, ctx.getBounds().width, ctx.getBounds().height);
        int type = ctx.shapeType;
        GraphicsPath shape;
        // Type 13 and the three listed types each have their own path builder. Any other type
        // leaves shape null, and the plain rectangle is used.
        if (type != 13) {
            switch (type) {
                case 66:
                    shape = ShapeVariant4.buildPath(ctx, r3, false);
                    break;
                case 67:
                    shape = ChartShape.buildPath(ctx, r3, false);
                    break;
                case 68:
                    shape = PathShape3.buildPath(ctx, r3, false);
                    break;
                default:
                    shape = null;
                    break;
            }
        } else {
            shape = PresetShape6.buildPath(ctx, r3, false);
        }
        // Rotation is applied to the outline's points rather than to the rectangle, so the result
        // fits the outline's real extent.
        if (shape != null) {
            Point3[] pp = shape.getPoints();
            Matrix2 tm = new Matrix2();
            Rect3 r4 = new Rect3(ctx.left, ctx.top, ctx.width, ctx.height);
            // When the current bounds have zero width or height, the original bounds give the
            // pivot instead. A degenerate box would otherwise put the pivot on one edge.
            if (ctx.getBounds().height == 0.0F || ctx.getBounds().width == 0.0F) {
                r4 = new Rect3(ctx.getOriginalBounds().x, ctx.getOriginalBounds().y, ctx.getOriginalBounds().width,
                        ctx.getOriginalBounds().height);
            }
            float cxx = r4.width / 2.0F + r4.x;
            float cyy = r4.height / 2.0F + r4.y;
            int mode = LayoutUtil.mode;
            // Moving to the centre, rotating, then moving back makes a rotation about (cxx, cyy).
            tm.translate(cxx, cyy);
            tm.rotate(ctx.rotation);
            tm.translate(-cxx, -cyy);
            tm.transformPoints(pp);
            // The rotated points' box replaces r3, so the inflate below applies to the rotated
            // extent.
            r3 = ChartRenderer.boundsOf(pp);
        }
        float lineWidth = ctx.border.width;
        r3.inflate(lineWidth / 2.0F, lineWidth / 2.0F);
        return r3;
    }

    /**
     * Recolours a paint to white or black while keeping each colour's alpha, as
     * applyColorInversion does. The `selected` flag picks white when true. Solid and gradient
     * paints are changed in place; a pattern brush is replaced by a new one; other paint types
     * come back as they were.
     */
    public static Paint2 adjustPaint(Paint2 paint, boolean selected) {
        if (paint instanceof ChartPainter) {
            ChartPainter solid = (ChartPainter) paint;
            // Example: a solid red at alpha 128 with selected=false becomes black at alpha 128.
            solid.color = applyColorInversion(solid.color, selected);
        } else if (paint instanceof GradientBrush) {
            GradientBrush gb = (GradientBrush) paint;
            Color2[] colors = convertColors(gb.getColors(), selected);
            // The converted array's first two entries become the start and end colours. An array
            // shorter than two leaves both as they were.
            if (colors != null && colors.length >= 2) {
                gb.startColor = colors[0];
                gb.endColor = colors[1];
            }
            RequestExecutor cb = gb.colorBlend;
            // Blend colours are stored in the executor's handler as a Color2 array. They are
            // converted in place and set back on the brush.
            if (cb != null) {
                cb.handler = convertColors((Color2[]) cb.handler, selected);
                gb.setColorBlend(cb);
            }
        } else if (paint instanceof PathGradientBrush) {
            PathGradientBrush pb = (PathGradientBrush) paint;
            // The centre colour is stored as a copy of the converted colour. Surround colours are
            // converted in place in their own array.
            pb.centerColor = applyColorInversion(pb.centerColor, selected).copy();
            pb.surroundColors = convertColors(pb.surroundColors, selected);
            RequestExecutor cb = pb.colorBlend;
            if (cb != null) {
                cb.handler = convertColors((Color2[]) cb.handler, selected);
                pb.colorBlend = cb;
            }
        } else if (paint instanceof PathGradientWrapper) {
            PathGradientWrapper tb = (PathGradientWrapper) paint;
            Color2 center = applyColorInversion(tb.gradient.centerColor, selected);
            PathGradientBrush gradient = tb.gradient;
            gradient.centerColor = center.copy();
            Color2[] colors = convertColors(tb.gradient.surroundColors, selected);
            PathGradientBrush gradient2 = tb.gradient;
            gradient2.surroundColors = colors;
            RequestExecutor cb = gradient2.colorBlend;
            if (cb != null) {
                cb.handler = convertColors((Color2[]) cb.handler, selected);
                tb.gradient.colorBlend = cb;
            }
        } else if (paint instanceof PatternBrush) {
            PatternBrush ph = (PatternBrush) paint;
            Color2 back = applyColorInversion(ph.backColor, selected);
            Color2 fore = applyColorInversion(ph.foreColor, selected);
            int style = ph.patternStyle;
            // A new brush is built with the same pattern style and the converted colours; the old
            // PatternBrush is not changed.
            paint = new PatternBrush(style, back, fore);
        }
        return paint;
    }

    /**
     * Builds the fill for a rectangle. An empty state gets a plain default ChartPainter. A
     * gradient cache gets a gradient brush shaped to the rectangle. Otherwise a solid brush from
     * state.settings is used.
     */
    public static Paint2 createPaint(CalcState state, Rect3 bounds) {
        if (state.isEmpty()) {
            return new ChartPainter(new Color2());
        }
        Paint2 basePaint;
        // The gradient brush is built against a rectangle path so that its geometry matches the
        // area being filled.
        if (state.cache != null) {
            TextMeasurer fill = state.getGradient();
            GraphicsPath path = new GraphicsPath();
            path.addRectangle(bounds);
            basePaint = fill.createBrush(path);
        } else {
            basePaint = new ChartPainter(state.settings);
        }
        // A dirty state is recoloured: white while unlocked, black while locked, each keeping
        // alpha.
        return state.dirty ? adjustPaint(basePaint, !state.locked) : basePaint;
    }

    /**
     * Like createPaint, but a solid fill is lightened or darkened per channel. A gradient fill
     * ignores factor and offset.
     */
    public static Paint2 createColorPaint(CalcState state, Rect3 bounds, float factor, float offset) {
        // 채널마다 offset을 더하고 0..255로 자른 뒤 factor를 곱한다
        if (state.isEmpty()) {
            return new ChartPainter(new Color2());
        }
        Paint2 basePaint;
        if (state.cache != null) {
            TextMeasurer fill = state.getGradient();
            GraphicsPath path = new GraphicsPath();
            path.addRectangle(bounds);
            basePaint = fill.createBrush(path);
        } else {
            // The offset is cut to an int before it is added to each channel.
            int delta = (int) offset;
            Color2 base = state.settings;
            // Example: base RGB (200,100,50), offset 80, factor 0.5. Red is clamped at 255 and
            // becomes 127, green becomes 90, blue becomes 65, and alpha is kept. Blue is read from
            // the low byte of argb.
            basePaint = new ChartPainter(Color2.fromArgb((int) (float) (base.getAlpha() & 0xff),
                    (int) (Math.max(0.0F, Math.min((base.getRed() & 0xff) + delta, 255.0F)) * factor),
                    (int) (Math.max(0.0F, Math.min((base.getGreen() & 0xff) + delta, 255.0F)) * factor),
                    (int) (Math.max(0.0F, Math.min(((byte) (base.argb & 0xff) & 0xff) + delta, 255.0F)) * factor)));
        }
        return state.dirty ? adjustPaint(basePaint, !state.locked) : basePaint;
    }

    /**
     * Overload taking a path; it delegates to createPaintForPath.
     */
    public static Paint2 createPaint(CalcState state, GraphicsPath path) {
        return createPaintForPath(state, path);
    }

    /**
     * Same as createPaint, except the gradient brush takes the caller's path directly.
     */
    public static Paint2 createPaintForPath(CalcState state, GraphicsPath path) {
        Paint2 paint;
        if (state.isEmpty()) {
            paint = new ChartPainter(new Color2());
        } else {
            Paint2 basePaint;
            if (state.cache != null) {
                basePaint = state.getGradient().createBrush(path);
            } else {
                basePaint = new ChartPainter(state.settings);
            }
            paint = state.dirty ? adjustPaint(basePaint, !state.locked) : basePaint;
        }
        return paint;
    }

    /**
     * Returns the box covering a line's two end points, the width of any arrowheads, and cap tips,
     * rotated about the shape centre when needed. The steps follow getConnectorBounds but measure
     * from ctx.left/top and ctx.getBounds() instead of a built path.
     */
    public static Rect3 getLineEndpoints(ChartContext ctx) {
        // 선 끝점과 화살표 머리를 포함하는 경계
        BorderStyle bs = ctx.border;
        ArrayList poly = new ArrayList<>();
        int direction = ctx.lineDirection;
        Point3 secondPoint;
        // Directions 1 and 4 seed the top-left and bottom-right corners; other values seed
        // bottom-left and top-right.
        if (direction != 1 && direction != 4) {
            Rect3 box = ctx.getBounds();
            ListUtil.add(new Point3(ctx.left, box.y + box.height), poly);
            Rect3 box2 = ctx.getBounds();
            secondPoint = new Point3(box2.x + box2.width, ctx.top);
        } else {
            ListUtil.add(new Point3(ctx.left, ctx.top), poly);
            Rect3 box = ctx.getBounds();
            Rect3 box2 = ctx.getBounds();
            secondPoint = new Point3(box.x + box.width, box2.y + box2.height);
        }
        ListUtil.add(secondPoint, poly);
        // The arrow and width points are added only when the border is not empty.
        if (!bs.isEmpty()) {
            float bsWidth = bs.width;
            BorderStyle startStyle = ctx.border;
            int startType = startStyle.startArrow;
            float arrWMain;
            float arrHMain;
            // A border of width 1 or less with a start arrow takes fixed sizes from
            // computeArrowSize. Thicker borders scale with the border width.
            if (startType != 0 && bsWidth <= 1.0F) {
                float[] dims = {0.0F};
                float[] dims2 = {0.0F};
                computeArrowSize(startType, startStyle.startArrowWidth, startStyle.startArrowLength, startStyle, dims, dims2);
                arrWMain = dims[0];
                arrHMain = dims2[0];
            } else {
                // Length indexes 0, 1 and 2 give 3, 4 and 6 times the border width; width indexes
                // give 2.5, 4 and 6 times. Other indexes give 0. Example: width 2, length index 1,
                // width index 0, type 5 gives a length of 8+4=12 and a width of 5+4=9.
                int lengthIndex = bs.startArrowLength;
                if (lengthIndex == 0) {
                    arrHMain = 3.0F * bsWidth;
                } else if (lengthIndex == 1) {
                    arrHMain = bsWidth * 4.0F;
                } else if (lengthIndex == 2) {
                    arrHMain = bsWidth * 6.0F;
                } else {
                    arrHMain = 0.0F;
                }
                int widthIndex = bs.startArrowWidth;
                if (widthIndex == 0) {
                    arrWMain = 2.5F * bsWidth;
                } else if (widthIndex == 1) {
                    arrWMain = bsWidth * 4.0F;
                } else if (widthIndex == 2) {
                    arrWMain = bsWidth * 6.0F;
                } else {
                    arrWMain = 0.0F;
                }
                if (bs.startArrow == 5) {
                    float extra = 2.0F * bsWidth;
                    arrWMain += extra;
                    arrHMain += extra;
                }
            }
            double pow = Math.pow(ctx.width, 2.0);
            double dist = MathUtil.distance(ctx.height, 2.0, pow);
            int startCapType = bs.startArrow;
            double dx;
            double dy;
            // Arrow types 2 and 5 pull the start point inward by the arrow length, split along the
            // diagonal. Other types keep it on the corner.
            if (startCapType != 2 && startCapType != 5) {
                dx = 0.0;
                dy = 0.0;
            } else {
                dx = ctx.width * arrHMain / dist;
                dy = ctx.height * arrHMain / dist;
            }
            // x is on the left for directions 1 and 2, and y is at the top for 1 and 4.
            int dir1 = ctx.lineDirection;
            double startX;
            if (dir1 != 1 && dir1 != 2) {
                Rect3 box = ctx.getBounds();
                startX = box.x + box.width - dx;
            } else {
                startX = ctx.left + dx;
            }
            int dir2 = ctx.lineDirection;
            double startY;
            if (dir2 != 1 && dir2 != 4) {
                Rect3 box = ctx.getBounds();
                startY = box.y + box.height - dy;
            } else {
                startY = ctx.top + dy;
            }
            // The anchor is the start corner and the far point is the opposite corner; together
            // they set the base line the width points cross. Unlisted directions act like 1.
            int dir3 = ctx.lineDirection;
            double anchorX;
            double anchorY;
            double farX;
            double farY;
            if (dir3 == 1) {
                Rect3 box = ctx.getBounds();
                anchorX = box.x;
                anchorY = box.y;
                farX = box.x + box.width;
                farY = box.y + box.height;
            } else if (dir3 == 2) {
                Rect3 box = ctx.getBounds();
                anchorX = box.x;
                anchorY = box.y + box.height;
                farX = box.x + box.width;
                farY = box.y;
            } else if (dir3 == 3) {
                Rect3 box = ctx.getBounds();
                anchorX = box.x + box.width;
                anchorY = box.y + box.height;
                farX = box.x;
                farY = box.y;
            } else if (dir3 == 4) {
                Rect3 box = ctx.getBounds();
                anchorX = box.x + box.width;
                anchorY = box.y;
                farX = box.x;
                farY = box.y + box.height;
            } else {
                Rect3 box = ctx.getBounds();
                anchorX = box.x;
                anchorY = box.y;
                farX = box.x + box.width;
                farY = box.y + box.height;
            }
            // Special shape types use a horizontal line along the top edge, starting one arrow
            // length in from the left.
            if (isSpecialShape(ctx)) {
                float left = ctx.left;
                float top = ctx.top;
                anchorY = top;
                anchorX = left;
                startY = top;
                Rect3 box = ctx.getBounds();
                float right = box.x + box.width;
                startX = left + arrHMain;
                farX = right;
                farY = ctx.top;
            }
            // Without a start arrow the width points hug the plain corner at the border width.
            double lineWidth = arrWMain;
            if (bs.startArrow == 0) {
                lineWidth = bsWidth;
                startX = anchorX;
                startY = anchorY;
            }
            // Adds the two points half the width to each side of the start point, across the base
            // line.
            ListUtil.addAll(poly, computePerpendicularPoints(anchorX, anchorY, startX, startY, lineWidth, farX, farY));
            int startCap = bs.startArrow;
            // Start types 3 and 4 add a tip half an arrow length past the corner.
            if (startCap == 3 || startCap == 4) {
                double half = arrHMain / 2.0F;
                double oX = ctx.width * half / dist;
                double oY = ctx.height * half / dist;
                int tipDirX = ctx.lineDirection;
                double tipX;
                if (tipDirX != 1 && tipDirX != 2) {
                    Rect3 box = ctx.getBounds();
                    tipX = box.x + box.width + oX;
                } else {
                    tipX = ctx.left - oX;
                }
                int tipDirY = ctx.lineDirection;
                double tipY;
                if (tipDirY != 1 && tipDirY != 4) {
                    Rect3 box = ctx.getBounds();
                    tipY = box.y + box.height + oY;
                } else {
                    tipY = ctx.top - oY;
                }
                ListUtil.add(new Point3((float) tipX, (float) tipY), poly);
            }
            BorderStyle endStyle = ctx.border;
            int endType = endStyle.endArrow;
            float arrWMain2;
            float arrHMain2;
            // The end-arrow sizes follow the same thin-line and multiple rules as the start.
            if (endType != 0 && bsWidth <= 1.0F) {
                float[] dims = {0.0F};
                float[] dims2 = {0.0F};
                computeArrowSize(endType, endStyle.endArrowWidth, endStyle.endArrowLength, endStyle, dims, dims2);
                arrWMain2 = dims[0];
                arrHMain2 = dims2[0];
            } else {
                int lengthIndex = bs.endArrowLength;
                if (lengthIndex == 0) {
                    arrHMain2 = 3.0F * bsWidth;
                } else if (lengthIndex == 1) {
                    arrHMain2 = bsWidth * 4.0F;
                } else if (lengthIndex == 2) {
                    arrHMain2 = bsWidth * 6.0F;
                } else {
                    arrHMain2 = 0.0F;
                }
                int widthIndex = bs.endArrowWidth;
                if (widthIndex == 0) {
                    arrWMain2 = bsWidth * 2.5F;
                } else if (widthIndex == 1) {
                    arrWMain2 = bsWidth * 4.0F;
                } else if (widthIndex == 2) {
                    arrWMain2 = bsWidth * 6.0F;
                } else {
                    arrWMain2 = 0.0F;
                }
                if (bs.endArrow == 5) {
                    float extra = 2.0F * bsWidth;
                    arrHMain2 += extra;
                    arrWMain2 += extra;
                }
            }
            double pow2 = Math.pow(ctx.width, 2.0);
            double dist2 = MathUtil.distance(ctx.height, 2.0, pow2);
            int endCapType = bs.endArrow;
            double oX2;
            double oY2;
            if (endCapType != 2 && endCapType != 5) {
                oX2 = 0.0;
                oY2 = 0.0;
            } else {
                oX2 = ctx.width * arrHMain2 / dist2;
                oY2 = ctx.height * arrHMain2 / dist2;
            }
            // x is on the left for directions 3 and 4, and y is at the top for 3 and 2; this is
            // the corner opposite the start.
            int dir4 = ctx.lineDirection;
            double endX;
            if (dir4 != 3 && dir4 != 4) {
                Rect3 box = ctx.getBounds();
                endX = box.x + box.width - oX2;
            } else {
                endX = ctx.left + oX2;
            }
            int dir5 = ctx.lineDirection;
            double endY;
            if (dir5 != 3 && dir5 != 2) {
                Rect3 box = ctx.getBounds();
                endY = box.y + box.height - oY2;
            } else {
                endY = ctx.top + oY2;
            }
            // The end anchor is the end corner and the far point is the start corner. Direction 3
            // and unlisted values use top-left as the end.
            int dir6 = ctx.lineDirection;
            double endAnchorX;
            double endAnchorY;
            double endFarX;
            double endFarY;
            if (dir6 == 1) {
                Rect3 box = ctx.getBounds();
                endAnchorX = box.x + box.width;
                endAnchorY = box.y + box.height;
                endFarX = ctx.left;
                endFarY = ctx.top;
            } else if (dir6 == 2) {
                Rect3 box = ctx.getBounds();
                endAnchorX = box.x + box.width;
                endAnchorY = ctx.top;
                endFarX = ctx.left;
                endFarY = box.y + box.height;
            } else if (dir6 == 4) {
                Rect3 box = ctx.getBounds();
                endAnchorX = ctx.left;
                endAnchorY = box.y + box.height;
                endFarX = box.x + box.width;
                endFarY = ctx.top;
            } else {
                Rect3 box = ctx.getBounds();
                endAnchorX = ctx.left;
                endAnchorY = ctx.top;
                endFarX = box.x + box.width;
                endFarY = box.y + box.height;
            }
            // For special shapes, a first adjust value within 200 of 100000 gives a vertical end
            // on the right edge, lifted by the arrow length. Other values give a horizontal end
            // along the bottom, pulled left by the arrow length. The far point is the bottom-right
            // corner in both cases.
            if (isSpecialShape(ctx)) {
                ValueList adjust = ctx.adjustValues;
                long adj0;
                if (adjust != null) {
                    adj0 = Numbers.toLong(adjust.values.get(0));
                } else {
                    adj0 = 0L;
                }
                float endYValue;
                Rect3 box = ctx.getBounds();
                if (99800L <= adj0 && adj0 <= 100200L) {
                    endAnchorX = box.x + box.width;
                    endAnchorY = ctx.top;
                    endX = box.x + box.width;
                    endYValue = box.y + box.height - arrHMain2;
                } else {
                    endAnchorX = ctx.left;
                    endAnchorY = box.y + box.height;
                    endX = box.x + box.width - arrHMain2;
                    endYValue = box.y + box.height;
                }
                endY = endYValue;
                endFarX = box.x + box.width;
                endFarY = box.y + box.height;
            }
            double endLineWidth = arrWMain2;
            computePerpendicularPoints(endAnchorX, endAnchorY, endX, endY, endLineWidth, endFarX, endFarY);
            // Without an end arrow the end point returns to the anchor at the border width.
            if (bs.endArrow == 0) {
                endLineWidth = bsWidth;
                endX = endAnchorX;
                endY = endAnchorY;
            }
            ListUtil.addAll(poly, computePerpendicularPoints(endAnchorX, endAnchorY, endX, endY, endLineWidth, endFarX, endFarY));
            // Only end types 3 and 4 add a tip here, and only type 4 adds the cross points.
            int endCap = bs.endArrow;
            if (endCap == 3 || endCap == 4) {
                double half = arrHMain2 / 2.0F;
                double tX = ctx.width * half / dist2;
                double tY = ctx.height * half / dist2;
                int tipDirX = ctx.lineDirection;
                double tipX;
                if (tipDirX != 3 && tipDirX != 4) {
                    Rect3 box = ctx.getBounds();
                    tipX = box.x + box.width + tX;
                } else {
                    tipX = ctx.left - tX;
                }
                int tipDirY = ctx.lineDirection;
                double tipY;
                if (tipDirY != 3 && tipDirY != 2) {
                    Rect3 box = ctx.getBounds();
                    tipY = box.y + box.height + tY;
                } else {
                    tipY = ctx.top - tY;
                }
                ListUtil.add(new Point3((float) tipX, (float) tipY), poly);
                if (endCap == 4) {
                    float crossY = (float) endAnchorY;
                    ListUtil.add(new Point3((float) (endAnchorX - half), crossY), poly);
                    ListUtil.add(new Point3((float) (half + endAnchorX), crossY), poly);
                    float crossX = (float) endAnchorX;
                    double halfWidth = arrWMain2 / 2.0F;
                    ListUtil.add(new Point3(crossX, (float) (endAnchorY - halfWidth)), poly);
                    ListUtil.add(new Point3(crossX, (float) (endAnchorY + halfWidth)), poly);
                }
            }
        }
        // Null entries are dropped so that the array holds only real points before rotation and
        // bounding.
        Point3[] pointsArr = removeNullPoints(poly);
        // Points are rotated about the bounds centre unless the context says rotation was already
        // applied, the rotation is 0, or the shape is a special type.
        if (!ctx.rotationApplied && ctx.rotation != 0 && !isSpecialShape(ctx)) {
            Matrix2 tm = new Matrix2();
            float cx = ctx.getBounds().width / 2.0F + ctx.getBounds().x;
            float cy = ctx.getBounds().height / 2.0F + ctx.getBounds().y;
            float angle = ctx.rotation;
            tm.transform.rotateAt(angle, cx, cy);
            tm.transformPoints(pointsArr);
        }
        return getBoundsOfPoints(pointsArr);
    }

    /**
     * Returns the shape rectangle grown to reach an arrow point held in adjust entries 0 and 1 as
     * fractions of 100000, measured from the centre. A left or top overhang moves the origin only
     * when requested or while editing in high quality.
     */
    public static Rect3 getBorderRect(ChartContext ctx, boolean includeOffset) {
        ValueList adjust = ctx.adjustValues;
        float headW;
        float headH;
        float xEnd;
        float yEnd;
        // headW and headH are the distance from the left or top edge to the point's far side,
        // counting the offset's size in either direction. xEnd and yEnd are the point's signed
        // position from the left and top edges.
        if (adjust != null) {
            float w = ctx.width;
            headW = Math.abs(Numbers.toFloat(adjust.values.get(0)) / 100000.0F * w) + w / 2.0F;
            float h = ctx.height;
            headH = Math.abs(Numbers.toFloat(ctx.adjustValues.values.get(1)) / 100000.0F * h) + h / 2.0F;
            float w2 = ctx.width;
            xEnd = Numbers.toFloat(ctx.adjustValues.values.get(0)) / 100000.0F * w2 + w2 / 2.0F;
            float h2 = ctx.height;
            yEnd = Numbers.toFloat(ctx.adjustValues.values.get(1)) / 100000.0F * h2 + h2 / 2.0F;
        } else {
            // Fallback fractions used when there is no adjust list.
            float w = ctx.width;
            headW = Math.abs(w * -0.20473F) + w / 2.0F;
            float h = ctx.height;
            headH = Math.abs(h * 0.61957F) + h / 2.0F;
            float w2 = ctx.width;
            xEnd = w2 * -0.20473F + w2 / 2.0F;
            float h2 = ctx.height;
            yEnd = h2 * 0.61957F + h2 / 2.0F;
        }
        Rect3 border = new Rect3();
        float w = ctx.width;
        // Each side takes the point's reach when that reach exceeds the shape size, and the bounds
        // size otherwise. Example with defaults at 120×80: headW≈84.6 keeps the width, and
        // headH≈89.6 replaces the height.
        if (headW > w && headH > ctx.height) {
            border = new Rect3(ctx.left, ctx.top, headW, headH);
        } else if (headW > w && headH <= ctx.height) {
            border = new Rect3(ctx.left, ctx.top, headW, ctx.getBounds().height);
        } else if (headW <= w && headH > ctx.height) {
            border = new Rect3(ctx.left, ctx.top, ctx.getBounds().width, headH);
        } else if (headW <= w && headH <= ctx.height) {
            // If either value is NaN, none of the four branches match and the default Rect3 is
            // kept.
            border = new Rect3(ctx.left, ctx.top, ctx.getBounds().width, ctx.getBounds().height);
        }
        // A point left of the shape (xEnd < 0) moves x left by that amount, but only when
        // includeOffset is set or the context is high quality with its owner editing. The width is
        // not grown by this shift.
        if (xEnd < 0.0F && (includeOffset || ctx.highQuality && ctx.owner.isEditing())) {
            border.x += xEnd;
        }
        if (yEnd < 0.0F && (includeOffset || ctx.highQuality && ctx.owner.isEditing())) {
            border.y += yEnd;
        }
        float lineWidth = ctx.border.width;
        border.inflate(lineWidth / 2.0F, lineWidth / 2.0F);
        return border;
    }

    /**
     * Returns the smallest box around the points, with width and height rounded up to whole units
     * and at least 1.
     */
    public static Rect3 getBoundsOfPoints(Point3[] pts) {
        // 빈 점은 건너뛰고 모든 점을 감싸는 직사각형을 구한다
        float minY;
        float minX;
        float maxX;
        float maxY;
        // The first point seeds the box even if it equals Point3.empty(). An empty array gives a
        // box at (0,0) of size 1×1.
        if (pts.length > 0) {
            Point3 first = pts[0];
            minX = first.x;
            minY = first.y;
            maxX = minX;
            maxY = minY;
        } else {
            minY = 0.0F;
            maxY = 0.0F;
            minX = 0.0F;
            maxX = 0.0F;
        }
        for (int i = 1; i < pts.length; i++) {
            Point3 pt = pts[i];
            // Points equal to Point3.empty() after the first are skipped.
            if (!Point3.areEqual(pt, Point3.empty())) {
                float px = pt.x;
                if (px < minX) {
                    minX = px;
                }
                if (px > maxX) {
                    maxX = px;
                }
                float py = pt.y;
                if (py < minY) {
                    minY = py;
                }
                if (py > maxY) {
                    maxY = py;
                }
            }
        }
        // The small epsilon stops a whole-number span, or one a hair above it from float error,
        // from rounding up. Example: a span of 5.0 gives 5 and a span of 5.3 gives 6. A zero span
        // becomes 1.
        float w = (float) Math.ceil(maxX - minX - 1e-05);
        float width = w == 0.0F ? 1.0F : w;
        float h = (float) Math.ceil(maxY - minY - 1e-05);
        float height = h != 0.0F ? h : 1.0F;
        return new Rect3(minX, minY, width, height);
    }

    /**
     * Returns the arrowhead size for one end as (width, length). isHeadSide selects the
     * start-arrow fields, otherwise the end-arrow fields.
     */
    public static SizeF2 getArrowSizes(BorderStyle border, boolean isHeadSide) {
        int arrType;
        int arrW;
        int arrH;
        if (isHeadSide) {
            arrType = border.startArrow;
            arrW = border.startArrowWidth;
            arrH = border.startArrowLength;
        } else {
            arrType = border.endArrow;
            arrW = border.endArrowWidth;
            arrH = border.endArrowLength;
        }
        float width = border.width;
        float headW = 0.0F;
        float headH;
        // A border of width 1 or less with an arrow uses the fixed table. Otherwise sizes scale
        // with the border width.
        if (arrType != 0 && width <= 1.0F) {
            float[] dims = {0.0F};
            float[] dims2 = {0.0F};
            computeArrowSize(arrType, arrW, arrH, border, dims, dims2);
            headW = dims[0];
            headH = dims2[0];
        } else {
            // Length indexes 0, 1 and 2 give 3, 4 and 6 times the width, and any other gives 0.
            // The width index gives 2.5, 4 and 6 times; any other leaves it at 0.
            if (arrH == 0) {
                headH = 3.0F * width;
            } else if (arrH == 1) {
                headH = width * 4.0F;
            } else if (arrH == 2) {
                headH = width * 6.0F;
            } else {
                headH = 0.0F;
            }
            if (arrW == 0) {
                headW = width * 2.5F;
            } else if (arrW == 1) {
                headW = width * 4.0F;
            } else if (arrW == 2) {
                headW = width * 6.0F;
            }
            // Type 5 adds twice the border width to both. Example: border 3, indexes 0 and 0, type
            // 5 gives a width of 7.5+6=13.5 and a length of 9+6=15.
            if (arrType == 5) {
                float extra = width * 2.0F;
                headW += extra;
                headH = extra + headH;
            }
        }
        return new SizeF2(headW, headH);
    }

    /**
     * Returns the size the text needs. Orientation 3 uses a per-character vertical layout.
     * Run-based or distributed text runs a TextLayout. Other text is measured as one string and
     * turned into the rotated box it occupies. Canvas state is saved at the start and restored at
     * the end.
     */
    public static SizeF2 measureText(AbstractCanvas graphics, ChartContext ctx, Rect3 bounds, String text, int orientation,
            Font font, int hAlign, int vAlign) {
        // Paired with the restore at the end, so that no state change made while measuring reaches
        // the caller.
        graphics.save();
        SizeF2 result = SizeF2.empty();
        if (orientation == 3) {
            // 세로 쓰기: 글자를 위에서 아래로 쌓고 넘치면 다음 열로 넘긴다
            float maxLength = bounds.height;
            // The measured size of "H", rounded up, is used as one fixed cell. Each vertical
            // character advances by its height and each column by its width.
            SizeF2 fs = graphics.measureString("H", font);
            fs.width = (int) Math.ceil(fs.width);
            fs.height = (int) Math.ceil(fs.height);
            IntPair p;
            // Null or empty text measures as 0×0.
            if (text != null && text.length() != 0) {
                float columns = fs.width;
                float longest = fs.height;
                // Whitespace runs split the text into words, so that a word that does not fit in
                // the rest of a column can start a new one.
                RegexPattern spacePattern = new RegexPattern("(\\s){1,}", 32);
                MatchList spaceMatches = new MatchList();
                int sl = text.length();
                int sbeg = 0;
                // Collects every whitespace run in order. The loop stops when none is left or when
                // a match would not move the search forward.
                while (sbeg < sl) {
                    RegexMatcher m2 = new RegexMatcher(spacePattern, text);
                    if (!m2.find(sbeg)) {
                        break;
                    }
                    MatchItem mi16 = new MatchItem(m2);
                    spaceMatches.items.add(mi16);
                    sbeg = m2.end();
                    if (sbeg == m2.start()) {
                        break;
                    }
                }
                int wrapped;
                float wrappedLength;
                // columns starts at one cell width, and longest starts at one cell height, so
                // non-empty text spans at least one column.
                if (spaceMatches.count() > 0) {
                    wrapped = 0;
                    wrappedLength = 0.0F;
                    float column = 0.0F;
                    for (int m = 0; m < spaceMatches.count(); m++) {
                        String word;
                        if (m == 0) {
                            if (spaceMatches.get(m).index() == 0) {
                                word = "";
                            } else {
                                word = text.substring(0, spaceMatches.get(m).index());
                            }
                        } else {
                            MatchItem prev = spaceMatches.get(m - 1);
                            word = text.substring(prev.length() + prev.index(), spaceMatches.get(m).index());
                        }
                        // Before a word, if the column is non-empty and the whole word would pass
                        // maxLength, a new column starts so the word is not split. A word longer
                        // than a full column still wraps letter by letter below.
                        if (column != 0.0F && fs.height * word.length() + column > maxLength) {
                            columns += fs.width;
                            column = 0.0F;
                        }
                        int ci = 0;
                        // Each character advances by the fixed cell height fs.height whatever its
                        // own measured size.
                        while (ci < word.length()) {
                            graphics.measureString(word.substring(ci, ci + 1), font);
                            float next = fs.height + column;
                            // Requiring a non-empty column keeps at least one character per
                            // column, so a cell taller than maxLength cannot loop forever.
                            if (next > maxLength && column != 0.0F) {
                                columns += fs.width;
                                // Stepping ci back makes the same character be placed again at the
                                // top of the new column.
                                ci--;
                                next = 0.0F;
                                wrapped = 1;
                            } else {
                                column = wrappedLength;
                            }
                            ci++;
                            wrappedLength = column;
                            column = next;
                        }
                        // longest tracks the tallest column reached at the end of each word.
                        if (column > longest) {
                            longest = column;
                        }
                        // A whitespace run holding a newline fills cells up to the newline, forces
                        // a new column, then continues with the characters after it. A run without
                        // a newline takes one cell per character. If whitespace overflows, a new
                        // column starts and the rest of that run is dropped.
                        MatchItem space = spaceMatches.get(m);
                        int newLineP = space.value().indexOf("\n");
                        spaceScan:
                        {
                            if (newLineP >= 0) {
                                int k = 0;
                                while (k < newLineP) {
                                    float next = fs.height + column;
                                    if (next > maxLength && column != 0.0F) {
                                        columns += fs.width;
                                        break;
                                    }
                                    k++;
                                    column = next;
                                }
                                columns += fs.width;
                                newLineP++;
                                column = 0.0F;
                                afterNewLine:
                                {
                                    while (newLineP < space.length()) {
                                        float next = fs.height + column;
                                        if (next > maxLength && column != 0.0F) {
                                            break afterNewLine;
                                        }
                                        newLineP++;
                                        column = next;
                                    }
                                    break spaceScan;
                                }
                            } else {
                                int k = 0;
                                while (true) {
                                    if (k >= space.length()) {
                                        break spaceScan;
                                    }
                                    float next = fs.height + column;
                                    if (next > maxLength && column != 0.0F) {
                                        break;
                                    }
                                    k++;
                                    column = next;
                                }
                            }
                            columns += fs.width;
                            column = 0.0F;
                        }
                        // After the last whitespace run, the text that follows it is laid out with
                        // the same word and character rules.
                        if (m == spaceMatches.count() - 1) {
                            MatchItem last = spaceMatches.get(m);
                            String spaceLine = text.substring(last.length() + last.index(), text.length());
                            if (column != 0.0F && fs.height * spaceLine.length() + column > maxLength) {
                                columns += fs.width;
                                column = 0.0F;
                            }
                            int roo = 0;
                            while (roo < spaceLine.length()) {
                                graphics.measureString(spaceLine.substring(roo, roo + 1), font);
                                float next = fs.height + column;
                                if (next > maxLength && column != 0.0F) {
                                    columns += fs.width;
                                    roo--;
                                    next = 0.0F;
                                    wrapped = 1;
                                } else {
                                    column = wrappedLength;
                                }
                                roo++;
                                wrappedLength = column;
                                column = next;
                            }
                            if (column > longest) {
                                longest = column;
                                column = longest;
                            }
                        }
                    }
                } else {
                    // With no whitespace, the text is placed one character after another, starting
                    // a new column on overflow.
                    float column = 0.0F;
                    wrappedLength = 0.0F;
                    wrapped = 0;
                    for (int ci = 0; ci < text.length(); ci++) {
                        graphics.measureString(text.substring(ci, ci + 1), font);
                        float next = fs.height + column;
                        if (next > maxLength && column != 0.0F) {
                            columns += fs.width;
                            ci--;
                            wrappedLength = column;
                            column = 0.0F;
                            wrapped = 1;
                        } else {
                            column = next;
                        }
                    }
                    if (column > longest) {
                        longest = column;
                    }
                }
                // After any wrap, the height reported is the length of the last full column.
                // Otherwise it is the tallest column. Example: cells 10×10, maxLength 30, "abcde"
                // fills a, b and c, wraps d and e, and measures 20 × 30.
                float finalLength = wrapped != 0 ? wrappedLength : longest;
                // Adding 0.5 before the int cast rounds to the nearest whole unit.
                p = new IntPair((int) (columns + 0.5F), (int) (finalLength + 0.5F));
            } else {
                p = new IntPair(0, 0);
            }
            result.width = p.first;
            int measuredHeight = p.second;
            result.height = measuredHeight;
        } else {
            // This branch runs when the context has runs, or when hAlign asks for distributed (3)
            // or justified (6) text. Measuring then goes through a TextLayout.
            int runCount = ctx.runs.size();
            int rotation = 90;
            if (runCount > 0 || hAlign == 3 || hAlign == 6) {
                ScanState st = new ScanState();
                st.hAlign = mapAlignment(ctx.hAlign);
                st.vAlign = mapAlignment(ctx.vAlign);
                int ha = ctx.hAlign;
                st.distributed = ha == 3;
                st.justified = ha == 6;
                ArrayList tmps = ctx.runs;
                int cbe;
                // With no runs but distributed or justified alignment, one temporary CellStyle3 is
                // made from the context text. cbe marks it so that it is removed after layout.
                if (tmps.size() == 0) {
                    int ha2 = ctx.hAlign;
                    if (ha2 == 3 || ha2 == 6) {
                        CellStyle3 cs = new CellStyle3(ctx.text, ctx.font, ctx.textColor, ctx.textStyle, 2, ha2);
                        cs.textFill = ctx.textFill;
                        tmps.clear();
                        ListUtil.add(cs, tmps);
                        cbe = 1;
                    } else {
                        cbe = 0;
                    }
                } else {
                    cbe = 0;
                }
                // Orientation 0 lays out rotated −90°, orientation 1 keeps 90°, and other values
                // use 0°. The layout rectangle is rotated the opposite way.
                int ori = ctx.orientation;
                if (ori != 0) {
                    if (ori != 1) {
                        rotation = 0;
                    }
                } else {
                    rotation = -90;
                }
                Rect3 rotCr = ChartRenderer.rotateRect(-rotation, bounds, bounds);
                Font ctxFont = ctx.font;
                String ctxText = ctx.text;
                int mode = LayoutUtil.mode;
                boolean special = FontTypes.isSpecialText(ctxText);
                TextLayout tlc1 = new TextLayout(rotCr, st, tmps, ctxFont, special);
                LayoutState2 lst = ctx.document.getLayoutState();
                int horizontalMode;
                // The horizontal mode comes from bits 0xc00 when flag 64 is set: 1024 gives 0,
                // 2048 gives 1, and anything else, or a clear flag, gives 2. The vertical mode
                // below uses bits 0x3000 under flag 32 in the same way.
                if (lst.hasFlag(64)) {
                    int bits = lst.flags & 0xc00;
                    if (bits == 1024) {
                        horizontalMode = 0;
                    } else if (bits == 2048) {
                        horizontalMode = 1;
                    } else {
                        horizontalMode = 2;
                    }
                } else {
                    horizontalMode = 2;
                }
                tlc1.horizontalMode = horizontalMode;
                LayoutState2 lst2 = ctx.document.getLayoutState();
                int verticalMode = 0;
                if (lst2.hasFlag(32)) {
                    int bits = lst2.flags & 0x3000;
                    if (bits != 4096) {
                        if (bits == 8192) {
                            verticalMode = 1;
                        } else {
                            verticalMode = 2;
                        }
                    }
                } else {
                    verticalMode = 2;
                }
                tlc1.verticalMode = verticalMode;
                tlc1.wordWrap = ctx.wordWrap;
                // The size of the laid-out rectangle is the measured result.
                Rect3 rct2c = tlc1.layout(graphics, ctx.highQuality);
                // The temporary run is cleared here, so ctx.runs is empty again as it was on
                // entry.
                if (cbe != 0) {
                    tmps.clear();
                }
                result = rct2c.getSize();
            } else if (text != null && !"".equals(text) && !text.equals("\n")) {
                int baseAngle = 0;
                if (orientation != 0) {
                    if (orientation == 1) {
                        baseAngle = 90;
                    }
                } else {
                    baseAngle = -90;
                }
                // The text angle is the orientation's base angle minus the context's text
                // rotation.
                int angle = baseAngle - (int) ctx.textRotation;
                SizeF2 box = new SizeF2(bounds.width, bounds.height);
                // Only an angle of exactly 90 swaps the layout box's width and height before
                // measuring.
                if (angle == 90) {
                    box = new SizeF2(box.height, box.width);
                }
                TextOptions to = new TextOptions();
                to.alignment = mapAlignment(hAlign);
                to.lineAlignment = mapAlignment(vAlign);
                // The string is measured inside the box with the mapped alignments, and the
                // measured size is rounded up.
                SizeF2 cand = graphics.measureString(text, font, box, to);
                double candWidth = cand.width;
                int mode = LayoutUtil.mode;
                int hi2 = (int) Math.ceil(candWidth);
                int hi3 = (int) Math.ceil(cand.height);
                double rad = angle * 3.141592653589793 / 180.0;
                double w = (float) hi2;
                double cosPart = Math.abs(Math.cos(rad)) * w;
                double h = (float) hi3;
                // The rotated box is width = |cos|·w + |sin|·h and height = |sin|·w + |cos|·h,
                // rounded. Example: a 40×10 string at −90° gives 10 × 40.
                int rotatedWidth = (int) (Math.abs(Math.sin(rad)) * h + cosPart + 0.5);
                double sinPart = Math.abs(Math.sin(rad)) * w;
                int rotatedHeight = (int) (Math.abs(Math.cos(rad)) * h + sinPart + 0.5);
                result.width = rotatedWidth;
                result.height = rotatedHeight;
            }
        }
        // Restores the canvas state saved at the start.
        graphics.restore();
        return result;
    }

    /**
     * Fills width[0] and height[0] with fixed arrowhead sizes picked by border weight, arrow type
     * and size index. Types 1 to 4 get the smaller values and other types the larger ones.
     */
    public static void computeArrowSize(int refType, int arrW, int arrH, BorderStyle border, float[] width, float[] height) {
        // Borders of width 1 or less use this table. Example: type 2 with width index 1 gives 7,
        // and type 5 gives 9.
        if (border.width <= 1.0F) {
            if (arrW == 0) {
                if (refType == 1 || refType == 2 || refType == 3 || refType == 4) {
                    width[0] = 4.5F;
                } else {
                    width[0] = 6.5F;
                }
            } else if (arrW == 1) {
                width[0] = (refType == 1 || refType == 2 || refType == 3 || refType == 4) ? 7.0F : 9.0F;
            } else {
                width[0] = (refType == 1 || refType == 2 || refType == 3 || refType == 4) ? 12.5F : 13.5F;
            }

            // The length index works the same way, except that index 2 and above give 12.5 for
            // every type.
            if (arrH == 0) {
                if (refType == 1 || refType == 2 || refType == 3 || refType == 4) {
                    height[0] = 4.5F;
                } else {
                    height[0] = 6.0F;
                }
            } else if (arrH == 1) {
                height[0] = (refType == 1 || refType == 2 || refType == 3 || refType == 4) ? 7.0F : 8.5F;
            } else {
                height[0] = 12.5F;
            }
            return;
        }

        // Thicker borders use this second table. Example: type 2 with width index 0 gives 4, and
        // type 5 gives 10.
        if (arrW == 0) {
            if (refType == 1 || refType == 2 || refType == 3 || refType == 4) {
                width[0] = 4.0F;
            } else {
                width[0] = 10.0F;
            }
        } else if (arrW == 1) {
            width[0] = (refType == 1 || refType == 2 || refType == 3 || refType == 4) ? 8.0F : 14.0F;
        } else {
            width[0] = (refType == 1 || refType == 2 || refType == 3 || refType == 4) ? 16.0F : 20.0F;
        }

        if (arrH == 0) {
            if (refType == 1 || refType == 2 || refType == 3 || refType == 4) {
                height[0] = 4.0F;
            } else {
                height[0] = 10.0F;
            }
        } else if (arrH == 1) {
            height[0] = (refType == 1 || refType == 2 || refType == 3 || refType == 4) ? 8.0F : 14.0F;
        } else {
            height[0] = (refType == 1 || refType == 2 || refType == 3 || refType == 4) ? 16.0F : 20.0F;
        }
    }

    /**
     * Places one segment (a word or a whitespace run) of vertical text into the shared TextRun
     * list, one character per cell. On overflow it starts a new column, moving a split word whole
     * when the segment follows a space. `alignment` is the column direction, where 2 goes right to
     * left. `baseline` is the paragraph alignment, where 1 and 8 shift a new column down.
     */
    public static void layoutWordsOnLine(AbstractCanvas graphics, String lines, Font font, boolean drawMode, float top,
            float maxLength, SizeF2 fs, int alignment, ArrayList detailInfo, int baseline, float[] measureRet) {
        // measureRet: [0] 현재 세로 위치, [1] 현재 열 x, [2] 누적 열 폭, [3] 가장 긴 열 길이
        int newSepaLine = detailInfo.size() > 0
                && ' ' == ((TextRun) androidx.fragment.app.a_2.fromEnd(detailInfo, 1)).text.charAt(0) ? 1 : 0;
        // wordLen counts consecutive ASCII letters ending at the current character, and eleL
        // counts consecutive spaces.
        int wordLen = 0;
        int eleL = 0;
        // lineWidthMeq is the column length this call has used, and is reset at each new column.
        float lineWidthMeq = 0.0F;
        for (int bigCyc16 = 0; bigCyc16 < lines.length(); bigCyc16++) {
            String lch = lines.substring(bigCyc16, bigCyc16 + 1);
            SizeF2 size2P = graphics.measureString(lch, font);
            float size2H = fs.height;
            // For U+3002 the overflow test uses that glyph's measured width instead of the cell
            // height. The advance below still uses fs.height.
            if (('\u3002' == lch.charAt(0) ? 1 : 0) != 0) {
                size2H = LayoutUtil.measureString(font, graphics, lch, drawMode).width;
                size2P.height = size2H;
            }
            char ch = lch.charAt(0);
            if (('A' <= ch && ch <= 'Z' || 'a' <= ch && ch <= 'z' ? 1 : 0) != 0) {
                wordLen++;
            } else {
                wordLen = 0;
            }
            if (' ' == lch.charAt(0)) {
                eleL++;
            } else {
                eleL = 0;
            }
            float pos = measureRet[0];
            // Overflow means the character would pass top + maxLength while the column already
            // holds something. Then x moves one cell left for direction 2, or right otherwise, and
            // y returns to the top.
            if (size2H + pos > top + maxLength && pos != top) {
                if (alignment == 2) {
                    measureRet[1] -= fs.width;
                } else {
                    measureRet[1] += fs.width;
                }
                measureRet[0] = top;
                // A space that overflows is dropped. The trailing spaces already placed are taken
                // off the measured length, and the rest of this segment is abandoned.
                if (' ' == lch.charAt(0)) {
                    lineWidthMeq -= fs.height * (eleL - 1);
                    measureRet[2] += fs.width;
                    break;
                }
                if (wordLen > 0 && newSepaLine != 0) {
                    // 단어 중간에서 넘치면 단어 전체를 다음 열로 옮긴다
                    bigCyc16 -= wordLen;
                    // Example: "abc" overflowing at 'c' makes the index −1, so the loop resumes at
                    // 'a'. wordLen becomes 2, the runs for 'a' and 'b' are removed, and two cells
                    // come off the length. Clearing newSepaLine stops a word longer than a column
                    // from being moved again.
                    wordLen--;
                    ListUtil.removeRange(detailInfo, detailInfo.size() - wordLen, wordLen);
                    lineWidthMeq -= wordLen * fs.height;
                    newSepaLine = 0;
                } else {
                    // This is the length the remaining characters would need in one column.
                    // Baseline 8 shifts the new column down by how much shorter that is than the
                    // column just closed. Baseline 1 passes the same two lengths to gk1.centred.
                    // Example: a closed column of 60 with 3 characters left at height 10 makes
                    // baseline 8 start at top + 30.
                    float offsetAfterResetAll = (lines.length() - bigCyc16) * fs.height;
                    if (baseline == 1 && offsetAfterResetAll < lineWidthMeq) {
                        measureRet[0] = gk1.centred(lineWidthMeq, offsetAfterResetAll, 2.0F, measureRet[0]);
                    } else if (baseline == 8 && offsetAfterResetAll < lineWidthMeq) {
                        measureRet[0] = lineWidthMeq - offsetAfterResetAll + measureRet[0];
                    }
                    // Stepping back makes the overflowing character be placed again at the top of
                    // the new column.
                    bigCyc16--;
                }
                // measureRet[2] grows by one column width, and measureRet[3] keeps the longest
                // column seen.
                measureRet[2] += fs.width;
                if (lineWidthMeq > measureRet[3]) {
                    measureRet[3] = lineWidthMeq;
                }
                wordLen = 0;
                lineWidthMeq = 0.0F;
            } else {
                // Records the character at the current cell with its measured width, then moves
                // one cell down.
                TextRun newTr = new TextRun();
                newTr.text = lch;
                newTr.x = measureRet[1];
                newTr.y = measureRet[0];
                newTr.width = size2P.width;
                ListUtil.add(newTr, detailInfo);
                float current = measureRet[0];
                float step = fs.height;
                measureRet[0] = current + step;
                lineWidthMeq += step;
            }
        }
        // The final column's length also counts toward the longest column.
        if (lineWidthMeq > measureRet[3]) {
            measureRet[3] = lineWidthMeq;
        }
    }

    /**
     * Splits one line of vertical text at whitespace runs and feeds word, whitespace and word in
     * turn to layoutWordsOnLine. Segments must go in text order because they all write the same
     * detailInfo and measureRet. top comes after alignment here but before maxLength in
     * layoutWordsOnLine.
     */
    public static void layoutTextLines(AbstractCanvas graphics, String text, Font font, boolean drawMode, float maxLength,
            SizeF2 fs, int alignment, float top, ArrayList detailInfo, int baseline, float[] measureRet) {
        // The text is normalised before splitting, so the match indexes refer to the normalised
        // string.
        String lines = StringUtil.normalize(text);
        // Collects every whitespace run in order and stops on no match or a match that would not
        // move forward.
        RegexPattern spacePattern = new RegexPattern("(\\s){1,}", 32);
        MatchList spaceMatches = new MatchList();
        int sl = lines.length();
        int sbeg = 0;
        while (sbeg < sl) {
            RegexMatcher m2 = new RegexMatcher(spacePattern, lines);
            if (!m2.find(sbeg)) {
                break;
            }
            MatchItem mi16 = new MatchItem(m2);
            spaceMatches.items.add(mi16);
            sbeg = m2.end();
            if (sbeg == m2.start()) {
                break;
            }
        }
        if (spaceMatches.count() > 0) {
            for (int bigCyc16 = 0; bigCyc16 < spaceMatches.count(); bigCyc16++) {
                if (bigCyc16 == 0) {
                    if (spaceMatches.get(bigCyc16).index() != 0) {
                        layoutWordsOnLine(graphics, lines.substring(0, spaceMatches.get(bigCyc16).index()), font, drawMode,
                                top, maxLength, fs, alignment, detailInfo, baseline, measureRet);
                    }
                } else {
                    MatchItem prev = spaceMatches.get(bigCyc16 - 1);
                    layoutWordsOnLine(graphics, lines.substring(prev.length() + prev.index(), spaceMatches.get(bigCyc16).index()),
                            font, drawMode, top, maxLength, fs, alignment, detailInfo, baseline, measureRet);
                }
                // Each whitespace run is its own segment. Its last TextRun begins with a space,
                // which lets the next word move whole to a new column.
                layoutWordsOnLine(graphics, spaceMatches.get(bigCyc16).value(), font, drawMode, top, maxLength, fs, alignment,
                        detailInfo, baseline, measureRet);
            }
            // The text after the last whitespace run is laid out last.
            MatchItem last = spaceMatches.get(spaceMatches.count() - 1);
            layoutWordsOnLine(graphics, lines.substring(last.length() + last.index(), lines.length()), font, drawMode, top,
                    maxLength, fs, alignment, detailInfo, baseline, measureRet);
        } else {
            // With no whitespace the whole line is one segment.
            layoutWordsOnLine(graphics, lines, font, drawMode, top, maxLength, fs, alignment, detailInfo, baseline, measureRet);
        }
    }

    /**
     * Draws run-based text through a TextLayout. It builds the layout as measureText does, shrinks
     * fonts when the text overflows, aligns and finishes the runs, then draws math pieces and text
     * runs with optional stretching and rotation. A temporary run made from the context text is
     * cleared before returning.
     */
    public static void drawWrappedText(AbstractCanvas graphics, ChartContext ctx, Rect3 bounds) {
        ScanState st = new ScanState();
        int textDirection = ctx.textDirection;
        st.hAlign = mapAlignment(ctx.hAlign);
        st.vAlign = mapAlignment(ctx.vAlign);
        int ha = ctx.hAlign;
        st.distributed = ha == 3;
        st.justified = ha == 6;
        // tmps is ctx.runs itself, so the temporary run and any font shrink below change the
        // context's list.
        ArrayList tmps = ctx.runs;
        int cbe;
        if (tmps.size() == 0) {
            int ha2 = ctx.hAlign;
            if (ha2 == 3 || ha2 == 6) {
                CellStyle3 cs = new CellStyle3(ctx.text, ctx.font, ctx.textColor, ctx.textStyle, 2, ha2);
                cs.textFill = ctx.textFill;
                tmps.clear();
                ListUtil.add(cs, tmps);
                cbe = 1;
            } else {
                cbe = 0;
            }
        } else {
            cbe = 0;
        }
        // Orientation 0 lays out at −90°, 1 at 90°, and other values at 0°, in a rectangle rotated
        // the opposite way.
        int ori = ctx.orientation;
        int rotation;
        if (ori != 0) {
            if (ori != 1) {
                rotation = 0;
            } else {
                rotation = 90;
            }
        } else {
            rotation = -90;
        }
        Rect3 rotCr = ChartRenderer.rotateRect(-rotation, bounds, bounds);
        Font ctxFont = ctx.font;
        String ctxText = ctx.text;
        int mode = LayoutUtil.mode;
        boolean special = FontTypes.isSpecialText(ctxText);
        TextLayout tlc1 = new TextLayout(rotCr, st, tmps, ctxFont, special);
        // Horizontal and vertical modes are read from the document's layout flags as in
        // measureText.
        LayoutState2 lst = ctx.document.getLayoutState();
        int horizontalMode;
        if (lst.hasFlag(64)) {
            int bits = lst.flags & 0xc00;
            if (bits == 1024) {
                horizontalMode = 0;
            } else if (bits == 2048) {
                horizontalMode = 1;
            } else {
                horizontalMode = 2;
            }
        } else {
            horizontalMode = 2;
        }
        tlc1.horizontalMode = horizontalMode;
        LayoutState2 lst2 = ctx.document.getLayoutState();
        int verticalMode;
        if (lst2.hasFlag(32)) {
            int bits = lst2.flags & 0x3000;
            if (bits == 4096) {
                verticalMode = 0;
            } else if (bits == 8192) {
                verticalMode = 1;
            } else {
                verticalMode = 2;
            }
        } else {
            verticalMode = 2;
        }
        tlc1.verticalMode = verticalMode;
        tlc1.wordWrap = ctx.wordWrap;
        boolean graphics5 = ctx.highQuality;
        tlc1.canvas = graphics;
        tlc1.highQuality = graphics5;
        Font layoutFont = tlc1.font;
        // Line height is the height of "A" in the layout font times the layout's line spacing.
        float lineHeight = graphics.measureString("A", layoutFont).height;
        float spacing = tlc1.lineSpacing;
        tlc1.lineHeight = lineHeight * spacing;
        ArrayList rl16 = tlc1.runs;
        int nextLMax;
        // A first prepare and measure pass checks for overflow: the last run's y plus height is
        // compared with the area height.
        if (rl16 != null && rl16.size() > 0) {
            tlc1.prepare(rl16);
            tlc1.measure(rl16);
            Rect3 tmpr1 = ((CellStyle3) rl16.get(rl16.size() - 1)).bounds;
            if (tmpr1.y + tmpr1.getSize().height > tlc1.area.height) {
                nextLMax = 1;
            } else {
                nextLMax = 0;
            }
        } else {
            nextLMax = 0;
        }
        if (nextLMax != 0) {
            // 영역을 넘치면 확대 비율만큼 글꼴 크기를 줄인다
            Worksheet grid = ctx.document.view.sheet;
            boolean showZero = ctx.scaleToZoom;
            // The zoom stays 1 unless scaleToZoom is set or the sheet's viewType is 2. In that
            // case the first zoom factor is used, computed once by ViewFinder.computeZoom and
            // cached on the sheet.
            int isRTL = grid.viewType == 2 ? 1 : 0;
            float zoom;
            if (!showZero && isRTL == 0) {
                zoom = 1.0F;
            } else {
                if (grid.zoomFactors == null) {
                    grid.zoomFactors = ViewFinder.computeZoom(grid);
                }
                zoom = (float) grid.zoomFactors[0];
            }
            // Each run gets a new Font of size divided by zoom, keeping family, style and unit.
            // Example: 12 at zoom 1.5 becomes 8.
            for (int roo = 0; roo < tmps.size(); roo++) {
                CellStyle3 cStyle = (CellStyle3) tmps.get(roo);
                float newSize = cStyle.font.getSize() / zoom;
                Font uFont = cStyle.font;
                FontFamily family = FontFamily.of(uFont.family);
                int uStyle = uFont.getStyle();
                int unit = cStyle.font.unit;
                cStyle.font = new Font(family, newSize, uStyle, unit);
            }
        }
        // The drawing rotation is the opposite of the orientation angle, with the text rotation
        // added back.
        float rotate = -(rotation - (int) ctx.textRotation);
        boolean quality = ctx.highQuality;
        PieceTable paragraphs = ctx.document;
        LayoutState2 paragraphStyle;
        Decoration fontInfo;
        int formatFlag;
        // formatFlag comes from the document layout state's frame size, or 202 when any link in
        // that chain is null. The values 168 to 171 turn on the stretch mode below.
        if (paragraphs != null && (paragraphStyle = paragraphs.getLayoutState()) != null && (fontInfo = paragraphStyle.frame) != null) {
            formatFlag = fontInfo.size;
        } else {
            formatFlag = 202;
        }
        tlc1.canvas = graphics;
        tlc1.highQuality = quality;
        // Canvas, quality and line height are set again before the drawing pass.
        tlc1.lineHeight = graphics.measureString("A", layoutFont).height * spacing;
        Rect3 area = tlc1.area;
        // Drawing needs a positive area width and height and at least one run.
        if ((!(area.width <= 0.0F) && !(area.height <= 0.0F) ? 1 : 0) != 0 && rl16 != null && rl16.size() > 0) {
            ScanState pBits = tlc1.alignment;
            int firstAlign = pBits.hAlign;
            tlc1.prepare(rl16);
            int vAlign = pBits.vAlign;
            // Distributed and justified take precedence over other horizontal alignment. With
            // vAlign 0 only horizontal alignment is applied: hAlign 0 or 1 passes true, other
            // values pass false.
            if (vAlign == 0) {
                if (pBits.distributed) {
                    tlc1.measure(rl16);
                    tlc1.distribute(rl16);
                } else if (pBits.justified) {
                    tlc1.measure(rl16);
                    tlc1.justify(rl16);
                } else {
                    int hAlign = pBits.hAlign;
                    if (hAlign == 0 || hAlign == 1) {
                        tlc1.measure(rl16);
                        tlc1.alignHorizontal(rl16, true);
                    } else {
                        tlc1.measure(rl16);
                        tlc1.alignHorizontal(rl16, false);
                    }
                }
            } else {
                // For vAlign 2, hAlign 0 skips horizontal alignment, and alignVertical gets false.
                boolean grow;
                if (vAlign == 2) {
                    if (pBits.distributed) {
                        tlc1.measure(rl16);
                        tlc1.distribute(rl16);
                        grow = false;
                    } else if (pBits.justified) {
                        tlc1.measure(rl16);
                        tlc1.justify(rl16);
                        grow = false;
                    } else {
                        int hAlign = pBits.hAlign;
                        tlc1.measure(rl16);
                        if (hAlign != 0) {
                            if (hAlign != 1) {
                                grow = false;
                                tlc1.alignHorizontal(rl16, false);
                            } else {
                                tlc1.alignHorizontal(rl16, true);
                                grow = false;
                            }
                        } else {
                            grow = false;
                        }
                    }
                } else {
                    // For other vAlign values, hAlign 0 also skips horizontal alignment, and
                    // alignVertical gets true.
                    if (pBits.distributed) {
                        tlc1.measure(rl16);
                        tlc1.distribute(rl16);
                    } else if (pBits.justified) {
                        tlc1.measure(rl16);
                        tlc1.justify(rl16);
                    } else {
                        int hAlign = pBits.hAlign;
                        tlc1.measure(rl16);
                        if (hAlign != 0) {
                            if (hAlign == 1) {
                                tlc1.alignHorizontal(rl16, true);
                            } else {
                                tlc1.alignHorizontal(rl16, false);
                            }
                        }
                    }
                    grow = true;
                }
                tlc1.alignVertical(rl16, grow);
            }
            // finish must run after alignment and before the run bounds are read for drawing.
            tlc1.finish(rl16);
            Rect3 rct1c = Rect3.empty();
            int short4B5;
            if (formatFlag != 170 && formatFlag != 171 && formatFlag != 169 && formatFlag != 168) {
                short4B5 = 0;
            } else {
                short4B5 = 1;
            }
            if (short4B5 != 0) {
                // 자연 크기로 배치한 뒤 영역에 맞게 늘린다
                graphics.save();
                // The area is laid out at its natural size to get rct1c. The same area object is
                // then put back, since layout may replace tlc1.area.
                Rect3 r1517521 = tlc1.area;
                rct1c = tlc1.layout(graphics, quality);
                tlc1.area = r1517521;
                // The scale factors are area size over natural size. The area origin is divided by
                // them so that, after graphics.scale, it lands back where it was. Example: x=100,
                // width 200 and natural width 100 give a scale of 2, and x becomes 50.
                float w1c3 = r1517521.width / rct1c.width;
                float h1c3 = r1517521.height / rct1c.height;
                r1517521.x /= w1c3;
                r1517521.y /= h1c3;
                graphics.scale(w1c3, h1c3);
            }
            // txd4 and txd5 are the area centre, used as the rotation pivot.
            Rect3 box = tlc1.area;
            float txd4 = box.width / 2.0F + box.x;
            float txd5 = box.height / 2.0F + box.y;
            // With a rotation, the canvas is moved to the centre and rotated. Run positions below
            // subtract the centre to match.
            if (rotate != 0.0F) {
                graphics.save();
                graphics.translate(txd4, txd5);
                graphics.rotate(rotate);
            }
            for (CellStyle3 lineTR : (ArrayList<CellStyle3>) rl16) {
                // A math piece is laid out from zero size and drawn at the area's top edge. Its x
                // depends on the piece's alignment.
                if ((lineTR.mathPiece != null ? 1 : 0) != 0) {
                    MathLayout op = new MathLayout();
                    lineTR.mathPiece.size = SizeF2.empty();
                    MathLayout.layoutRow(graphics, lineTR.mathPiece, 0, 0);
                    LinkedPiece bl13 = lineTR.mathPiece;
                    SizeF2 pieceSize = bl13.size;
                    Rect3 textArea = tlc1.area;
                    float tleft = textArea.x;
                    int pieceAlign = bl13.alignment;
                    // For math pieces, alignment 3 right-aligns in the area, 0 and 1 are placed by
                    // gk1.centred, and any other value stays at the left edge.
                    if (pieceAlign != 0 && pieceAlign != 1) {
                        if (pieceAlign == 3) {
                            tleft = tleft + textArea.width - pieceSize.width;
                        }
                    } else {
                        tleft = gk1.centred(textArea.width, pieceSize.width, 2.0F, tleft);
                    }
                    float toppy = textArea.y;
                    graphics.save();
                    graphics.translate(tleft, toppy);
                    op.draw(graphics, lineTR.mathPiece, 0, 0);
                    graphics.restore();
                } else {
                    int kind = lineTR.kind;
                    // In this loop only kind 2 runs, and kind 1 runs in a symbol font, are drawn.
                    if (kind == 2 || kind == 1 && lineTR.font.isSymbolFont()) {
                        Font runFont = lineTR.font;
                        // Pixel height comes from the canvas font metrics. Ascent, descent and
                        // line spacing are family values times pixelHeight divided by 2048.
                        int pixelHeight = (int) Math.ceil(tlc1.canvas.fontMetrics.getHeight(runFont));
                        int ascentScaled = FontFamily.of(runFont.family).getCellAscent(runFont.getStyle()) * pixelHeight;
                        runFont.getStyle();
                        FontFamily family = FontFamily.of(runFont.family);
                        float ascent = ascentScaled / 2048;
                        int descentScaled = family.getCellDescent(runFont.getStyle()) * pixelHeight;
                        runFont.getStyle();
                        int descent = descentScaled / 2048;
                        int spacingScaled = family.getLineSpacing(runFont.getStyle()) * pixelHeight;
                        runFont.getStyle();
                        float lineSpacing = spacingScaled / 2048;
                        // The baseline is the run's top, lowered by the ascent and raised by half
                        // of the extra line spacing beyond the pixel height.
                        float baseline = lineTR.bounds.y - (lineSpacing - pixelHeight) / 2.0F + ascent;
                        TextOptions defaults = TextOptions.genericDefault();
                        TextOptions options = new TextOptions(defaults);
                        float tx = lineTR.bounds.getLocation().x;
                        float ty = lineTR.bounds.getLocation().y;
                        // In stretch mode runs are moved by the area origin minus the natural
                        // layout origin, so they sit inside the scaled area.
                        if (short4B5 != 0) {
                            Rect3 scaledArea = tlc1.area;
                            tx += scaledArea.x - rct1c.x;
                            ty += scaledArea.y - rct1c.y;
                        }
                        // Runs containing characters in U+F020 to U+F0FF are drawn one unit
                        // higher. A lone U+F0BE is moved 2 right and back down by 1.
                        RegexPattern symbolPattern = new RegexPattern("([\\uF020-\\uF0FF]+)", 32);
                        String runText = lineTR.text;
                        if (symbolPattern.pattern.matcher(runText).find()) {
                            ty -= 1.0F;
                            if (lineTR.text.length() == 1 && lineTR.text.charAt(0) == '\uf0be') {
                                tx += 2.0F;
                                ty += 1.0F;
                            }
                        }
                        int visible;
                        // The visibility test applies only when the horizontal mode is not 2 and
                        // text wraps or the vertical mode is not 2. A run is then drawn only if it
                        // stays inside the area with 4 units to spare on each side; otherwise
                        // every run is drawn.
                        if (tlc1.horizontalMode != 2 && (tlc1.wordWrap || tlc1.verticalMode != 2)) {
                            Rect3 runBounds = lineTR.bounds;
                            float rx = runBounds.x;
                            Rect3 textArea = tlc1.area;
                            float ax = textArea.x;
                            if (!(rx < ax - 4.0F)) {
                                float ry = runBounds.y;
                                float ay = textArea.y;
                                if (!(ry < ay - 4.0F)
                                        && (!(rx + runBounds.width > ax + textArea.width + 4.0F)
                                        && !(ry + runBounds.height > ay + textArea.height + 4.0F))) {
                                    visible = 1;
                                } else {
                                    visible = 0;
                                }
                            } else {
                                visible = 0;
                            }
                        } else {
                            visible = 1;
                        }
                        if (visible != 0) {
                            TextStyle style = lineTR.style;
                            boolean plain = style.isPlain();
                            Color2 color = lineTR.color;
                            AbstractCanvas target;
                            TextFill fill;
                            Rect3 textRect;
                            Font drawFont;
                            String drawText;
                            ChartPainter brush;
                            // A plain style draws the run text and font unchanged.
                            if (plain) {
                                if (rotate != 0.0F) {
                                    tx -= txd4;
                                    ty -= txd5;
                                }
                                target = tlc1.canvas;
                                fill = lineTR.textFill;
                                drawText = lineTR.text;
                                drawFont = lineTR.font;
                                brush = new ChartPainter(color);
                                textRect = new Rect3(tx, ty, Float.POSITIVE_INFINITY, Float.POSITIVE_INFINITY);
                            } else {
                                // All-caps and small-caps both draw the text upper-cased.
                                drawText = lineTR.text;
                                if (style.allCaps || style.smallCaps) {
                                    drawText = drawText.toUpperCase();
                                }
                                float size = lineTR.font.getSize();
                                if (!style.keepSize && (style.superscript || style.subscript)) {
                                    // 위/아래 첨자는 작게 그린다
                                    size *= 0.7F;
                                }
                                // A new Font keeps the family and style with the possibly reduced
                                // size.
                                Font baseFont = lineTR.font;
                                FontFamily baseFamily = FontFamily.of(baseFont.family);
                                int baseStyle = baseFont.getStyle();
                                drawFont = new Font(baseFamily, size, baseStyle);
                                // A baseline offset places the text the given percent of
                                // pixelHeight above the baseline. Example: pixelHeight 20 with
                                // offset 30 raises it by 6.
                                if (style.getBaselineOffset() != 0.0) {
                                    float scaledHeight = (int) Math.ceil(tlc1.canvas.fontMetrics.getHeight(drawFont));
                                    baseFamily.getCellDescent(drawFont.getStyle());
                                    drawFont.getStyle();
                                    float ascentPart = scaledHeight * baseFamily.getCellAscent(drawFont.getStyle());
                                    drawFont.getStyle();
                                    baseFamily.getLineSpacing(drawFont.getStyle());
                                    drawFont.getStyle();
                                    ty = baseline - ascentPart / 2048
                                            - (float) (pixelHeight * (style.getBaselineOffset() / 100.0));
                                }
                                if (rotate != 0.0F) {
                                    tx -= txd4;
                                    ty -= txd5;
                                }
                                target = tlc1.canvas;
                                fill = lineTR.textFill;
                                brush = new ChartPainter(color);
                                // The unbounded size means only the rectangle's origin places the
                                // text.
                                textRect = new Rect3(tx, ty, Float.POSITIVE_INFINITY, Float.POSITIVE_INFINITY);
                            }
                            drawTextWithEffect(target, fill, drawText, drawFont, brush, textRect, options);
                        }
                    }
                }
            }
            // The saves are undone in reverse order: the rotation first, then the stretch scale.
            if (rotate != 0.0F) {
                graphics.restore();
            }
            if (short4B5 != 0) {
                graphics.restore();
            }
        }
        // Removes the temporary run, leaving ctx.runs empty as it was on entry.
        if (cbe != 0) {
            tmps.clear();
        }
    }

    /**
     * Draws the text with the given brush. When the text fill's fill is dirty, the brush is first
     * recoloured to black at its own alpha, which changes pbrush itself.
     */
    public static void drawTextWithEffect(AbstractCanvas graphics, TextFill typeH, String text, Font font,
            ChartPainter pbrush, Rect3 strproxy, TextOptions to) {
        graphics.drawString(text, font, typeH != null && typeH.fill.dirty ? adjustPaint(pbrush, false) : pbrush,
                strproxy, to);
    }

    /**
     * Sets a custom start or end cap on the pen from arrow style and two size indexes. adj1 is the
     * cap width (from hSize, the width index) and adj2 its length (from hJustify, the length
     * index). The values depend on three border-width bands. type true sets the start cap.
     */
    public static void applyArrowShape(Brush pen, int style, int hSize, int hJustify, boolean type, BorderStyle border) {
        float lineWidth = border.width;
        float adj1 = 2.5F;
        float adj2 = 3.0F;
        // Styles 1 to 4 share the small head sizes; style 5 gets larger ones, and other styles get
        // 0.
        boolean simpleHead = style == 1 || style == 2 || style == 3 || style == 4;
        // Band for width 1 or less. Style 1 with index 0 keeps the defaults 2.5 and 3. Example:
        // style 2 with both indexes 1 gives 4 × 4.
        if (lineWidth <= 1.0F) {
            if (hSize == 0) {
                if (style != 1) {
                    if (style == 2 || style == 3 || style == 4) {
                        adj1 = 4.0F;
                    } else if (style == 5) {
                        adj1 = 8.0F;
                    } else {
                        adj1 = 0.0F;
                    }
                }
            } else if (simpleHead) {
                adj1 = 4.0F;
            } else if (style == 5) {
                adj1 = 8.0F;
            } else {
                adj1 = 0.0F;
            }
            if (hJustify != 0) {
                if (hJustify == 1) {
                    if (simpleHead) {
                        adj2 = 4.0F;
                    } else if (style == 5) {
                        adj2 = 10.0F;
                    } else {
                        adj2 = 0.0F;
                    }
                } else if (simpleHead) {
                    adj2 = 6.0F;
                } else if (style == 5) {
                    adj2 = 10.0F;
                } else {
                    adj2 = 0.0F;
                }
            } else if (style != 1) {
                if (style == 2 || style == 3 || style == 4) {
                    adj2 = 4.0F;
                } else if (style == 5) {
                    adj2 = 8.0F;
                } else {
                    adj2 = 0.0F;
                }
            }
        } else if (!(lineWidth < 2.0F)) {
            // Band for width 2 and above, where sizes ignore the style: width index 0 or 1 gives
            // 3, otherwise 5. Length index 0 gives 2, 1 keeps 3, and others give 5.
            if (hSize == 0 || hSize == 1) {
                adj1 = 3.0F;
            } else {
                adj1 = 5.0F;
            }
            if (hJustify == 0) {
                adj2 = 2.0F;
            } else if (hJustify != 1) {
                adj2 = 5.0F;
            }
        } else {
            // Band for widths above 1 and below 2. It matches the thin band, except style 5 gets 6
            // for width and 8 for length.
            if (hSize == 0) {
                if (style != 1) {
                    if (style == 2 || style == 3 || style == 4) {
                        adj1 = 4.0F;
                    } else if (style == 5) {
                        adj1 = 6.0F;
                    } else {
                        adj1 = 0.0F;
                    }
                }
            } else if (simpleHead) {
                adj1 = 4.0F;
            } else if (style == 5) {
                adj1 = 6.0F;
            } else {
                adj1 = 0.0F;
            }
            if (hJustify == 0) {
                if (style != 1) {
                    if (style == 2 || style == 3 || style == 4) {
                        adj2 = 4.0F;
                    } else if (style == 5) {
                        adj2 = 8.0F;
                    } else {
                        adj2 = 0.0F;
                    }
                }
            } else if (hJustify != 1) {
                if (simpleHead) {
                    adj2 = 6.0F;
                } else if (style == 5) {
                    adj2 = 8.0F;
                } else {
                    adj2 = 0.0F;
                }
            } else if (simpleHead) {
                adj2 = 4.0F;
            } else if (style == 5) {
                adj2 = 8.0F;
            } else {
                adj2 = 0.0F;
            }
        }
        // Style 1 uses a Bounds cap of the two sizes, and style 2 the same cap at scale 0.9.
        if (style == 1) {
            Bounds arrowCap = new Bounds(adj1, adj2);
            if (type) {
                pen.setCustomStartCap(arrowCap);
            } else {
                pen.setCustomEndCap(arrowCap);
            }
        } else if (style == 2) {
            Bounds arrowCap = new Bounds(adj1, adj2);
            arrowCap.scale = 0.9F;
            if (type) {
                pen.setCustomStartCap(arrowCap);
            } else {
                pen.setCustomEndCap(arrowCap);
            }
        } else if (style == 3) {
            // Style 3 is a diamond adj1 wide and adj2 tall, centred on the line end.
            GraphicsPath diamond = new GraphicsPath();
            diamond.addPolygon(new Point3[]{new Point3(-adj1 / 2.0F, 0.0F), new Point3(0.0F, -adj2 / 2.0F),
                    new Point3(adj1 / 2.0F, 0.0F), new Point3(0.0F, adj2 / 2.0F)});
            IntCounters cap = new ColorSet(diamond, null);
            if (type) {
                pen.setCustomStartCap(cap);
            } else {
                pen.setCustomEndCap(cap);
            }
        } else if (style == 4) {
            // Style 4 is an ellipse of the same size, centred on the line end.
            GraphicsPath tshape = new GraphicsPath();
            tshape.addEllipse(-adj1 / 2.0F, -adj2 / 2.0F, adj1, adj2);
            IntCounters cap = new ColorSet(tshape, null);
            if (type) {
                pen.setCustomStartCap(cap);
            } else {
                pen.setCustomEndCap(cap);
            }
        } else if (style == 5) {
            // 열린 화살표: 두 선분으로 이뤄진 머리
            float capWidth = adj1 + 0.5F;
            GraphicsPath tss1 = new GraphicsPath();
            // The two arms run from (±capWidth/2, −(adj2+0.5)) to the origin. startFigure keeps
            // them as separate strokes rather than one joined line.
            float capY = -(adj2 + 0.5F);
            tss1.addLine(capWidth / 2.0F, capY, 0.0F, 0.0F);
            tss1.startFigure();
            tss1.addLine(-capWidth / 2.0F, capY, 0.0F, 0.0F);
            IntCounters shape = new ColorSet(null, tss1);
            shape.first = 2;
            shape.second = 2;
            shape.third = 2;
            if (type) {
                pen.setCustomStartCap(shape);
            } else {
                pen.setCustomEndCap(shape);
            }
        }
    }

    /**
     * Builds a pen from a border: colour (optionally recoloured black), width, dash pattern, caps,
     * compound bands, arrowheads and line join.
     */
    public static Brush createLineStyle(BorderStyle border) {
        // An empty border gives a default-colour pen with no other settings.
        if (border.isEmpty()) {
            return new Brush(new Color2());
        }
        Color2 base = border.color;
        // With recolor set, the colour becomes black at the original alpha.
        Color2 c = border.recolor ? applyColorInversion(base, false) : base;
        int transparency = border.transparency;
        Brush pen = new Brush(c, border.width);
        // The border's rotation field selects the dash: 0 gives a custom 4-on, 4-off pattern, 1 a
        // 4,3,1,3 pattern, 2 to 4 and 7 dash style 2, 5 style 2 with dash cap 2, and 6 style 0.
        // Other values keep the pen default.
        switch (border.rotation) {
            case 0:
                pen.setDashStyle(5);
                pen.setDashPattern(new float[]{4.0F, 4.0F});
                break;
            case 1:
                pen.setDashStyle(5);
                pen.setDashPattern(new float[]{4.0F, 3.0F, 1.0F, 3.0F});
                break;
            case 2:
            case 3:
            case 4:
            case 7:
                pen.setDashStyle(2);
                break;
            case 5:
                pen.setDashStyle(2);
                pen.pen.dashCap = 2;
                break;
            case 6:
                pen.setDashStyle(0);
                break;
            default:
                break;
        }
        // strokeStyle 1 sets dash cap 2 here, and also start and end cap 2 below for any end
        // without an arrow.
        int capType = border.strokeStyle;
        if (capType == 1) {
            pen.pen.dashCap = 2;
        }
        // The alignment field picks compound positions between 0 and 1. Case 1 has six entries,
        // case 4 splits into thirds, and cases 2 and 3 are uneven. Other values keep a single
        // stroke.
        switch (border.alignment) {
            case 1:
                pen.pen.compoundPositions = new float[]{0.0F, 0.16666667F, 0.33333334F, 0.6666667F, 0.8333333F, 1.0F};
                break;
            case 2:
                pen.pen.compoundPositions = new float[]{0.0F, 0.2F, 0.4F, 1.0F};
                break;
            case 3:
                pen.pen.compoundPositions = new float[]{0.0F, 0.6F, 0.8F, 1.0F};
                break;
            case 4:
                pen.pen.compoundPositions = new float[]{0.0F, 0.33333334F, 0.6666667F, 1.0F};
                break;
            default:
                break;
        }
        // An arrow cap takes the place of the plain cap on that end.
        if (border.startArrow != 0) {
            applyArrowShape(pen, border.startArrow, border.startArrowWidth, border.startArrowLength, true, border);
        } else if (capType == 1) {
            pen.pen.startCap = 2;
        }
        if (border.endArrow != 0) {
            applyArrowShape(pen, border.endArrow, border.endArrowWidth, border.endArrowLength, false, border);
        } else if (border.strokeStyle == 1) {
            pen.pen.endCap = 2;
        }
        // wrapMode 0, 1 and 2 set line join 2, 1 and 0; other values keep the pen default.
        switch (border.wrapMode) {
            case 0:
                pen.pen.lineJoin = 2;
                break;
            case 1:
                pen.pen.lineJoin = 1;
                break;
            case 2:
                pen.pen.lineJoin = 0;
                break;
            default:
                break;
        }
        return pen;
    }

    /**
     * The rotated box of getRotatedBounds without the arrow nudge or any border inflation,
     * anchored at ctx.left/top.
     */
    public static Rect3 getBoundsWithoutLabel(ChartContext ctx) {
        new Rect3();
        double rad = ChartUtils.toRadians(ctx.rotation);
        double radPerp = ChartUtils.toRadians(90 - ctx.rotation);
        float widthSin = (float) (Math.sin(rad) * ctx.width);
        float widthCos = (float) (Math.cos(rad) * ctx.width);
        float heightCos = (float) (Math.cos(radPerp) * ctx.height);
        float heightSin = (float) (Math.sin(radPerp) * ctx.height);
        float width = Math.abs(heightCos) + Math.abs(widthCos);
        float height = Math.abs(heightSin) + Math.abs(widthSin);
        return new Rect3(ctx.left, ctx.top, width, height);
    }

    /**
     * Returns the shape box grown to cover its anchor cells, measured by column widths and row
     * heights from the document, plus 5. It also stores the summed offsets in ctx.columnOffset and
     * ctx.rowOffset, which includeAxisExtra then uses to move the origin.
     */
    public static Rect3 getLabelOffsetBounds(ChartContext ctx, boolean includeAxisExtra) {
        int mc = ctx.startColumn;
        int mr = ctx.startRow;
        int maxCol = ctx.endColumn;
        int maxRow = ctx.endRow;
        // Columns are summed from the cell after startColumn, but rows below start from startRow
        // itself.
        int nextCol = mc + 1;
        int colOffset = ctx.getEndColumnOffset();
        float extra;
        float extraX;
        // When the next column is not past endColumn, the width is the bounds width plus the
        // columns up to the end offset, plus 5. Otherwise the reverse range is summed, and the
        // width is at least the bounds width plus 5.
        if (nextCol <= maxCol) {
            extra = ListUtil.sumColumnWidths(ctx.document, nextCol, 0, maxCol, colOffset);
            extraX = ctx.getBounds().width + extra + 5.0F;
        } else {
            extra = ListUtil.sumColumnWidths(ctx.document, maxCol, colOffset, nextCol, 0);
            extraX = extra + 5.0F;
            if (ctx.getBounds().width > extra) {
                extraX = ctx.getBounds().width + 5.0F;
            }
        }
        int rowOffset = ctx.getEndRowOffset();
        float extra2;
        float extraY;
        // Rows follow the same rule, comparing startRow itself with endRow.
        if (mr <= maxRow) {
            extra2 = ListUtil.sumRowHeights(ctx.document, mr, 0, maxRow, rowOffset);
            extraY = ctx.getBounds().height + extra2 + 5.0F;
        } else {
            extra2 = ListUtil.sumRowHeights(ctx.document, maxRow, rowOffset, mr, 0);
            extraY = extra2 + 5.0F;
            if (ctx.getBounds().height > extra2) {
                extraY = ctx.getBounds().height + 5.0F;
            }
        }
        // These writes change the context, and the axis-extra step below reads them back.
        ctx.columnOffset = extra;
        ctx.rowOffset = extra2;
        Rect3 r = new Rect3(ctx.getBounds().x, ctx.getBounds().y, extraX, extraY);
        if (includeAxisExtra) {
            int startRow = ctx.startRow;
            int endRow = ctx.endRow;
            float gt = 0.0F;
            float gl;
            // With a reversed row range, x moves by −columnOffset when the next column is within
            // range, and nothing moves when it is not. With a normal row range, both move when the
            // next column is within range, and only y moves otherwise.
            if (startRow > endRow && ctx.startColumn + 1 <= ctx.endColumn) {
                gl = -ctx.columnOffset;
            } else {
                int next = ctx.startColumn + 1;
                int endCol = ctx.endColumn;
                if (next <= endCol || startRow > endRow) {
                    if (next > endCol && startRow > endRow) {
                        gl = 0.0F;
                    } else {
                        gl = -ctx.columnOffset;
                        gt = -ctx.rowOffset;
                    }
                } else {
                    gl = 0.0F;
                    gt = -ctx.rowOffset;
                }
            }
            r.x += gl;
            r.y += gt;
        }
        return r;
    }

    /**
     * Draws text in the shape bounds. Orientation 3 builds vertical text one character at a time
     * and draws each with alignment offsets. Otherwise text goes to drawWrappedText, or is drawn
     * as one string with optional scaling and rotation. The canvas is saved at the start and
     * restored at the end.
     */
    public static void drawText(AbstractCanvas graphics, ChartContext ctx, Rect3 bounds, String text, int orientation,
            Font font, Color2 color, int hAlign, int vAlign, int direction) {
        // The caller's bounds are kept so that the unscaled rotation branches can draw in the
        // original rectangle.
        Rect3 original = bounds;
        graphics.save();
        if (orientation == 3) {
            // 세로 쓰기: 글자를 하나씩 배치한 뒤 정렬에 맞춰 옮겨 그린다
            boolean drawMode = ctx.highQuality;
            float left = bounds.x;
            float top = bounds.y;
            float width = bounds.width;
            float height = bounds.height;
            PieceTable paragraphs = ctx.document;
            // Searches for the first piece of kind 1 in the document. Its alignment becomes the
            // baseline mode for layout, and 0 is used when there is none.
            int idx = -1;
            int found;
            while (true) {
                idx++;
                if (idx >= paragraphs.size()) {
                    found = 0;
                    break;
                }
                if (paragraphs.getPiece(idx).getKind() == 1) {
                    found = 1;
                    break;
                }
            }
            int alignment = found != 0 ? ((SheetCell) paragraphs.getPiece(idx)).getAlignment() : 0;
            // As in measureText, the rounded size of "H" is the fixed character cell.
            SizeF2 fs = graphics.measureString("H", font);
            fs.width = (int) Math.ceil(fs.width);
            fs.height = (int) Math.ceil(fs.height);
            String lines = StringUtil.normalize(text);
            // Direction 2 fills columns right to left, so the first column starts one cell in from
            // the right edge.
            float startX = direction == 2 ? left + width - fs.width : left;
            // measureRet holds the current y, current column x, total column width (starting at
            // one cell) and longest column. It is shared by every layout call below.
            float[] measureRet = new float[4];
            measureRet[0] = top;
            measureRet[1] = startX;
            measureRet[2] = fs.width;
            float offsetY = 0.0F;
            measureRet[3] = 0.0F;
            ArrayList detailInfo = new ArrayList<>();
            // The text is split at runs of newlines. The lines between them go through
            // layoutTextLines in order, so columns keep advancing.
            RegexPattern newLinePattern = new RegexPattern("(\\n){1,}", 32);
            MatchList newLineMatches = new MatchList();
            int sl = lines.length();
            int sbeg = 0;
            while (sbeg < sl) {
                RegexMatcher m2 = new RegexMatcher(newLinePattern, lines);
                if (!m2.find(sbeg)) {
                    break;
                }
                MatchItem mi16 = new MatchItem(m2);
                newLineMatches.items.add(mi16);
                sbeg = m2.end();
                if (sbeg == m2.start()) {
                    break;
                }
            }
            if (newLineMatches.count() > 0) {
                for (int m = 0; m < newLineMatches.count(); m++) {
                    if (m == 0) {
                        if (newLineMatches.get(m).index() != 0) {
                            layoutTextLines(graphics, lines.substring(0, newLineMatches.get(m).index()), font, drawMode,
                                    height, fs, direction, top, detailInfo, alignment, measureRet);
                        }
                    } else {
                        MatchItem prev = newLineMatches.get(m - 1);
                        layoutTextLines(graphics, lines.substring(prev.length() + prev.index(), newLineMatches.get(m).index()),
                                font, drawMode, height, fs, direction, top, detailInfo, alignment, measureRet);
                    }
                    // Each newline character starts a new column and records a newline TextRun.
                    // That run moves the column and adds width, but is skipped when drawing.
                    MatchItem breaks = newLineMatches.get(m);
                    int next;
                    for (int k = 0; k < breaks.length(); k = next) {
                        String value = breaks.value();
                        next = k + 1;
                        String newLine = value.substring(k, next);
                        if (direction == 2) {
                            measureRet[1] -= fs.width;
                        } else {
                            measureRet[1] += fs.width;
                        }
                        measureRet[0] = top;
                        TextRun tr = new TextRun();
                        tr.text = newLine;
                        tr.x = measureRet[1];
                        tr.y = measureRet[0];
                        ListUtil.add(tr, detailInfo);
                        measureRet[2] += fs.width;
                    }
                }
                MatchItem last = newLineMatches.get(newLineMatches.count() - 1);
                layoutTextLines(graphics, lines.substring(last.length() + last.index(), lines.length()), font, drawMode,
                        height, fs, direction, top, detailInfo, alignment, measureRet);
            } else {
                layoutTextLines(graphics, lines, font, drawMode, height, fs, direction, top, detailInfo, alignment, measureRet);
            }
            // In vertical text vAlign shifts columns across: 0 pushes them to the far side, 1
            // centres them, and other values keep them. Example: width 100, columns totalling 40,
            // direction 1 and vAlign 1 give offsetX 30.
            float offsetX;
            if (direction == 2) {
                if (vAlign == 0) {
                    offsetX = measureRet[2] - width;
                } else if (vAlign != 1) {
                    offsetX = 0.0F;
                } else {
                    offsetX = (measureRet[2] - width) / 2.0F;
                }
            } else if (vAlign == 0) {
                offsetX = width - measureRet[2];
            } else if (vAlign != 1) {
                offsetX = 0.0F;
            } else {
                offsetX = (width - measureRet[2]) / 2.0F;
            }
            // hAlign moves the text down: 8 puts it at the bottom and 1 in the middle of the
            // height.
            if (hAlign == 8) {
                offsetY = height - measureRet[3];
            } else if (hAlign == 1) {
                offsetY = (height - measureRet[3]) / 2.0F;
            }
            // One brush is shared by every character.
            ChartPainter brush = new ChartPainter(color);
            for (int r = 0; r < detailInfo.size(); r++) {
                TextRun run = (TextRun) detailInfo.get(r);
                run.x += offsetX;
                run.y += offsetY;
                String runText = run.text;
                // Newline runs only moved the layout and are not drawn.
                if ('\n' != runText.charAt(0)) {
                    if (com.google.android.gms.internal.ads.zi.isTurnedInVerticalText(runText.charAt(0))) {
                        // Glyphs picked by zi.isTurnedInVerticalText are drawn rotated about their cell centre: 90°,
                        // or 180° for U+3002.
                        int angle = '\u3002' == runText.charAt(0) ? 180 : 90;
                        graphics.save();
                        float rx = run.x;
                        float cx = fs.width / 2.0F + rx;
                        float ry = run.y;
                        graphics.translate(cx, fs.height / 2.0F + ry);
                        graphics.rotate(angle);
                        graphics.drawString(runText, font, brush, -fs.width / 2.0F, -fs.height / 2.0F);
                        graphics.restore();
                    } else {
                        // Other characters are drawn at their cell position, with x placed by the
                        // centred helper from the run width and cell width.
                        float rx = run.x;
                        graphics.drawString(runText, font, brush, androidx.appcompat.widget.a_2.centred(run.width, fs.width, 2.0F, rx),
                                run.y);
                    }
                }
            }
        } else {
            // scaled turns on stretch-to-fit when the line properties' size is 168 to 171.
            int scaled = 0;
            // Plain text without runs, and not distributed or justified, is drawn as one string;
            // other cases go to drawWrappedText.
            if (ctx.runs.size() <= 0 && hAlign != 3 && hAlign != 6) {
                if (text != null && !"".equals(text) && !text.equals("\n")) {
                    String lines = StringUtil.normalize(text);
                    // Orientation 0 gives −90°, 1 gives 90°, and others give 0°, minus the text
                    // rotation.
                    int angle = (orientation != 0 ? orientation != 1 ? 0 : 90 : -90) - (int) ctx.textRotation;
                    TextOptions options = new TextOptions(TextOptions.genericDefault());
                    LayoutState2 lst = ctx.document.getLayoutState();
                    int verticalMode;
                    if (lst.hasFlag(32)) {
                        int bits = lst.flags & 0x3000;
                        if (bits == 4096) {
                            verticalMode = 0;
                        } else if (bits == 8192) {
                            verticalMode = 1;
                        } else {
                            verticalMode = 2;
                        }
                    } else {
                        verticalMode = 2;
                    }
                    // When both the vertical and horizontal modes resolve to 2, flags 0x2000 and 4
                    // are cleared from the format flags.
                    if (verticalMode == 2) {
                        LayoutState2 lst2 = ctx.document.getLayoutState();
                        int horizontalMode;
                        if (lst2.hasFlag(64)) {
                            int bits = lst2.flags & 0xc00;
                            if (bits == 1024) {
                                horizontalMode = 0;
                            } else if (bits == 2048) {
                                horizontalMode = 1;
                            } else {
                                horizontalMode = 2;
                            }
                        } else {
                            horizontalMode = 2;
                        }
                        if (horizontalMode == 2) {
                            options.formatFlags = options.formatFlags & ~0x2000 & ~4;
                        }
                    }
                    if (!ctx.wordWrap) {
                        // 0x1000: 줄 바꿈 없음
                        options.formatFlags |= 0x1000;
                    }
                    // Auto-fit text longer than one character ignores the caller's alignments and
                    // uses 0 for both. Auto-fit also clears 0x2000 below.
                    if (ctx.isAutoFit() && ctx.text.length() > 1) {
                        options.alignment = 0;
                        options.lineAlignment = 0;
                    } else {
                        options.alignment = mapAlignment(hAlign);
                        options.lineAlignment = mapAlignment(vAlign);
                    }
                    if (ctx.isAutoFit()) {
                        options.formatFlags &= ~0x2000;
                    }
                    // natural starts empty and is replaced by the measured rectangle in stretch
                    // mode, or by the caller's bounds otherwise.
                    Rect3 natural = Rect3.empty();
                    LayoutState2 paragraphStyle = ctx.document.getLayoutState();
                    int fontId;
                    if (paragraphStyle.frame == null) {
                        fontId = 202;
                    } else {
                        fontId = paragraphStyle.getLineProps().size;
                    }
                    // Line-property sizes 168 to 171 draw the text at its natural size scaled to
                    // the bounds. A missing frame gives 202, so no scaling.
                    if (fontId == 170 || fontId == 171 || fontId == 169 || fontId == 168) {
                        scaled = 1;
                    }
                    float scaleX;
                    float scaleY;
                    // The scale factors are bounds size over measured text size. Example: 200 wide
                    // for text measuring 100 gives scaleX 2.
                    if (scaled != 0) {
                        boolean drawMode = ctx.highQuality;
                        SizeF2 measured = LayoutUtil.measureString(font, graphics, ctx.text, drawMode);
                        float measuredWidth = measured.width;
                        float measuredHeight = measured.height;
                        natural = new Rect3(bounds.x, bounds.y, measuredWidth, measuredHeight);
                        scaleX = bounds.width / measuredWidth;
                        scaleY = bounds.height / measuredHeight;
                    } else {
                        scaleX = 1.0F;
                        scaleY = 1.0F;
                    }
                    // Any non-zero angle is drawn about the centre of the natural rectangle,
                    // inside a save and restore pair.
                    int absAngle = Math.abs(angle);
                    if (absAngle != 0) {
                        Rect3 textRect;
                        TextFill fill;
                        ChartPainter brush;
                        // Angles other than ±90 and ±180 measure the string with width limited by
                        // the rectangle's MathUtil.distance value, and draw it centred in that
                        // measured box.
                        if (absAngle != 90) {
                            graphics.save();
                            if (absAngle != 180) {
                                if (scaled != 0) {
                                    graphics.scale(scaleX, scaleY);
                                } else {
                                    natural = original;
                                }
                                double pow = Math.pow(natural.width, 2.0);
                                double diagonal = MathUtil.distance(natural.height, 2.0, pow);
                                // The format flags are replaced by 0x1000 alone (no line
                                // wrapping), dropping every flag set above.
                                options.formatFlags = 4096;
                                SizeF2 size = graphics.measureStringWidth(lines, font, (int) diagonal, options);
                                float cx = natural.width / 2.0F + natural.x;
                                graphics.translate(cx, natural.height / 2.0F + natural.y);
                                graphics.rotate(-angle);
                                float textWidth = size.width;
                                float textHeight = size.height;
                                textRect = new Rect3(-textWidth / 2.0F, -textHeight / 2.0F, textWidth, textHeight);
                                fill = ctx.textFill;
                                brush = new ChartPainter(color);
                            } else {
                                if (scaled != 0) {
                                    graphics.scale(scaleX, scaleY);
                                } else {
                                    natural = original;
                                }
                                // At ±180 the text box keeps the natural width and height, centred
                                // on the pivot.
                                float cx = natural.width / 2.0F + natural.x;
                                graphics.translate(cx, natural.height / 2.0F + natural.y);
                                graphics.rotate(-angle);
                                float nw = natural.width;
                                float nh = natural.height;
                                textRect = new Rect3(-nw / 2.0F, -nh / 2.0F, nw, nh);
                                fill = ctx.textFill;
                                brush = new ChartPainter(color);
                            }
                        } else {
                            // At ±90 the box swaps width and height so that the rotated text runs
                            // along the long side.
                            graphics.save();
                            if (scaled != 0) {
                                graphics.scale(scaleX, scaleY);
                            } else {
                                natural = original;
                            }
                            float cx = natural.width / 2.0F + natural.x;
                            graphics.translate(cx, natural.height / 2.0F + natural.y);
                            graphics.rotate(-angle);
                            float nh = natural.height;
                            float nw = natural.width;
                            textRect = new Rect3(-nh / 2.0F, -nw / 2.0F, nh, nw);
                            fill = ctx.textFill;
                            brush = new ChartPainter(color);
                        }
                        // The rotated draw happens in the centred and possibly scaled space, then
                        // the restore undoes it.
                        drawTextWithEffect(graphics, fill, lines, font, brush, textRect, options);
                        graphics.restore();
                    } else if (ctx.highQuality && lines.length() > 20) {
                        CellStyle3 cs = new CellStyle3(lines, font, color, ctx.textStyle, 2, ctx.hAlign);
                        cs.textFill = ctx.textFill;
                        ArrayList tmps = ctx.runs;
                        tmps.clear();
                        ListUtil.add(cs, tmps);
                        drawWrappedText(graphics, ctx, bounds);
                        tmps.clear();
                    } else {
                        // Otherwise the text is drawn straight into the bounds with the options
                        // built above.
                        drawTextWithEffect(graphics, ctx.textFill, lines, font, new ChartPainter(color), bounds, options);
                    }
                }
            } else {
                // Runs, or distributed and justified alignment, go through the run layout.
                drawWrappedText(graphics, ctx, bounds);
            }
        }
        // Restores the canvas state saved at the start, undoing any transform left by the branches
        // above.
        graphics.restore();
    }

    /**
     * True for shape types 34, 37, 38, 39 and 40, whose line bounds use horizontal or right-edge
     * lines instead of the diagonal.
     */
    public static boolean isSpecialShape(ChartContext ctx) {
        int type = ctx.shapeType;
        if (type != 34) {
            switch (type) {
                case 37:
                case 38:
                case 39:
                case 40:
                    break;
                default:
                    return false;
            }
        }
        return true;
    }

    /**
     * A quarter of the font size. Example: 12 gives 3.
     */
    public static float quarterFontSize(Font font) {
        return font.getSize() / 4.0F;
    }

    /** quarterFontSize under the name the shapes inset their text by. */
    public static float getFontSizeUnit(Font font) {
        return quarterFontSize(font);
    }

    /** drawText under the name the shapes draw their text block by. */
    public static void drawTextBlock(AbstractCanvas graphics, ChartContext ctx, Rect3 bounds, String text, int orientation,
            Font font, Color2 color, int hAlign, int vAlign, int direction) {
        drawText(graphics, ctx, bounds, text, orientation, font, color, hAlign, vAlign, direction);
    }

    /** How far a shape's text is indented from a side with no inset: a quarter of the font size. */
    public static float textIndent(Font font) {
        return font.getSize() / 4.0F;
    }

    /**
     * Maps an alignment code to the value given to text options and layouts: 1 gives 1, 0 and 8
     * give 2, and every other code gives 0.
     */
    public static int mapAlignment(int align) {
        if (align == 1) {
            return 1;
        }
        if (align != 7 && align != 9) {
            if (align != 0 && align != 8) {
                return 0;
            }
            return 2;
        }
        return 0;
    }

    /**
     * Keeps only the alpha of the colour and sets it on white when light is true, otherwise on
     * black. Example: alpha 64 with light false gives black at alpha 64.
     */
    public static Color2 applyColorInversion(Color2 color, boolean light) {
        return Color2.fromAlpha(color.getAlpha() & 0xff, light ? Color2.white() : Color2.black());
    }

    /**
     * Alias of createLineStyle.
     */
    public static Brush getLineStyle(BorderStyle border) {
        return createLineStyle(border);
    }

    /** createLineStyle, createPaint and createPaintForPath under the names the shapes call. */
    public static Brush createStrokeStyle(BorderStyle border) {
        return createLineStyle(border);
    }

    /**
     * Alias of createLineStyle.
     */
    public static Brush createBrush(BorderStyle border) {
        return createLineStyle(border);
    }

    /**
     * Alias of createLineStyle.
     */
    public static Brush createStroke(BorderStyle border) {
        return createLineStyle(border);
    }

    /**
     * Alias of createPaintForPath.
     */
    public static Paint2 createFill(CalcState state, GraphicsPath path) {
        return createPaintForPath(state, path);
    }

    /**
     * Alias of the rectangle overload of createPaint.
     */
    public static Paint2 createPaintForRect(CalcState state, Rect3 bounds) {
        return createPaint(state, bounds);
    }

    /**
     * The pair it returns is how the bounds code turns a line end into two points a line width
     * apart.
     */
    public static Point3[] computePerpendicularPoints(double x1, double y1, double x2, double y2, double width, double x3,
            double y3) {
        // (x2, y2)를 지나고 (x1,y1)-(x3,y3)에 수직인 선 위에서 width만큼 떨어진 두 점
        if (y3 == y1) {
            // A horizontal base line gives a vertical pair above and below (x2, y2).
            float px = (float) x2;
            double half = width / 2.0;
            return new Point3[]{new Point3(px, (float) (y2 - half)), new Point3(px, (float) (y2 + half))};
        }
        // A vertical base line gives a horizontal pair left and right of (x2, y2).
        if (x3 == x1) {
            double half = width / 2.0;
            float py = (float) y2;
            return new Point3[]{new Point3((float) (x2 - half), py), new Point3((float) (x2 + half), py)};
        }
        // Otherwise the perpendicular slope is −1 over the base slope, and intercept places that
        // line through (x2, y2).
        double slope = -1.0 / ((y3 - y1) / (x3 - x1));
        double intercept = y2 - slope * x2;
        double qa = slope * slope + 1.0;
        double twoY = y2 * 2.0;
        double qb = slope * 2.0 * intercept - x2 * 2.0 - twoY * slope;
        double negB = -qb;
        // Solves for where that line meets a circle of radius width/2 about (x2, y2). qa, qb and
        // the discriminant are the quadratic's coefficients in x.
        double disc = qb * qb - 4.0 * qa * (intercept * intercept + (y2 * y2 + x2 * x2) - width / 2.0 * width / 2.0
                - twoY * intercept);
        // The smaller root comes first. Example: base (0,0) to (10,10), point (5,5) and width 2√2
        // give (4,6) and (6,4).
        double rootLow = negB - Math.sqrt(disc);
        double twoA = qa * 2.0;
        double xa = rootLow / twoA;
        double xb = (Math.sqrt(disc) + negB) / twoA;
        return new Point3[]{new Point3((float) xa, (float) (slope * xa + intercept)),
                new Point3((float) xb, (float) (slope * xb + intercept))};
    }

    /**
     * Removes null entries from the list itself, then copies the rest into a new array in order.
     */
    public static Point3[] removeNullPoints(ArrayList list) {
        int index = 0;
        // After each removal, i steps back so that the element shifted into that slot is checked
        // too.
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i) == null) {
                list.remove(i);
                i--;
            }
        }
        Point3[] pts = new Point3[list.size()];
        for (; index < list.size(); index++) {
            pts[index] = (Point3) list.get(index);
        }
        return pts;
    }

    /**
     * Recolours each entry in place to white or black at its own alpha, and returns the same
     * array. A null array returns null.
     */
    public static Color2[] convertColors(Color2[] colors, boolean light) {
        if (colors == null) {
            return null;
        }
        for (int i = 0; i < colors.length; i++) {
            colors[i] = applyColorInversion(colors[i], light);
        }
        return colors;
    }

    /**
     * One placed character of vertical text, or a column-breaking newline, held in the shared list
     * until drawText adds offsets and draws it.
     */
    public static final class TextRun {
        /**
         * A single character, taken from the segment one char at a time.
         */
        public String text;
        /**
         * Left edge of the character's cell before the final alignment offset.
         */
        public float x;
        /**
         * Top edge of the character's cell before the final alignment offset.
         */
        public float y;
        /**
         * Measured width of the character, used to place it within the cell. Newline runs leave it
         * at 0.
         */
        public float width;
    }
}
