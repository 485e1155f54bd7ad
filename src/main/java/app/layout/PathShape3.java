/*
 * Draws, outlines and sizes a shape whose behaviour is fixed by the integer variant passed to the
 * constructor. render, createDrawable, drawLabel and adjustBounds each switch on that variant.
 * render, drawLabel and adjustBounds hand any variant they do not handle to BaseShape2, while
 * createDrawable returns an empty Path2 for such variants. All geometry is read from the
 * ChartContext label shared with the base class: its optional ValueList holds values on a 100000
 * scale, pathType picks a direction, and the style, border, size and flip flags change end points
 * and offsets. The arrow body formulas appear both in buildPath and in adjustBounds case 1, so the
 * drawn arrow and its text box match only while the two copies agree.
 */
package app.layout;

import android.support.v4.media.a_2;
import androidx.datastore.preferences.protobuf.t0_2;
import androidx.fragment.app.y0_2;
import app.geometry.ArcHelper;
import com.google.android.gms.internal.ads.gk1;
import app.chart3.CommonUtils;
import app.drawing.Path2;
import app.graphics.Point2;
import app.graphics.Rect2;
import app.drawing.PathBuilder;
import java.util.ArrayList;

// Shape whose drawing, outline and bounds depend on the variant passed to the constructor:
//   variant 0 = shape built from a preset path definition
//   variant 1 = arrow polygon
//   variant 2 = box with a connecting line
//   variant 3 = styled straight line
public final class PathShape3 extends BaseShape2 {
    /**
     * Set once in the constructor and read by the switch in each overridden method. Values 0 to 3
     * select the cases handled here. Any other value reaches only the fallback branches:
     * BaseShape2 behaviour, or an empty Path2 in createDrawable.
     */
    public final int variant;

    /**
     * Passes the first four arguments to BaseShape2 unchanged and keeps the last one as variant.
     * The value is not checked, so an out-of-range int simply leads to the fallback behaviour in
     * every switch.
     */
    public PathShape3(AbstractCanvas uf, float f, float f1, ChartContext f2, int i) {
        super(uf, f, f1, f2);
        this.variant = i;
    }

    /**
     * Builds the variant 1 arrow inside bounds: a seven-point polygon with a head and a
     * rectangular body, or a collapsed figure when the body vanishes. Body width and body height
     * come from valueList items 0 and 1 when the list is non-empty, and from size-based defaults
     * otherwise. fill=true asks for a fillable outline; when only bare strokes can be drawn, the
     * method returns null instead. render checks for that null before filling. adjustBounds case 1
     * repeats these body formulas instead of calling this method.
     */
    public static Path2 buildPath(ChartContext label, Rect2 bounds, boolean fill) {
        // Seven slots are enough for the largest figure, the head-and-body polygon. The collapsed
        // T uses four slots and the triangle uses three.
        Point2[] points = new Point2[7];
        Path2 path = new Path2();
        ValueList valueList = label.valueList;
        float bodyWidth;
        float bodyHeight;
        float width;
        float height;
        float aspect;
        // A null list and an empty list both lead to the same default formulas below. A non-empty
        // list is read at both item 0 and item 1, so it needs at least two entries.
        if (valueList != null) {
            if (valueList.items.size() > 0) {
                float boundsWidth = bounds.width;
                // Body width is item 0 combined with the bounds width and the 100000 scale through
                // d0_2.scaleValueAt. The result can be zero or negative when item 0 is, which
                // triggers the collapse checks further down.
                bodyWidth = androidx.activity.d0_2.scaleValueAt(label.valueList.items, 0, boundsWidth, 100000.0F);
                float boundsHeight = bounds.height;
                float widthForRatio = bounds.width;
                // ratio is height divided by width for a tall box and 1 otherwise, so it is never
                // below 1. For a 100 x 200 box with item 1 = 25000, ratio is 2, the fraction is 1
                // - 25000 / 200000 = 0.875, and bodyHeight is 175.
                float ratio = boundsHeight > widthForRatio ? boundsHeight / widthForRatio : 1.0F;
                bodyHeight = (1.0F - CommonUtils.toFloat(label.valueList.items.get(1)) / (ratio * 100000.0F))
                        * boundsHeight;
            } else {
                width = bounds.width;
                // With no values, the body takes half the bounds width: 50 for a 100-wide box.
                bodyWidth = 0.5F * width;
                height = bounds.height;
                // aspect mirrors ratio above: 1 for a wide or square box, height / width for a
                // tall one.
                if (!(height > width)) {
                    aspect = 1.0F;
                } else {
                    aspect = height / width;
                }
                // With the default adjust of 50000, this is (1 - 0.5 / aspect) * height. A 100 x
                // 100 box gives a body 50 tall. A 100 x 200 box gives aspect 2 and a body 150
                // tall, leaving 50 for the head.
                bodyHeight = (1.0F - 50000.0F / (aspect * 100000.0F)) * height;
            }
        } else {
            // Same defaults as the empty-list branch above. adjustBounds case 1 repeats these
            // formulas, so a change here needs the same change there to keep the text box aligned
            // with the drawn arrow.
            width = bounds.width;
            bodyWidth = 0.5F * width;
            height = bounds.height;
            if (!(height > width)) {
                aspect = 1.0F;
            } else {
                aspect = height / width;
            }
            bodyHeight = (1.0F - 50000.0F / (aspect * 100000.0F)) * height;
        }
        // The first collapse test. bodyWidth is zero or less when item 0 is zero or negative, or
        // when the bounds width is zero. The arrow collapses only if the body also spans the full
        // height.
        if (bodyWidth <= 0.0F) {
            float boundsHeight = bounds.height;
            // Exact float equality. It holds when item 1 is exactly 0, because 1 - 0 / (ratio *
            // 100000) is 1 and bodyHeight becomes the full bounds height.
            if (bodyHeight == boundsHeight) {
                // No body at all: only the outline lines are drawn, nothing to fill
                if (fill) {
                    return null;
                }
                // The outline becomes a T: a top stroke split at the centre, plus a vertical
                // stroke from the top centre down to the bottom edge. For bounds (0, 0, 100, 80)
                // the segments are (0,0)-(50,0), (50,0)-(100,0) and (50,0)-(50,80). No endPath
                // call follows.
                float left = bounds.x;
                float top = bounds.y;
                Point2 first = points[0] = new Point2(left, top);
                float boundsWidth = bounds.width;
                float centerX = boundsWidth / 2.0F + left;
                Point2 second = points[1] = new Point2(centerX, top);
                points[2] = new Point2(left + boundsWidth, top);
                points[3] = new Point2(centerX, boundsHeight + top);
                path.addLine(first, second);
                path.addLine(points[1], points[2]);
                path.addLine(points[1], points[3]);
                return path;
            }
        }
        // A body height of zero or less leaves only the head. This happens when item 1 is at or
        // above ratio * 100000, e.g. 100000 on a square box. The test runs after the T check, so a
        // zero-width body with full height never gets here. The triangle ignores pathType and
        // always points up.
        if (bodyHeight <= 0.0F) {
            // Only the head remains: a triangle
            float left = bounds.x;
            float boundsWidth = bounds.width;
            float top = bounds.y;
            // The apex sits at the top centre and the base runs along the bottom edge. For bounds
            // (0, 0, 100, 80) the corners are (50,0), (100,80) and (0,80).
            Point2 apex = points[0] = new Point2(boundsWidth / 2.0F + left, top);
            float bottom = bounds.height + top;
            Point2 right = points[1] = new Point2(boundsWidth + left, bottom);
            points[2] = new Point2(left, bottom);
            // Three segments close the triangle by returning to the apex. Unlike the polygon
            // below, this branch calls endPath nowhere.
            path.addLine(apex, right);
            path.addLine(points[1], points[2]);
            path.addLine(points[2], points[0]);
            return path;
        }
        // pathType chooses the arrow direction. Types 1 and 4 place the head at the top, with the
        // neck at height - bodyHeight below the top edge. Types 2 and 3 place the body at the top
        // and the tip at the bottom centre. Type 4 centres the body through gk1.centred, while
        // type 1 writes the centring inline. Types 2 and 3 contain identical code.
        int pathType = label.pathType;
        if (pathType != 1) {
            if (pathType != 2) {
                if (pathType != 3) {
                    if (pathType == 4) {
                        float left = bounds.x;
                        float boundsHeight = bounds.height;
                        float top = bounds.y;
                        // The head takes the top (height - bodyHeight). For example, height 200,
                        // body 150 and top 0 give neckY 50.
                        float neckY = boundsHeight - bodyHeight + top;
                        points[0] = new Point2(left, neckY);
                        float boundsWidth = bounds.width;
                        points[1] = new Point2(boundsWidth / 2.0F + left, top);
                        points[2] = new Point2(left + boundsWidth, neckY);
                        // The body's left edge comes from gk1.centred with the bounds width,
                        // bodyWidth, 2 and left. The body's right edge is bodyWidth further along.
                        float bodyLeft = gk1.centred(boundsWidth, bodyWidth, 2.0F, left);
                        float bodyRight = bodyWidth + bodyLeft;
                        // Points 3 to 6 walk around the body: the right neck corner, down to the
                        // bottom right, across to the bottom left, and up to the left neck corner.
                        // The segment from point 6 back to point 0 then joins the left shoulder.
                        points[3] = new Point2(bodyRight, neckY);
                        float bottom = boundsHeight + top;
                        points[4] = new Point2(bodyRight, bottom);
                        points[5] = new Point2(bodyLeft, bottom);
                        points[6] = new Point2(bodyLeft, neckY);
                    }
                } else {
                    // Down-pointing arrow: the body runs from the top edge down to neckY = top +
                    // bodyHeight, and the head's tip is at the bottom centre. For bounds (0, 0,
                    // 100, 200) with the defaults, the body spans y 0 to 150 and the tip is at
                    // (50, 200). The pathType 2 branch below builds the same seven points.
                    float left = bounds.x;
                    float boundsWidth = bounds.width;
                    float bodyLeft = gk1.centred(boundsWidth, bodyWidth, 2.0F, left);
                    float top = bounds.y;
                    points[0] = new Point2(bodyLeft, top);
                    float bodyRight = bodyWidth + bodyLeft;
                    points[1] = new Point2(bodyRight, top);
                    // Unlike the up-pointing branches, neckY is measured from the top by
                    // bodyHeight, so the head takes the remaining height at the bottom.
                    float neckY = bodyHeight + top;
                    points[2] = new Point2(bodyRight, neckY);
                    // Point 3 and point 5 are the shoulders at the full bounds width, and point 4
                    // is the tip midway between them.
                    points[3] = new Point2(left + boundsWidth, neckY);
                    float bottom = bounds.height + top;
                    points[4] = new Point2(boundsWidth / 2.0F + left, bottom);
                    points[5] = new Point2(left, neckY);
                    points[6] = new Point2(bodyLeft, neckY);
                }
            } else {
                // pathType 2 repeats the pathType 3 points exactly, so both values draw the same
                // downward arrow.
                float left = bounds.x;
                float boundsWidth = bounds.width;
                float bodyLeft = gk1.centred(boundsWidth, bodyWidth, 2.0F, left);
                float top = bounds.y;
                points[0] = new Point2(bodyLeft, top);
                float bodyRight = bodyWidth + bodyLeft;
                points[1] = new Point2(bodyRight, top);
                float neckY = bodyHeight + top;
                points[2] = new Point2(bodyRight, neckY);
                points[3] = new Point2(left + boundsWidth, neckY);
                float bottom = bounds.height + top;
                points[4] = new Point2(boundsWidth / 2.0F + left, bottom);
                points[5] = new Point2(left, neckY);
                points[6] = new Point2(bodyLeft, neckY);
            }
        } else {
            // Up-pointing arrow with the centring written out. inset is half the width the body
            // leaves free; for example (100 - 50) / 2 = 25, so with left 0 the body spans x 25 to
            // 75.
            float left = bounds.x;
            float boundsHeight = bounds.height;
            float top = bounds.y;
            // With bounds (0, 0, 100, 200) and the default values, the seven points are (0,50),
            // (50,0), (100,50), (75,50), (75,200), (25,200) and (25,50).
            float neckY = boundsHeight - bodyHeight + top;
            points[0] = new Point2(left, neckY);
            float boundsWidth = bounds.width;
            points[1] = new Point2(boundsWidth / 2.0F + left, top);
            points[2] = new Point2(boundsWidth + left, neckY);
            float inset = (boundsWidth - bodyWidth) / 2.0F;
            float bodyRight = bodyWidth + inset + left;
            points[3] = new Point2(bodyRight, neckY);
            float bottom = boundsHeight + top;
            points[4] = new Point2(bodyRight, bottom);
            float bodyLeft = inset + left;
            points[5] = new Point2(bodyLeft, bottom);
            points[6] = new Point2(bodyLeft, neckY);
        }
        // The seven segments run from point 0 through point 6 and back to point 0. The order of
        // the points set above is therefore the order in which the outline is traced.
        path.addLine(points[0], points[1]);
        path.addLine(points[1], points[2]);
        path.addLine(points[2], points[3]);
        path.addLine(points[3], points[4]);
        path.addLine(points[4], points[5]);
        path.addLine(points[5], points[6]);
        path.addLine(points[6], points[0]);
        path.endPath();
        path.endPath();
        return path;
    }

    /**
     * Builds the single straight line for variant 3 from the label's offsets, its width and height
     * values and its line style. The method first picks the orientation: vertical when the width
     * value does not exceed the stroke width, otherwise horizontal when the height value does not
     * exceed it, otherwise diagonal. The arrow type, the head flag and the stroke width then move
     * the end points, and pathType decides which end the line starts from. A hidden style returns
     * an empty path. In the diagonal case, a pathType outside 1 to 4 also returns an empty path.
     */
    private Path2 buildStylePath(Rect2 bounds) {
        ChartContext label = this.label;
        int arrowType;
        boolean hasHead;
        // hasHead records only whether a head arrow is set. arrowType starts as the head's type
        // and may be replaced just below.
        if (label.getStyle().getHeadArrow() != 0) {
            arrowType = label.getStyle().getHeadArrow();
            hasHead = true;
        } else {
            arrowType = 0;
            hasHead = false;
        }
        boolean hasTail;
        // A non-zero tail arrow overwrites arrowType, so when both ends carry arrows the tail's
        // type decides every branch. hasHead still reports the head. With only a tail set, hasHead
        // is false and the head-dependent branches treat the line as having no head.
        if (label.getStyle().getTailArrow() != 0) {
            arrowType = label.getStyle().getTailArrow();
            hasTail = true;
        } else {
            hasTail = false;
        }
        Path2 path = new Path2();
        // A hidden style skips all branches and returns the empty path created above.
        if (!label.getStyle().isHidden()) {
            new Point2();
            new Point2();
            Point2 start;
            Point2 end;
            // Orientation test against the stroke width. A label no wider than its stroke, e.g.
            // width value 1 with stroke 2, is drawn vertically. Otherwise the else branch tests
            // the height value to choose between diagonal and horizontal.
            if (label.getWidthValue() <= label.getStyle().getWidth()) {
                // Vertical line
                if (arrowType != 3) {
                    if (arrowType != 4) {
                        if (arrowType != 5) {
                            // Arrow types other than 3, 4 and 5, including 0, 1 and 2, keep the
                            // line unshortened. It spans from the top offset down to the top
                            // offset plus the height value.
                            start = new Point2(a_2.lengthRatioPlus(bounds, 2.0F, label.getLeftOffset() + 0.0F),
                                    label.getTopOffset() + 0.0F);
                            end = new Point2(a_2.lengthRatioPlus(bounds, 2.0F, label.getLeftOffset() + 0.0F),
                                    label.getHeightValue() + (label.getTopOffset() + 0.0F));
                        } else if (label.getStyle().getWidth() <= 1.0F) {
                            // Type 5 with a stroke of 1 or less keeps the plain end points. Only a
                            // thicker stroke moves them through ArcHelper.shiftForLabel.
                            start = new Point2(a_2.lengthRatioPlus(bounds, 2.0F, label.getLeftOffset() + 0.0F),
                                    label.getTopOffset() + 0.0F);
                            end = new Point2(a_2.lengthRatioPlus(bounds, 2.0F, label.getLeftOffset() + 0.0F),
                                    label.getHeightValue() + (label.getTopOffset() + 0.0F));
                        } else {
                            // Both y values pass through ArcHelper.shiftForLabel with factor 2, so
                            // start and end follow the same rule.
                            start = new Point2(a_2.lengthRatioPlus(bounds, 2.0F, label.getLeftOffset() + 0.0F),
                                    ArcHelper.shiftForLabel(label, 2.0F, label.getTopOffset() + 0.0F));
                            end = new Point2(a_2.lengthRatioPlus(bounds, 2.0F, label.getLeftOffset() + 0.0F),
                                    ArcHelper.shiftForLabel(label, 2.0F,
                                            label.getHeightValue() + (label.getTopOffset() + 0.0F)));
                        }
                    } else if (label.getStyle().getWidth() <= 1.0F) {
                        // Type 4, thin stroke, with a head arrow: both y values pass through
                        // gk1.offsetByLineWidths with factor 5. The two-arrow and head-only
                        // branches contain the same code, so the tail flag has no effect here.
                        if (hasHead && hasTail) {
                            start = new Point2(a_2.lengthRatioPlus(bounds, 2.0F, label.getLeftOffset() + 0.0F),
                                    gk1.offsetByLineWidths(label, 5.0F, label.getTopOffset() + 0.0F));
                            end = new Point2(a_2.lengthRatioPlus(bounds, 2.0F, label.getLeftOffset() + 0.0F),
                                    gk1.offsetByLineWidths(label, 5.0F, label.getHeightValue() + (label.getTopOffset() + 0.0F)));
                        } else if (hasHead && !hasTail) {
                            start = new Point2(a_2.lengthRatioPlus(bounds, 2.0F, label.getLeftOffset() + 0.0F),
                                    gk1.offsetByLineWidths(label, 5.0F, label.getTopOffset() + 0.0F));
                            end = new Point2(a_2.lengthRatioPlus(bounds, 2.0F, label.getLeftOffset() + 0.0F),
                                    gk1.offsetByLineWidths(label, 5.0F, label.getHeightValue() + (label.getTopOffset() + 0.0F)));
                        } else {
                            // No head arrow, which includes the tail-only case: the line keeps its
                            // plain end points.
                            start = new Point2(a_2.lengthRatioPlus(bounds, 2.0F, label.getLeftOffset() + 0.0F),
                                    label.getTopOffset() + 0.0F);
                            end = new Point2(a_2.lengthRatioPlus(bounds, 2.0F, label.getLeftOffset() + 0.0F),
                                    label.getHeightValue() + (label.getTopOffset() + 0.0F));
                        }
                    } else if (hasHead && hasTail) {
                        // Type 4, thick stroke, with a head: both y values gain 1.5 times the
                        // stroke width plus 1. For example, stroke 2 adds 4 at both ends, so the
                        // line moves down by 4 and keeps the length of the height value.
                        start = new Point2(a_2.lengthRatioPlus(bounds, 2.0F, label.getLeftOffset() + 0.0F),
                                label.getStyle().getWidth() * 1.5F + (label.getTopOffset() + 0.0F) + 1.0F);
                        end = new Point2(a_2.lengthRatioPlus(bounds, 2.0F, label.getLeftOffset() + 0.0F),
                                label.getStyle().getWidth() * 1.5F
                                        + (label.getHeightValue() + (label.getTopOffset() + 0.0F)) + 1.0F);
                    } else if (hasHead && !hasTail) {
                        start = new Point2(a_2.lengthRatioPlus(bounds, 2.0F, label.getLeftOffset() + 0.0F),
                                label.getStyle().getWidth() * 1.5F + (label.getTopOffset() + 0.0F) + 1.0F);
                        end = new Point2(a_2.lengthRatioPlus(bounds, 2.0F, label.getLeftOffset() + 0.0F),
                                label.getStyle().getWidth() * 1.5F
                                        + (label.getHeightValue() + (label.getTopOffset() + 0.0F)) + 1.0F);
                    } else {
                        // Type 4, thick stroke, no head: the end points stay at the top offset and
                        // at the top offset plus the height value.
                        start = new Point2(a_2.lengthRatioPlus(bounds, 2.0F, label.getLeftOffset() + 0.0F),
                                label.getTopOffset() + 0.0F);
                        end = new Point2(a_2.lengthRatioPlus(bounds, 2.0F, label.getLeftOffset() + 0.0F),
                                label.getHeightValue() + (label.getTopOffset() + 0.0F));
                    }
                } else if (label.getStyle().getWidth() <= 1.0F) {
                    // Arrow type 3 repeats the type 4 rules exactly. Thin strokes use
                    // offsetByLineWidths with factor 5 when a head is set, thick strokes add 1.5 *
                    // width + 1, and no head keeps the plain points.
                    if (hasHead && hasTail) {
                        start = new Point2(a_2.lengthRatioPlus(bounds, 2.0F, label.getLeftOffset() + 0.0F),
                                gk1.offsetByLineWidths(label, 5.0F, label.getTopOffset() + 0.0F));
                        end = new Point2(a_2.lengthRatioPlus(bounds, 2.0F, label.getLeftOffset() + 0.0F),
                                gk1.offsetByLineWidths(label, 5.0F, label.getHeightValue() + (label.getTopOffset() + 0.0F)));
                    } else if (hasHead && !hasTail) {
                        start = new Point2(a_2.lengthRatioPlus(bounds, 2.0F, label.getLeftOffset() + 0.0F),
                                gk1.offsetByLineWidths(label, 5.0F, label.getTopOffset() + 0.0F));
                        end = new Point2(a_2.lengthRatioPlus(bounds, 2.0F, label.getLeftOffset() + 0.0F),
                                gk1.offsetByLineWidths(label, 5.0F, label.getHeightValue() + (label.getTopOffset() + 0.0F)));
                    } else {
                        start = new Point2(a_2.lengthRatioPlus(bounds, 2.0F, label.getLeftOffset() + 0.0F),
                                label.getTopOffset() + 0.0F);
                        end = new Point2(a_2.lengthRatioPlus(bounds, 2.0F, label.getLeftOffset() + 0.0F),
                                label.getHeightValue() + (label.getTopOffset() + 0.0F));
                    }
                } else if (hasHead && hasTail) {
                    // Example for a stroke of 3 with top offset 10 and height value 100: 1.5 * 3 +
                    // 1 = 5.5, so the line runs from y 15.5 to y 115.5.
                    start = new Point2(a_2.lengthRatioPlus(bounds, 2.0F, label.getLeftOffset() + 0.0F),
                            label.getStyle().getWidth() * 1.5F + (label.getTopOffset() + 0.0F) + 1.0F);
                    end = new Point2(a_2.lengthRatioPlus(bounds, 2.0F, label.getLeftOffset() + 0.0F),
                            label.getStyle().getWidth() * 1.5F
                                    + (label.getHeightValue() + (label.getTopOffset() + 0.0F)) + 1.0F);
                } else if (hasHead && !hasTail) {
                    start = new Point2(a_2.lengthRatioPlus(bounds, 2.0F, label.getLeftOffset() + 0.0F),
                            label.getStyle().getWidth() * 1.5F + (label.getTopOffset() + 0.0F) + 1.0F);
                    end = new Point2(a_2.lengthRatioPlus(bounds, 2.0F, label.getLeftOffset() + 0.0F),
                            label.getStyle().getWidth() * 1.5F
                                    + (label.getHeightValue() + (label.getTopOffset() + 0.0F)) + 1.0F);
                } else {
                    // Type 3, thick stroke, no head: plain end points, as in the thin no-head
                    // branch above.
                    start = new Point2(a_2.lengthRatioPlus(bounds, 2.0F, label.getLeftOffset() + 0.0F),
                            label.getTopOffset() + 0.0F);
                    end = new Point2(a_2.lengthRatioPlus(bounds, 2.0F, label.getLeftOffset() + 0.0F),
                            label.getHeightValue() + (label.getTopOffset() + 0.0F));
                }
                // A vertical line is added start to end, top to bottom, only for pathType 1 and 4.
                // Every other value, including 0, adds the line from end to start and returns at
                // once.
                int pathType = label.pathType;
                if (pathType != 1 && pathType != 4) {
                    path.addLine(end, start);
                    return path;
                }
            } else {
                // Both extents exceed the stroke width, so the line is diagonal and this block
                // returns on every path through it. A height value no larger than the stroke width
                // skips this block and reaches the horizontal code after it.
                if (!(label.getHeightValue() <= label.getStyle().getWidth())) {
                    // Diagonal line
                    Point2[] points = new Point2[4];
                    Point2[] pointsType3 = new Point2[4];
                    Point2[] pointsType5 = new Point2[4];
                    Point2[] pointsType4 = new Point2[4];
                    Point2[] pointsType2 = new Point2[4];
                    Point2 lineStart;
                    Point2 lineEnd;
                    // Dispatch order: type 1 reaches the last branch of this chain, then types 2,
                    // 3 and 4 in turn, and type 5 uses its own array. Type 0 and anything above 5
                    // go to the first block, which like type 1 also depends on the head and tail
                    // flags. In every family, pathType 1 draws top-left to bottom-right, 2
                    // bottom-left to top-right, 3 bottom-right to top-left, and 4 top-right to
                    // bottom-left.
                    if (arrowType != 1) {
                        if (arrowType != 2) {
                            if (arrowType != 3) {
                                if (arrowType != 4) {
                                    if (arrowType != 5) {
                                        int pathType = label.pathType;
                                        if (pathType != 1) {
                                            if (pathType != 2) {
                                                if (pathType != 3) {
                                                    if (pathType != 4) {
                                                        // A pathType outside 1 to 4, for example 0, returns
                                                        // the empty path, so no diagonal is drawn.
                                                        return path;
                                                    }
                                                    // pathType 4 with a stroke above 1 ignores the head
                                                    // and tail flags. The wide and tall sub-branches
                                                    // build the same two points: the left offset at the
                                                    // bottom of the bounds, and the right edge at the
                                                    // top offset.
                                                    if (label.getStyle().getWidth() > 1.0F) {
                                                        if (label.getWidthValue() > label.getHeightValue()) {
                                                            points[1] = new Point2(label.getLeftOffset() + 0.0F,
                                                                    label.getTopOffset() + (bounds.getHeight() + 0.0F));
                                                            points[2] = new Point2(
                                                                    label.getLeftOffset() + (bounds.getWidth() + 0.0F),
                                                                    label.getTopOffset() + 0.0F);
                                                        } else {
                                                            points[1] = new Point2(label.getLeftOffset() + 0.0F,
                                                                    label.getTopOffset() + (bounds.getHeight() + 0.0F));
                                                            points[2] = new Point2(
                                                                    label.getLeftOffset() + (bounds.getWidth() + 0.0F),
                                                                    label.getTopOffset() + 0.0F);
                                                        }
                                                    } else if (label.getWidthValue() > label.getHeightValue()) {
                                                        // Thin stroke on a label wider than tall, with both
                                                        // arrows: only the y values move. The bottom-left y
                                                        // passes through a_2.minusScaled and the top-right y
                                                        // through gk1.offsetByLineWidths, both with factor
                                                        // 4.
                                                        if (hasHead && hasTail) {
                                                            points[1] = new Point2(label.getLeftOffset() + 0.0F,
                                                                    a_2.minusScaled(label, 4.0F, label.getTopOffset()
                                                                            + (bounds.getHeight() + 0.0F)));
                                                            points[2] = new Point2(
                                                                    label.getLeftOffset() + (bounds.getWidth() + 0.0F),
                                                                    gk1.offsetByLineWidths(label, 4.0F, label.getTopOffset() + 0.0F));
                                                        } else if (hasHead && !hasTail) {
                                                            // Head only: the bottom-left end is not adjusted.
                                                            // The top-right x comes from y0_2.offsetFromLeft
                                                            // with the bounds width, and its y from
                                                            // offsetByLineWidths with factor 4.
                                                            points[1] = new Point2(label.getLeftOffset() + 0.0F,
                                                                    label.getTopOffset() + (bounds.getHeight() + 0.0F));
                                                            points[2] = new Point2(
                                                                    y0_2.offsetFromLeft(label, bounds.getWidth(), 0.0F),
                                                                    gk1.offsetByLineWidths(label, 4.0F, label.getTopOffset() + 0.0F));
                                                        } else {
                                                            // No head: only the bottom-left y is adjusted, and
                                                            // the top-right end sits at the right edge and top
                                                            // offset.
                                                            points[1] = new Point2(label.getLeftOffset() + 0.0F,
                                                                    a_2.minusScaled(label, 4.0F, label.getTopOffset()
                                                                            + (bounds.getHeight() + 0.0F)));
                                                            points[2] = new Point2(
                                                                    label.getLeftOffset() + (bounds.getWidth() + 0.0F),
                                                                    label.getTopOffset() + 0.0F);
                                                        }
                                                    } else if (hasHead && hasTail) {
                                                        // Thin stroke on a label at least as tall as wide:
                                                        // the adjustments move to the x values. The start x
                                                        // passes through offsetByLineWidths, and the far end
                                                        // uses offsetFromLeft of a width already reduced by
                                                        // minusScaled.
                                                        points[1] = new Point2(
                                                                gk1.offsetByLineWidths(label, 4.0F, label.getLeftOffset() + 0.0F),
                                                                label.getTopOffset() + (bounds.getHeight() + 0.0F));
                                                        points[2] = new Point2(
                                                                y0_2.offsetFromLeft(label, a_2.minusScaled(label, 4.0F, bounds.getWidth()), 0.0F),
                                                                label.getTopOffset() + 0.0F);
                                                    } else if (hasHead && !hasTail) {
                                                        points[1] = new Point2(label.getLeftOffset() + 0.0F,
                                                                androidx.appcompat.widget.a_2.offsetFromTop(label,
                                                                        bounds.getHeight(), 0.0F));
                                                        points[2] = new Point2(
                                                                y0_2.offsetFromLeft(label, a_2.minusScaled(label, 4.0F, bounds.getWidth()), 0.0F),
                                                                label.getTopOffset() + 0.0F);
                                                    } else {
                                                        // No head on a tall thin label: the bottom-left end
                                                        // moves right by four stroke widths; stroke 1 gives
                                                        // the left offset plus 4. Its y comes from
                                                        // offsetFromTop with the bounds height.
                                                        points[1] = new Point2(
                                                                label.getStyle().getWidth() * 4.0F
                                                                        + label.getLeftOffset() + 0.0F,
                                                                androidx.appcompat.widget.a_2.offsetFromTop(label,
                                                                        bounds.getHeight(), 0.0F));
                                                        points[2] = new Point2(y0_2.offsetFromLeft(label, bounds.getWidth(), 0.0F),
                                                                label.getTopOffset() + 0.0F);
                                                    }
                                                    // pathType 4 starts the line at the top-right end
                                                    // and finishes at the bottom-left one.
                                                    lineStart = points[2];
                                                    lineEnd = points[1];
                                                } else {
                                                    // pathType 3 with a stroke above 1: the top-left x
                                                    // goes through ArcHelper.shiftForLabel, and the
                                                    // bottom-right y is raised by one stroke width. For
                                                    // example, stroke 2 on a box 100 high with top 0
                                                    // ends at y 98. Both aspect branches are identical.
                                                    if (label.getStyle().getWidth() > 1.0F) {
                                                        if (label.getWidthValue() > label.getHeightValue()) {
                                                            points[0] = new Point2(ArcHelper.shiftForLabel(label, 2.0F,
                                                                    label.getLeftOffset() + 0.0F),
                                                                    label.getTopOffset() + 0.0F);
                                                            points[3] = new Point2(
                                                                    bounds.getWidth() + (label.getLeftOffset() + 0.0F),
                                                                    bounds.getHeight() + (label.getTopOffset() + 0.0F)
                                                                            - label.getStyle().getWidth());
                                                        } else {
                                                            points[0] = new Point2(ArcHelper.shiftForLabel(label, 2.0F,
                                                                    label.getLeftOffset() + 0.0F),
                                                                    label.getTopOffset() + 0.0F);
                                                            points[3] = new Point2(
                                                                    bounds.getWidth() + (label.getLeftOffset() + 0.0F),
                                                                    bounds.getHeight() + (label.getTopOffset() + 0.0F)
                                                                            - label.getStyle().getWidth());
                                                        }
                                                    } else if (label.getWidthValue() > label.getHeightValue()) {
                                                        // Thin stroke, wide label: only y values move. With
                                                        // both arrows, both ends are adjusted by factor 4;
                                                        // head-only leaves the start at the top-left corner.
                                                        if (hasHead && hasTail) {
                                                            points[0] = new Point2(label.getLeftOffset() + 0.0F,
                                                                    gk1.offsetByLineWidths(label, 4.0F, label.getTopOffset() + 0.0F));
                                                            points[3] = new Point2(
                                                                    bounds.getWidth() + (label.getLeftOffset() + 0.0F),
                                                                    a_2.minusScaled(label, 4.0F, bounds.getHeight()
                                                                            + (label.getTopOffset() + 0.0F)));
                                                        } else if (hasHead && !hasTail) {
                                                            points[0] = new Point2(label.getLeftOffset() + 0.0F,
                                                                    label.getTopOffset() + 0.0F);
                                                            points[3] = new Point2(
                                                                    bounds.getWidth() + (label.getLeftOffset() + 0.0F),
                                                                    a_2.minusScaled(label, 4.0F, bounds.getHeight()
                                                                            + (label.getTopOffset() + 0.0F)));
                                                        } else {
                                                            points[0] = new Point2(label.getLeftOffset() + 0.0F,
                                                                    gk1.offsetByLineWidths(label, 4.0F, label.getTopOffset() + 0.0F));
                                                            // No head on a wide thin label: the bottom-right end
                                                            // is raised by exactly 1 instead of a stroke-scaled
                                                            // amount, while the start still goes through
                                                            // offsetByLineWidths.
                                                            points[3] = new Point2(
                                                                    bounds.getWidth() + (label.getLeftOffset() + 0.0F),
                                                                    bounds.getHeight() + (label.getTopOffset() + 0.0F)
                                                                            - 1.0F);
                                                        }
                                                    } else if (hasHead && hasTail) {
                                                        // Thin stroke, tall label: only x values move. With
                                                        // both arrows, both ends are adjusted by factor 4.
                                                        points[0] = new Point2(
                                                                gk1.offsetByLineWidths(label, 4.0F, label.getLeftOffset() + 0.0F),
                                                                label.getTopOffset() + 0.0F);
                                                        points[3] = new Point2(a_2.minusScaled(label, 4.0F,
                                                                bounds.getWidth() + (label.getLeftOffset() + 0.0F)),
                                                                bounds.getHeight() + (label.getTopOffset() + 0.0F));
                                                    } else if (hasHead && !hasTail) {
                                                        // Head only on a tall thin label uses factor 1 at
                                                        // the start and factor 4 at the end. The no-head
                                                        // branch below uses 4 at the start and 1 at the end.
                                                        points[0] = new Point2(
                                                                gk1.offsetByLineWidths(label, 1.0F, label.getLeftOffset() + 0.0F),
                                                                label.getTopOffset() + 0.0F);
                                                        points[3] = new Point2(a_2.minusScaled(label, 4.0F,
                                                                bounds.getWidth() + (label.getLeftOffset() + 0.0F)),
                                                                bounds.getHeight() + (label.getTopOffset() + 0.0F));
                                                    } else {
                                                        points[0] = new Point2(
                                                                gk1.offsetByLineWidths(label, 4.0F, label.getLeftOffset() + 0.0F),
                                                                label.getTopOffset() + 0.0F);
                                                        points[3] = new Point2(a_2.minusScaled(label, 1.0F,
                                                                bounds.getWidth() + (label.getLeftOffset() + 0.0F)),
                                                                bounds.getHeight() + (label.getTopOffset() + 0.0F));
                                                    }
                                                    // pathType 3 runs from the bottom-right end back to
                                                    // the top-left one.
                                                    lineStart = points[3];
                                                    lineEnd = points[0];
                                                }
                                            } else {
                                                // pathType 2 with a stroke above 1: a wide label
                                                // takes the top-right x from offsetFromLeft, a tall
                                                // label uses the right edge directly. Either way the
                                                // bottom-left end is the left offset at the bottom
                                                // of the bounds.
                                                if (label.getStyle().getWidth() > 1.0F) {
                                                    if (label.getWidthValue() > label.getHeightValue()) {
                                                        points[1] = new Point2(label.getLeftOffset() + 0.0F,
                                                                label.getTopOffset() + (bounds.getHeight() + 0.0F));
                                                        points[2] = new Point2(y0_2.offsetFromLeft(label, bounds.getWidth(), 0.0F),
                                                                label.getTopOffset() + 0.0F);
                                                    } else {
                                                        points[1] = new Point2(label.getLeftOffset() + 0.0F,
                                                                label.getTopOffset() + (bounds.getHeight() + 0.0F));
                                                        points[2] = new Point2(
                                                                label.getLeftOffset() + (bounds.getWidth() + 0.0F),
                                                                label.getTopOffset() + 0.0F);
                                                    }
                                                } else if (label.getWidthValue() > label.getHeightValue()) {
                                                    // Thin stroke, wide label, both arrows: the two y
                                                    // values move by factor 4 in opposite directions,
                                                    // through minusScaled at the bottom and
                                                    // offsetByLineWidths at the top.
                                                    if (hasHead && hasTail) {
                                                        points[1] = new Point2(label.getLeftOffset() + 0.0F,
                                                                a_2.minusScaled(label, 4.0F, label.getTopOffset()
                                                                        + (bounds.getHeight() + 0.0F)));
                                                        points[2] = new Point2(
                                                                label.getLeftOffset() + (bounds.getWidth() + 0.0F),
                                                                gk1.offsetByLineWidths(label, 4.0F, label.getTopOffset() + 0.0F));
                                                    } else if (hasHead && !hasTail) {
                                                        points[1] = new Point2(label.getLeftOffset() + 0.0F,
                                                                a_2.minusScaled(label, 4.0F, label.getTopOffset()
                                                                        + (bounds.getHeight() + 0.0F)));
                                                        points[2] = new Point2(
                                                                label.getLeftOffset() + (bounds.getWidth() + 0.0F),
                                                                label.getTopOffset() + 0.0F);
                                                    } else {
                                                        // No head on a wide thin label: the bottom-left x
                                                        // comes from offsetFromLeft called with 0 and 1
                                                        // rather than with the bounds width, and the
                                                        // top-right y passes through offsetByLineWidths.
                                                        points[1] = new Point2(y0_2.offsetFromLeft(label, 0.0F, 1.0F),
                                                                label.getTopOffset() + (bounds.getHeight() + 0.0F));
                                                        points[2] = new Point2(
                                                                label.getLeftOffset() + (bounds.getWidth() + 0.0F),
                                                                gk1.offsetByLineWidths(label, 4.0F, label.getTopOffset() + 0.0F));
                                                    }
                                                } else if (hasHead && hasTail) {
                                                    // Thin stroke, tall label, both arrows: the start x
                                                    // passes through offsetByLineWidths, and the end x
                                                    // is offsetFromLeft of the bounds width followed by
                                                    // minusScaled, both with factor 4.
                                                    points[1] = new Point2(
                                                            gk1.offsetByLineWidths(label, 4.0F, label.getLeftOffset() + 0.0F),
                                                            label.getTopOffset() + (bounds.getHeight() + 0.0F));
                                                    points[2] = new Point2(
                                                            a_2.minusScaled(label, 4.0F, y0_2.offsetFromLeft(label, bounds.getWidth(), 0.0F)),
                                                            label.getTopOffset() + 0.0F);
                                                } else if (hasHead && !hasTail) {
                                                    points[1] = new Point2(
                                                            gk1.offsetByLineWidths(label, 4.0F, label.getLeftOffset() + 0.0F),
                                                            label.getTopOffset() + (bounds.getHeight() + 0.0F));
                                                    points[2] = new Point2(
                                                            label.getLeftOffset() + (bounds.getWidth() + 0.0F),
                                                            label.getTopOffset() + 0.0F);
                                                } else {
                                                    // No head on a tall thin label: the start x uses
                                                    // offsetFromLeft with 1 and 0, and the end x is
                                                    // pulled left through minusScaled with factor 4.
                                                    points[1] = new Point2(y0_2.offsetFromLeft(label, 1.0F, 0.0F),
                                                            label.getTopOffset() + (bounds.getHeight() + 0.0F));
                                                    points[2] = new Point2(a_2.minusScaled(label, 4.0F,
                                                            label.getLeftOffset() + (bounds.getWidth() + 0.0F)),
                                                            label.getTopOffset() + 0.0F);
                                                }
                                                // pathType 2 runs bottom-left to top-right.
                                                lineStart = points[1];
                                                lineEnd = points[2];
                                            }
                                        } else {
                                            // pathType 1 with a stroke above 1. A label 120 wide
                                            // and 40 tall, with bounds of that size at offsets
                                            // (10, 20), joins the exact corners (10, 20) and (130,
                                            // 60). A tall label instead shifts the start x through
                                            // shiftForLabel and raises the end by one stroke
                                            // width.
                                            if (label.getStyle().getWidth() > 1.0F) {
                                                if (label.getWidthValue() > label.getHeightValue()) {
                                                    points[0] = new Point2(label.getLeftOffset() + 0.0F,
                                                            label.getTopOffset() + 0.0F);
                                                    points[3] = new Point2(
                                                            bounds.getWidth() + (label.getLeftOffset() + 0.0F),
                                                            bounds.getHeight() + (label.getTopOffset() + 0.0F));
                                                } else {
                                                    points[0] = new Point2(ArcHelper.shiftForLabel(label, 2.0F,
                                                            label.getLeftOffset() + 0.0F),
                                                            label.getTopOffset() + 0.0F);
                                                    points[3] = new Point2(
                                                            bounds.getWidth() + (label.getLeftOffset() + 0.0F),
                                                            bounds.getHeight() + (label.getTopOffset() + 0.0F)
                                                                    - label.getStyle().getWidth());
                                                }
                                            } else if (label.getWidthValue() > label.getHeightValue()) {
                                                // Thin stroke, wide label: only y values move. Both
                                                // arrows use factor 4 at each end. Head-only uses
                                                // factor 4 at the start and factor 1 at the end. No
                                                // head keeps the start at the corner and moves the
                                                // end by factor 4.
                                                if (hasHead && hasTail) {
                                                    points[0] = new Point2(label.getLeftOffset() + 0.0F,
                                                            gk1.offsetByLineWidths(label, 4.0F, label.getTopOffset() + 0.0F));
                                                    points[3] = new Point2(
                                                            bounds.getWidth() + (label.getLeftOffset() + 0.0F),
                                                            a_2.minusScaled(label, 4.0F, bounds.getHeight()
                                                                    + (label.getTopOffset() + 0.0F)));
                                                } else if (hasHead && !hasTail) {
                                                    points[0] = new Point2(label.getLeftOffset() + 0.0F,
                                                            gk1.offsetByLineWidths(label, 4.0F, label.getTopOffset() + 0.0F));
                                                    points[3] = new Point2(
                                                            bounds.getWidth() + (label.getLeftOffset() + 0.0F),
                                                            a_2.minusScaled(label, 1.0F, bounds.getHeight()
                                                                    + (label.getTopOffset() + 0.0F)));
                                                } else {
                                                    points[0] = new Point2(label.getLeftOffset() + 0.0F,
                                                            label.getTopOffset() + 0.0F);
                                                    points[3] = new Point2(
                                                            bounds.getWidth() + (label.getLeftOffset() + 0.0F),
                                                            a_2.minusScaled(label, 4.0F, bounds.getHeight()
                                                                    + (label.getTopOffset() + 0.0F)));
                                                }
                                            } else if (hasHead && hasTail) {
                                                // Thin stroke, tall label: the same three cases
                                                // applied to the x values, again with factor 1 at
                                                // the end for head-only.
                                                points[0] = new Point2(gk1.offsetByLineWidths(label, 4.0F, label.getLeftOffset() + 0.0F),
                                                        label.getTopOffset() + 0.0F);
                                                points[3] = new Point2(a_2.minusScaled(label, 4.0F,
                                                        bounds.getWidth() + (label.getLeftOffset() + 0.0F)),
                                                        bounds.getHeight() + (label.getTopOffset() + 0.0F));
                                            } else if (hasHead && !hasTail) {
                                                points[0] = new Point2(gk1.offsetByLineWidths(label, 4.0F, label.getLeftOffset() + 0.0F),
                                                        label.getTopOffset() + 0.0F);
                                                points[3] = new Point2(a_2.minusScaled(label, 1.0F,
                                                        bounds.getWidth() + (label.getLeftOffset() + 0.0F)),
                                                        bounds.getHeight() + (label.getTopOffset() + 0.0F));
                                            } else {
                                                points[0] = new Point2(label.getLeftOffset() + 0.0F,
                                                        label.getTopOffset() + 0.0F);
                                                points[3] = new Point2(a_2.minusScaled(label, 4.0F,
                                                        bounds.getWidth() + (label.getLeftOffset() + 0.0F)),
                                                        bounds.getHeight() + (label.getTopOffset() + 0.0F));
                                            }
                                            // pathType 1 runs top-left to bottom-right.
                                            lineStart = points[0];
                                            lineEnd = points[3];
                                        }
                                    } else {
                                        // Arrow type 5 ignores the head and tail flags. Its only
                                        // splits are pathType, stroke width, and whether the label
                                        // is wider than tall.
                                        int pathType = label.pathType;
                                        if (pathType != 1) {
                                            if (pathType != 2) {
                                                if (pathType != 3) {
                                                    if (pathType != 4) {
                                                        return path;
                                                    }
                                                    // pathType 4 with a stroke above 1. A wide label
                                                    // passes the bottom-left y through offsetFromTop and
                                                    // then minusScaled with factor 4; a tall label skips
                                                    // the minusScaled step. The top-right x comes from
                                                    // offsetFromLeft in both.
                                                    if (label.getStyle().getWidth() > 1.0F) {
                                                        if (label.getWidthValue() > label.getHeightValue()) {
                                                            pointsType5[1] = new Point2(label.getLeftOffset() + 0.0F,
                                                                    a_2.minusScaled(label, 4.0F, androidx.appcompat.widget.a_2
                                                                            .offsetFromTop(label, bounds.getHeight(), 0.0F)));
                                                            pointsType5[2] = new Point2(
                                                                    y0_2.offsetFromLeft(label, bounds.getWidth(), 0.0F),
                                                                    label.getTopOffset() + 0.0F);
                                                        } else {
                                                            pointsType5[1] = new Point2(label.getLeftOffset() + 0.0F,
                                                                    androidx.appcompat.widget.a_2.offsetFromTop(label,
                                                                            bounds.getHeight(), 0.0F));
                                                            pointsType5[2] = new Point2(
                                                                    y0_2.offsetFromLeft(label, bounds.getWidth(), 0.0F),
                                                                    label.getTopOffset() + 0.0F);
                                                        }
                                                    } else if (label.getWidthValue() > label.getHeightValue()) {
                                                        // Thin stroke, wide label: the bottom-left y is
                                                        // reduced as above, and the top-right y also passes
                                                        // through offsetByLineWidths with factor 4.
                                                        pointsType5[1] = new Point2(label.getLeftOffset() + 0.0F,
                                                                a_2.minusScaled(label, 4.0F, androidx.appcompat.widget.a_2
                                                                        .offsetFromTop(label, bounds.getHeight(), 0.0F)));
                                                        pointsType5[2] = new Point2(
                                                                y0_2.offsetFromLeft(label, bounds.getWidth(), 0.0F),
                                                                gk1.offsetByLineWidths(label, 4.0F, label.getTopOffset() + 0.0F));
                                                    } else {
                                                        // Thin stroke, tall label: the bottom-left x passes
                                                        // through offsetByLineWidths, and the top-right x
                                                        // through offsetFromLeft and then minusScaled.
                                                        pointsType5[1] = new Point2(
                                                                gk1.offsetByLineWidths(label, 4.0F, label.getLeftOffset() + 0.0F),
                                                                label.getTopOffset() + (bounds.getHeight() + 0.0F));
                                                        pointsType5[2] = new Point2(
                                                                a_2.minusScaled(label, 4.0F, y0_2.offsetFromLeft(label, bounds.getWidth(), 0.0F)),
                                                                label.getTopOffset() + 0.0F);
                                                    }
                                                    // pathType 4 runs top-right to bottom-left.
                                                    lineStart = pointsType5[2];
                                                    lineEnd = pointsType5[1];
                                                } else {
                                                    if (label.getStyle().getWidth() > 1.0F) {
                                                        if (label.getWidthValue() > label.getHeightValue()) {
                                                            // pathType 3 with a stroke above 1: both ends are
                                                            // pulled in along both axes. The start goes through
                                                            // ArcHelper.shiftForLabel on x and y, and the end
                                                            // loses half the stroke width on each axis; stroke 3
                                                            // moves the bottom-right corner 1.5 up and 1.5 left.
                                                            // Both aspect branches are identical.
                                                            pointsType5[0] = new Point2(
                                                                    ArcHelper.shiftForLabel(label, 2.0F,
                                                                            label.getLeftOffset() + 0.0F),
                                                                    ArcHelper.shiftForLabel(label, 2.0F,
                                                                            label.getTopOffset() + 0.0F));
                                                            pointsType5[3] = new Point2(
                                                                    bounds.getWidth() + (label.getLeftOffset() + 0.0F)
                                                                            - label.getStyle().getWidth() / 2.0F,
                                                                    bounds.getHeight() + (label.getTopOffset() + 0.0F)
                                                                            - label.getStyle().getWidth() / 2.0F);
                                                        } else {
                                                            pointsType5[0] = new Point2(
                                                                    ArcHelper.shiftForLabel(label, 2.0F,
                                                                            label.getLeftOffset() + 0.0F),
                                                                    ArcHelper.shiftForLabel(label, 2.0F,
                                                                            label.getTopOffset() + 0.0F));
                                                            pointsType5[3] = new Point2(
                                                                    bounds.getWidth() + (label.getLeftOffset() + 0.0F)
                                                                            - label.getStyle().getWidth() / 2.0F,
                                                                    bounds.getHeight() + (label.getTopOffset() + 0.0F)
                                                                            - label.getStyle().getWidth() / 2.0F);
                                                        }
                                                    } else if (label.getWidthValue() > label.getHeightValue()) {
                                                        // Thin stroke: a wide label adjusts only y values
                                                        // and a tall label only x values, each with factor
                                                        // 4.
                                                        pointsType5[0] = new Point2(label.getLeftOffset() + 0.0F,
                                                                gk1.offsetByLineWidths(label, 4.0F, label.getTopOffset() + 0.0F));
                                                        pointsType5[3] = new Point2(
                                                                bounds.getWidth() + (label.getLeftOffset() + 0.0F),
                                                                a_2.minusScaled(label, 4.0F, bounds.getHeight()
                                                                        + (label.getTopOffset() + 0.0F)));
                                                    } else {
                                                        pointsType5[0] = new Point2(
                                                                gk1.offsetByLineWidths(label, 4.0F, label.getLeftOffset() + 0.0F),
                                                                label.getTopOffset() + 0.0F);
                                                        pointsType5[3] = new Point2(a_2.minusScaled(label, 4.0F,
                                                                bounds.getWidth() + (label.getLeftOffset() + 0.0F)),
                                                                bounds.getHeight() + (label.getTopOffset() + 0.0F));
                                                    }
                                                    // pathType 3 runs bottom-right to top-left.
                                                    lineStart = pointsType5[3];
                                                    lineEnd = pointsType5[0];
                                                }
                                            } else {
                                                // pathType 2 with a stroke above 1: the bottom-left
                                                // y comes from offsetFromTop and the top-right x
                                                // from offsetFromLeft, identically in both aspect
                                                // branches.
                                                if (label.getStyle().getWidth() > 1.0F) {
                                                    if (label.getWidthValue() > label.getHeightValue()) {
                                                        pointsType5[1] = new Point2(label.getLeftOffset() + 0.0F,
                                                                androidx.appcompat.widget.a_2.offsetFromTop(label,
                                                                        bounds.getHeight(), 0.0F));
                                                        pointsType5[2] = new Point2(
                                                                y0_2.offsetFromLeft(label, bounds.getWidth(), 0.0F),
                                                                label.getTopOffset() + 0.0F);
                                                    } else {
                                                        pointsType5[1] = new Point2(label.getLeftOffset() + 0.0F,
                                                                androidx.appcompat.widget.a_2.offsetFromTop(label,
                                                                        bounds.getHeight(), 0.0F));
                                                        pointsType5[2] = new Point2(
                                                                y0_2.offsetFromLeft(label, bounds.getWidth(), 0.0F),
                                                                label.getTopOffset() + 0.0F);
                                                    }
                                                } else if (label.getWidthValue() > label.getHeightValue()) {
                                                    // Thin stroke, wide label: the bottom-left y is
                                                    // offsetFromTop reduced by minusScaled, and the
                                                    // top-right y passes through offsetByLineWidths.
                                                    pointsType5[1] = new Point2(label.getLeftOffset() + 0.0F,
                                                            a_2.minusScaled(label, 4.0F, androidx.appcompat.widget.a_2
                                                                    .offsetFromTop(label, bounds.getHeight(), 0.0F)));
                                                    pointsType5[2] = new Point2(y0_2.offsetFromLeft(label, bounds.getWidth(), 0.0F),
                                                            gk1.offsetByLineWidths(label, 4.0F, label.getTopOffset() + 0.0F));
                                                } else {
                                                    // Thin stroke, tall label: this branch adjusts both
                                                    // coordinates of the bottom-left end, x through
                                                    // offsetByLineWidths and y through offsetFromTop.
                                                    pointsType5[1] = new Point2(
                                                            gk1.offsetByLineWidths(label, 4.0F, label.getLeftOffset() + 0.0F),
                                                            androidx.appcompat.widget.a_2.offsetFromTop(label,
                                                                    bounds.getHeight(), 0.0F));
                                                    pointsType5[2] = new Point2(
                                                            a_2.minusScaled(label, 4.0F, y0_2.offsetFromLeft(label, bounds.getWidth(), 0.0F)),
                                                            label.getTopOffset() + 0.0F);
                                                }
                                                // pathType 2 runs bottom-left to top-right.
                                                lineStart = pointsType5[1];
                                                lineEnd = pointsType5[2];
                                            }
                                        } else {
                                            // pathType 1 builds exactly the pathType 3 points for
                                            // this family, with the same start and end formulas,
                                            // but draws them from the top-left end.
                                            if (label.getStyle().getWidth() > 1.0F) {
                                                if (label.getWidthValue() > label.getHeightValue()) {
                                                    pointsType5[0] = new Point2(
                                                            ArcHelper.shiftForLabel(label, 2.0F,
                                                                    label.getLeftOffset() + 0.0F),
                                                            ArcHelper.shiftForLabel(label, 2.0F,
                                                                    label.getTopOffset() + 0.0F));
                                                    pointsType5[3] = new Point2(
                                                            bounds.getWidth() + (label.getLeftOffset() + 0.0F)
                                                                    - label.getStyle().getWidth() / 2.0F,
                                                            bounds.getHeight() + (label.getTopOffset() + 0.0F)
                                                                    - label.getStyle().getWidth() / 2.0F);
                                                } else {
                                                    pointsType5[0] = new Point2(
                                                            ArcHelper.shiftForLabel(label, 2.0F,
                                                                    label.getLeftOffset() + 0.0F),
                                                            ArcHelper.shiftForLabel(label, 2.0F,
                                                                    label.getTopOffset() + 0.0F));
                                                    pointsType5[3] = new Point2(
                                                            bounds.getWidth() + (label.getLeftOffset() + 0.0F)
                                                                    - label.getStyle().getWidth() / 2.0F,
                                                            bounds.getHeight() + (label.getTopOffset() + 0.0F)
                                                                    - label.getStyle().getWidth() / 2.0F);
                                                }
                                            } else if (label.getWidthValue() > label.getHeightValue()) {
                                                pointsType5[0] = new Point2(label.getLeftOffset() + 0.0F,
                                                        gk1.offsetByLineWidths(label, 4.0F, label.getTopOffset() + 0.0F));
                                                pointsType5[3] = new Point2(
                                                        bounds.getWidth() + (label.getLeftOffset() + 0.0F),
                                                        a_2.minusScaled(label, 4.0F, bounds.getHeight()
                                                                + (label.getTopOffset() + 0.0F)));
                                            } else {
                                                pointsType5[0] = new Point2(
                                                        gk1.offsetByLineWidths(label, 4.0F, label.getLeftOffset() + 0.0F),
                                                        label.getTopOffset() + 0.0F);
                                                pointsType5[3] = new Point2(a_2.minusScaled(label, 4.0F,
                                                        bounds.getWidth() + (label.getLeftOffset() + 0.0F)),
                                                        bounds.getHeight() + (label.getTopOffset() + 0.0F));
                                            }
                                            // pathType 1 runs top-left to bottom-right.
                                            lineStart = pointsType5[0];
                                            lineEnd = pointsType5[3];
                                        }
                                    }
                                } else {
                                    // Arrow type 4 also ignores the head and tail flags. Its
                                    // thin-stroke branches use factor 5 on both coordinates of
                                    // each end, where most other families adjust one coordinate
                                    // per end with factor 4.
                                    int pathType = label.pathType;
                                    if (pathType != 1) {
                                        if (pathType != 2) {
                                            if (pathType != 3) {
                                                if (pathType != 4) {
                                                    return path;
                                                }
                                                // pathType 4 with a stroke above 1: the left offset
                                                // at the bottom of the bounds and the right edge at
                                                // the top offset, the same in both aspect branches.
                                                if (label.getStyle().getWidth() > 1.0F) {
                                                    if (label.getWidthValue() > label.getHeightValue()) {
                                                        pointsType4[1] = new Point2(label.getLeftOffset() + 0.0F,
                                                                label.getTopOffset() + (bounds.getHeight() + 0.0F));
                                                        pointsType4[2] = new Point2(
                                                                label.getLeftOffset() + (bounds.getWidth() + 0.0F),
                                                                label.getTopOffset() + 0.0F);
                                                    } else {
                                                        pointsType4[1] = new Point2(label.getLeftOffset() + 0.0F,
                                                                label.getTopOffset() + (bounds.getHeight() + 0.0F));
                                                        pointsType4[2] = new Point2(
                                                                label.getLeftOffset() + (bounds.getWidth() + 0.0F),
                                                                label.getTopOffset() + 0.0F);
                                                    }
                                                } else if (label.getWidthValue() > label.getHeightValue()) {
                                                    // Thin stroke: both ends are pulled in on both axes
                                                    // by factor 5, the bottom-left through
                                                    // offsetByLineWidths on x and minusScaled on y, the
                                                    // top-right the other way round. The wide and tall
                                                    // branches are identical.
                                                    pointsType4[1] = new Point2(
                                                            gk1.offsetByLineWidths(label, 5.0F, label.getLeftOffset() + 0.0F),
                                                            a_2.minusScaled(label, 5.0F, label.getTopOffset()
                                                                    + (bounds.getHeight() + 0.0F)));
                                                    pointsType4[2] = new Point2(a_2.minusScaled(label, 5.0F,
                                                            label.getLeftOffset() + (bounds.getWidth() + 0.0F)),
                                                            gk1.offsetByLineWidths(label, 5.0F, label.getTopOffset() + 0.0F));
                                                } else {
                                                    pointsType4[1] = new Point2(
                                                            gk1.offsetByLineWidths(label, 5.0F, label.getLeftOffset() + 0.0F),
                                                            a_2.minusScaled(label, 5.0F, label.getTopOffset()
                                                                    + (bounds.getHeight() + 0.0F)));
                                                    pointsType4[2] = new Point2(a_2.minusScaled(label, 5.0F,
                                                            label.getLeftOffset() + (bounds.getWidth() + 0.0F)),
                                                            gk1.offsetByLineWidths(label, 5.0F, label.getTopOffset() + 0.0F));
                                                }
                                                // pathType 4 runs top-right to bottom-left.
                                                lineStart = pointsType4[2];
                                                lineEnd = pointsType4[1];
                                            } else {
                                                if (label.getStyle().getWidth() > 1.0F) {
                                                    if (label.getWidthValue() > label.getHeightValue()) {
                                                        // pathType 3 with a stroke above 1: the start goes
                                                        // through ArcHelper.shiftForLabel on both axes, and
                                                        // the end is pulled in by 1.5 stroke widths plus 1
                                                        // on each axis. Stroke 2 moves the bottom-right
                                                        // corner 4 up and 4 left.
                                                        pointsType4[0] = new Point2(
                                                                ArcHelper.shiftForLabel(label, 2.0F,
                                                                        label.getLeftOffset() + 0.0F),
                                                                ArcHelper.shiftForLabel(label, 2.0F,
                                                                        label.getTopOffset() + 0.0F));
                                                        pointsType4[3] = new Point2(
                                                                bounds.getWidth() + (label.getLeftOffset() + 0.0F)
                                                                        - label.getStyle().getWidth() * 1.5F - 1.0F,
                                                                bounds.getHeight() + (label.getTopOffset() + 0.0F)
                                                                        - label.getStyle().getWidth() * 1.5F - 1.0F);
                                                    } else {
                                                        pointsType4[0] = new Point2(
                                                                ArcHelper.shiftForLabel(label, 2.0F,
                                                                        label.getLeftOffset() + 0.0F),
                                                                ArcHelper.shiftForLabel(label, 2.0F,
                                                                        label.getTopOffset() + 0.0F));
                                                        pointsType4[3] = new Point2(
                                                                bounds.getWidth() + (label.getLeftOffset() + 0.0F)
                                                                        - label.getStyle().getWidth() * 1.5F - 1.0F,
                                                                bounds.getHeight() + (label.getTopOffset() + 0.0F)
                                                                        - label.getStyle().getWidth() * 1.5F - 1.0F);
                                                    }
                                                } else if (label.getWidthValue() > label.getHeightValue()) {
                                                    // Thin stroke: both coordinates of both ends are
                                                    // moved by factor 5, identically for wide and tall
                                                    // labels.
                                                    pointsType4[0] = new Point2(
                                                            gk1.offsetByLineWidths(label, 5.0F, label.getLeftOffset() + 0.0F),
                                                            gk1.offsetByLineWidths(label, 5.0F, label.getTopOffset() + 0.0F));
                                                    pointsType4[3] = new Point2(
                                                            a_2.minusScaled(label, 5.0F, bounds.getWidth()
                                                                    + (label.getLeftOffset() + 0.0F)),
                                                            a_2.minusScaled(label, 5.0F, bounds.getHeight()
                                                                    + (label.getTopOffset() + 0.0F)));
                                                } else {
                                                    pointsType4[0] = new Point2(
                                                            gk1.offsetByLineWidths(label, 5.0F, label.getLeftOffset() + 0.0F),
                                                            gk1.offsetByLineWidths(label, 5.0F, label.getTopOffset() + 0.0F));
                                                    pointsType4[3] = new Point2(
                                                            a_2.minusScaled(label, 5.0F, bounds.getWidth()
                                                                    + (label.getLeftOffset() + 0.0F)),
                                                            a_2.minusScaled(label, 5.0F, bounds.getHeight()
                                                                    + (label.getTopOffset() + 0.0F)));
                                                }
                                                // pathType 3 runs bottom-right to top-left.
                                                lineStart = pointsType4[3];
                                                lineEnd = pointsType4[0];
                                            }
                                        } else {
                                            // pathType 2 with a stroke above 1: a wide label takes
                                            // the bottom-left y from offsetFromTop, a tall label
                                            // uses the bottom of the bounds directly. The
                                            // top-right end is the right edge at the top offset in
                                            // both.
                                            if (label.getStyle().getWidth() > 1.0F) {
                                                if (label.getWidthValue() > label.getHeightValue()) {
                                                    pointsType4[1] = new Point2(label.getLeftOffset() + 0.0F,
                                                            androidx.appcompat.widget.a_2.offsetFromTop(label,
                                                                    bounds.getHeight(), 0.0F));
                                                    pointsType4[2] = new Point2(
                                                            label.getLeftOffset() + (bounds.getWidth() + 0.0F),
                                                            label.getTopOffset() + 0.0F);
                                                } else {
                                                    pointsType4[1] = new Point2(label.getLeftOffset() + 0.0F,
                                                            label.getTopOffset() + (bounds.getHeight() + 0.0F));
                                                    pointsType4[2] = new Point2(
                                                            label.getLeftOffset() + (bounds.getWidth() + 0.0F),
                                                            label.getTopOffset() + 0.0F);
                                                }
                                            } else if (label.getWidthValue() > label.getHeightValue()) {
                                                // Thin stroke: factor 5 on both axes of both ends.
                                                // The wide label's bottom-left y starts from
                                                // offsetFromTop, while the tall label's starts from
                                                // the top offset plus the bounds height.
                                                pointsType4[1] = new Point2(
                                                        gk1.offsetByLineWidths(label, 5.0F, label.getLeftOffset() + 0.0F),
                                                        a_2.minusScaled(label, 5.0F, androidx.appcompat.widget.a_2
                                                                .offsetFromTop(label, bounds.getHeight(), 0.0F)));
                                                pointsType4[2] = new Point2(a_2.minusScaled(label, 5.0F,
                                                        label.getLeftOffset() + (bounds.getWidth() + 0.0F)),
                                                        gk1.offsetByLineWidths(label, 5.0F, label.getTopOffset() + 0.0F));
                                            } else {
                                                pointsType4[1] = new Point2(
                                                        gk1.offsetByLineWidths(label, 5.0F, label.getLeftOffset() + 0.0F),
                                                        a_2.minusScaled(label, 5.0F, label.getTopOffset()
                                                                + (bounds.getHeight() + 0.0F)));
                                                pointsType4[2] = new Point2(a_2.minusScaled(label, 5.0F,
                                                        label.getLeftOffset() + (bounds.getWidth() + 0.0F)),
                                                        gk1.offsetByLineWidths(label, 5.0F, label.getTopOffset() + 0.0F));
                                            }
                                            // pathType 2 runs bottom-left to top-right.
                                            lineStart = pointsType4[1];
                                            lineEnd = pointsType4[2];
                                        }
                                    } else {
                                        // pathType 1 repeats the pathType 3 points of this family
                                        // and draws them from the top-left end.
                                        if (label.getStyle().getWidth() > 1.0F) {
                                            if (label.getWidthValue() > label.getHeightValue()) {
                                                pointsType4[0] = new Point2(
                                                        ArcHelper.shiftForLabel(label, 2.0F,
                                                                label.getLeftOffset() + 0.0F),
                                                        ArcHelper.shiftForLabel(label, 2.0F,
                                                                label.getTopOffset() + 0.0F));
                                                pointsType4[3] = new Point2(
                                                        bounds.getWidth() + (label.getLeftOffset() + 0.0F)
                                                                - label.getStyle().getWidth() * 1.5F - 1.0F,
                                                        bounds.getHeight() + (label.getTopOffset() + 0.0F)
                                                                - label.getStyle().getWidth() * 1.5F - 1.0F);
                                            } else {
                                                pointsType4[0] = new Point2(
                                                        ArcHelper.shiftForLabel(label, 2.0F,
                                                                label.getLeftOffset() + 0.0F),
                                                        ArcHelper.shiftForLabel(label, 2.0F,
                                                                label.getTopOffset() + 0.0F));
                                                pointsType4[3] = new Point2(
                                                        bounds.getWidth() + (label.getLeftOffset() + 0.0F)
                                                                - label.getStyle().getWidth() * 1.5F - 1.0F,
                                                        bounds.getHeight() + (label.getTopOffset() + 0.0F)
                                                                - label.getStyle().getWidth() * 1.5F - 1.0F);
                                            }
                                        } else if (label.getWidthValue() > label.getHeightValue()) {
                                            pointsType4[0] = new Point2(
                                                    gk1.offsetByLineWidths(label, 5.0F, label.getLeftOffset() + 0.0F),
                                                    gk1.offsetByLineWidths(label, 5.0F, label.getTopOffset() + 0.0F));
                                            pointsType4[3] = new Point2(
                                                    a_2.minusScaled(label, 5.0F, bounds.getWidth()
                                                            + (label.getLeftOffset() + 0.0F)),
                                                    a_2.minusScaled(label, 5.0F, bounds.getHeight()
                                                            + (label.getTopOffset() + 0.0F)));
                                        } else {
                                            pointsType4[0] = new Point2(
                                                    gk1.offsetByLineWidths(label, 5.0F, label.getLeftOffset() + 0.0F),
                                                    gk1.offsetByLineWidths(label, 5.0F, label.getTopOffset() + 0.0F));
                                            pointsType4[3] = new Point2(
                                                    a_2.minusScaled(label, 5.0F, bounds.getWidth()
                                                            + (label.getLeftOffset() + 0.0F)),
                                                    a_2.minusScaled(label, 5.0F, bounds.getHeight()
                                                            + (label.getTopOffset() + 0.0F)));
                                        }
                                        // pathType 1 runs top-left to bottom-right.
                                        lineStart = pointsType4[0];
                                        lineEnd = pointsType4[3];
                                    }
                                }
                            } else {
                                // Arrow type 3 ignores the head and tail flags as well. Its
                                // pathType 1 and 3 lower ends use the label's height value below
                                // the top offset, not the bounds height.
                                int pathType = label.pathType;
                                if (pathType != 1) {
                                    if (pathType != 2) {
                                        if (pathType != 3) {
                                            if (pathType != 4) {
                                                return path;
                                            }
                                            // pathType 4 with a stroke above 1: the bottom-left y
                                            // from offsetFromTop and the top-right x from
                                            // offsetFromLeft in both aspect branches. A thin
                                            // stroke then adds factor 4 adjustments to both
                                            // coordinates of each end.
                                            if (label.getStyle().getWidth() > 1.0F) {
                                                if (label.getWidthValue() > label.getHeightValue()) {
                                                    pointsType3[1] = new Point2(label.getLeftOffset() + 0.0F,
                                                            androidx.appcompat.widget.a_2.offsetFromTop(label,
                                                                    bounds.getHeight(), 0.0F));
                                                    pointsType3[2] = new Point2(y0_2.offsetFromLeft(label, bounds.getWidth(), 0.0F),
                                                            label.getTopOffset() + 0.0F);
                                                } else {
                                                    pointsType3[1] = new Point2(label.getLeftOffset() + 0.0F,
                                                            androidx.appcompat.widget.a_2.offsetFromTop(label,
                                                                    bounds.getHeight(), 0.0F));
                                                    pointsType3[2] = new Point2(y0_2.offsetFromLeft(label, bounds.getWidth(), 0.0F),
                                                            label.getTopOffset() + 0.0F);
                                                }
                                            } else if (label.getWidthValue() > label.getHeightValue()) {
                                                pointsType3[1] = new Point2(
                                                        gk1.offsetByLineWidths(label, 4.0F, label.getLeftOffset() + 0.0F),
                                                        a_2.minusScaled(label, 4.0F, androidx.appcompat.widget.a_2
                                                                .offsetFromTop(label, bounds.getHeight(), 0.0F)));
                                                pointsType3[2] = new Point2(
                                                        a_2.minusScaled(label, 4.0F, y0_2.offsetFromLeft(label, bounds.getWidth(), 0.0F)),
                                                        gk1.offsetByLineWidths(label, 4.0F, label.getTopOffset() + 0.0F));
                                            } else {
                                                pointsType3[1] = new Point2(
                                                        gk1.offsetByLineWidths(label, 4.0F, label.getLeftOffset() + 0.0F),
                                                        a_2.minusScaled(label, 4.0F, androidx.appcompat.widget.a_2
                                                                .offsetFromTop(label, bounds.getHeight(), 0.0F)));
                                                pointsType3[2] = new Point2(
                                                        a_2.minusScaled(label, 4.0F, y0_2.offsetFromLeft(label, bounds.getWidth(), 0.0F)),
                                                        gk1.offsetByLineWidths(label, 4.0F, label.getTopOffset() + 0.0F));
                                            }
                                            // pathType 4 runs top-right to bottom-left.
                                            lineStart = pointsType3[2];
                                            lineEnd = pointsType3[1];
                                        } else {
                                            // pathType 3 with a stroke above 1: the start passes
                                            // through ArcHelper.shiftForLabel on both axes, and
                                            // the end sits at the right edge, a height value below
                                            // the top offset.
                                            if (label.getStyle().getWidth() > 1.0F) {
                                                if (label.getWidthValue() > label.getHeightValue()) {
                                                    pointsType3[0] = new Point2(
                                                            ArcHelper.shiftForLabel(label, 2.0F,
                                                                    label.getLeftOffset() + 0.0F),
                                                            ArcHelper.shiftForLabel(label, 2.0F,
                                                                    label.getTopOffset() + 0.0F));
                                                    pointsType3[3] = new Point2(
                                                            bounds.getWidth() + (label.getLeftOffset() + 0.0F),
                                                            label.getHeightValue() + (label.getTopOffset() + 0.0F));
                                                } else {
                                                    pointsType3[0] = new Point2(
                                                            ArcHelper.shiftForLabel(label, 2.0F,
                                                                    label.getLeftOffset() + 0.0F),
                                                            ArcHelper.shiftForLabel(label, 2.0F,
                                                                    label.getTopOffset() + 0.0F));
                                                    pointsType3[3] = new Point2(
                                                            bounds.getWidth() + (label.getLeftOffset() + 0.0F),
                                                            label.getHeightValue() + (label.getTopOffset() + 0.0F));
                                                }
                                            } else if (label.getWidthValue() > label.getHeightValue()) {
                                                // Thin stroke: the start moves through
                                                // offsetByLineWidths on both axes, and the end x
                                                // through minusScaled. The end's lower y goes
                                                // through offsetByLineWidths, not minusScaled. Wide
                                                // and tall labels are treated the same.
                                                pointsType3[0] = new Point2(
                                                        gk1.offsetByLineWidths(label, 4.0F, label.getLeftOffset() + 0.0F),
                                                        gk1.offsetByLineWidths(label, 4.0F, label.getTopOffset() + 0.0F));
                                                pointsType3[3] = new Point2(
                                                        a_2.minusScaled(label, 4.0F, bounds.getWidth()
                                                                + (label.getLeftOffset() + 0.0F)),
                                                        gk1.offsetByLineWidths(label, 4.0F, label.getHeightValue()
                                                                + (label.getTopOffset() + 0.0F)));
                                            } else {
                                                pointsType3[0] = new Point2(
                                                        gk1.offsetByLineWidths(label, 4.0F, label.getLeftOffset() + 0.0F),
                                                        gk1.offsetByLineWidths(label, 4.0F, label.getTopOffset() + 0.0F));
                                                pointsType3[3] = new Point2(
                                                        a_2.minusScaled(label, 4.0F, bounds.getWidth()
                                                                + (label.getLeftOffset() + 0.0F)),
                                                        gk1.offsetByLineWidths(label, 4.0F, label.getHeightValue()
                                                                + (label.getTopOffset() + 0.0F)));
                                            }
                                            // pathType 3 runs bottom-right to top-left.
                                            lineStart = pointsType3[3];
                                            lineEnd = pointsType3[0];
                                        }
                                    } else {
                                        // pathType 2 with a stroke above 1. A wide label takes the
                                        // bottom-left y from offsetFromTop and keeps the top-right
                                        // end at the right edge and top offset. A tall label keeps
                                        // the bottom-left end at the corner and takes the
                                        // top-right x from offsetFromLeft.
                                        if (label.getStyle().getWidth() > 1.0F) {
                                            if (label.getWidthValue() > label.getHeightValue()) {
                                                pointsType3[1] = new Point2(label.getLeftOffset() + 0.0F,
                                                        androidx.appcompat.widget.a_2.offsetFromTop(label,
                                                                bounds.getHeight(), 0.0F));
                                                pointsType3[2] = new Point2(
                                                        label.getLeftOffset() + (bounds.getWidth() + 0.0F),
                                                        label.getTopOffset() + 0.0F);
                                            } else {
                                                pointsType3[1] = new Point2(label.getLeftOffset() + 0.0F,
                                                        label.getTopOffset() + (bounds.getHeight() + 0.0F));
                                                pointsType3[2] = new Point2(y0_2.offsetFromLeft(label, bounds.getWidth(), 0.0F),
                                                        label.getTopOffset() + 0.0F);
                                            }
                                        } else if (label.getWidthValue() > label.getHeightValue()) {
                                            // Thin stroke: the inward pull is written out inline
                                            // as four stroke widths. Stroke 1 on bounds 100 x 50
                                            // at offsets (0, 0) gives a bottom-left y of 46 and a
                                            // top-right end at (96, 4). The start x still goes
                                            // through offsetByLineWidths, and the two aspect
                                            // branches are identical.
                                            pointsType3[1] = new Point2(
                                                    gk1.offsetByLineWidths(label, 4.0F, label.getLeftOffset() + 0.0F),
                                                    label.getTopOffset() + bounds.getHeight()
                                                            - label.getStyle().getWidth() * 4.0F + 0.0F);
                                            pointsType3[2] = new Point2(
                                                    label.getLeftOffset() + bounds.getWidth()
                                                            - label.getStyle().getWidth() * 4.0F + 0.0F,
                                                    label.getStyle().getWidth() * 4.0F
                                                            + label.getTopOffset() + 0.0F);
                                        } else {
                                            pointsType3[1] = new Point2(
                                                    gk1.offsetByLineWidths(label, 4.0F, label.getLeftOffset() + 0.0F),
                                                    label.getTopOffset() + bounds.getHeight()
                                                            - label.getStyle().getWidth() * 4.0F + 0.0F);
                                            pointsType3[2] = new Point2(
                                                    label.getLeftOffset() + bounds.getWidth()
                                                            - label.getStyle().getWidth() * 4.0F + 0.0F,
                                                    label.getStyle().getWidth() * 4.0F
                                                            + label.getTopOffset() + 0.0F);
                                        }
                                        // pathType 2 runs bottom-left to top-right.
                                        lineStart = pointsType3[1];
                                        lineEnd = pointsType3[2];
                                    }
                                } else {
                                    // pathType 1 uses the same points as pathType 3 of this family
                                    // and draws them from the top-left end.
                                    if (label.getStyle().getWidth() > 1.0F) {
                                        if (label.getWidthValue() > label.getHeightValue()) {
                                            pointsType3[0] = new Point2(
                                                    ArcHelper.shiftForLabel(label, 2.0F,
                                                            label.getLeftOffset() + 0.0F),
                                                    ArcHelper.shiftForLabel(label, 2.0F,
                                                            label.getTopOffset() + 0.0F));
                                            pointsType3[3] = new Point2(
                                                    bounds.getWidth() + (label.getLeftOffset() + 0.0F),
                                                    label.getHeightValue() + label.getTopOffset() + 0.0F);
                                        } else {
                                            pointsType3[0] = new Point2(
                                                    ArcHelper.shiftForLabel(label, 2.0F,
                                                            label.getLeftOffset() + 0.0F),
                                                    ArcHelper.shiftForLabel(label, 2.0F,
                                                            label.getTopOffset() + 0.0F));
                                            pointsType3[3] = new Point2(
                                                    bounds.getWidth() + (label.getLeftOffset() + 0.0F),
                                                    label.getHeightValue() + (label.getTopOffset() + 0.0F));
                                        }
                                    } else if (label.getWidthValue() > label.getHeightValue()) {
                                        pointsType3[0] = new Point2(
                                                gk1.offsetByLineWidths(label, 4.0F, label.getLeftOffset() + 0.0F),
                                                gk1.offsetByLineWidths(label, 4.0F, label.getTopOffset() + 0.0F));
                                        pointsType3[3] = new Point2(
                                                a_2.minusScaled(label, 4.0F, bounds.getWidth()
                                                        + (label.getLeftOffset() + 0.0F)),
                                                gk1.offsetByLineWidths(label, 4.0F, label.getHeightValue()
                                                        + (label.getTopOffset() + 0.0F)));
                                    } else {
                                        pointsType3[0] = new Point2(
                                                gk1.offsetByLineWidths(label, 4.0F, label.getLeftOffset() + 0.0F),
                                                gk1.offsetByLineWidths(label, 4.0F, label.getTopOffset() + 0.0F));
                                        pointsType3[3] = new Point2(
                                                a_2.minusScaled(label, 4.0F, bounds.getWidth()
                                                        + (label.getLeftOffset() + 0.0F)),
                                                gk1.offsetByLineWidths(label, 4.0F, label.getHeightValue()
                                                        + (label.getTopOffset() + 0.0F)));
                                    }
                                    // pathType 1 runs top-left to bottom-right.
                                    lineStart = pointsType3[0];
                                    lineEnd = pointsType3[3];
                                }
                            }
                        } else {
                            // Arrow type 2 ignores the head and tail flags. For pathType 1 and 3,
                            // a thick stroke joins the corners except at the start, which passes
                            // through ArcHelper.shiftForLabel on both axes.
                            int pathType = label.pathType;
                            if (pathType != 1) {
                                if (pathType != 2) {
                                    if (pathType != 3) {
                                        if (pathType != 4) {
                                            return path;
                                        }
                                        // pathType 4 with a stroke above 1: the top-right x comes
                                        // from offsetFromLeft in both aspects. The bottom-left y
                                        // is the bottom of the bounds for a wide label and comes
                                        // from offsetFromTop for a tall one.
                                        if (label.getStyle().getWidth() > 1.0F) {
                                            if (label.getWidthValue() > label.getHeightValue()) {
                                                pointsType2[1] = new Point2(label.getLeftOffset() + 0.0F,
                                                        label.getTopOffset() + (bounds.getHeight() + 0.0F));
                                                pointsType2[2] = new Point2(y0_2.offsetFromLeft(label, bounds.getWidth(), 0.0F),
                                                        label.getTopOffset() + 0.0F);
                                            } else {
                                                pointsType2[1] = new Point2(label.getLeftOffset() + 0.0F,
                                                        androidx.appcompat.widget.a_2.offsetFromTop(label,
                                                                bounds.getHeight(), 0.0F));
                                                pointsType2[2] = new Point2(y0_2.offsetFromLeft(label, bounds.getWidth(), 0.0F),
                                                        label.getTopOffset() + 0.0F);
                                            }
                                        } else if (label.getWidthValue() > label.getHeightValue()) {
                                            // Thin stroke, wide label: the bottom-left y is
                                            // offsetFromTop reduced by minusScaled, and the
                                            // top-right y passes through offsetByLineWidths.
                                            pointsType2[1] = new Point2(label.getLeftOffset() + 0.0F,
                                                    a_2.minusScaled(label, 4.0F, androidx.appcompat.widget.a_2
                                                            .offsetFromTop(label, bounds.getHeight(), 0.0F)));
                                            pointsType2[2] = new Point2(y0_2.offsetFromLeft(label, bounds.getWidth(), 0.0F),
                                                    gk1.offsetByLineWidths(label, 4.0F, label.getTopOffset() + 0.0F));
                                        } else {
                                            // Thin stroke, tall label: the bottom-left x passes
                                            // through offsetByLineWidths with its y from
                                            // offsetFromTop, and the top-right x is offsetFromLeft
                                            // reduced by minusScaled.
                                            pointsType2[1] = new Point2(
                                                    gk1.offsetByLineWidths(label, 4.0F, label.getLeftOffset() + 0.0F),
                                                    androidx.appcompat.widget.a_2.offsetFromTop(label,
                                                            bounds.getHeight(), 0.0F));
                                            pointsType2[2] = new Point2(
                                                    a_2.minusScaled(label, 4.0F, y0_2.offsetFromLeft(label, bounds.getWidth(), 0.0F)),
                                                    label.getTopOffset() + 0.0F);
                                        }
                                        // pathType 4 runs top-right to bottom-left.
                                        lineStart = pointsType2[2];
                                        lineEnd = pointsType2[1];
                                    } else {
                                        // pathType 3 with a stroke above 1: a shifted start and an
                                        // unadjusted bottom-right end at the right edge and bottom
                                        // of the bounds, in both aspect branches.
                                        if (label.getStyle().getWidth() > 1.0F) {
                                            if (label.getWidthValue() > label.getHeightValue()) {
                                                pointsType2[0] = new Point2(
                                                        ArcHelper.shiftForLabel(label, 2.0F,
                                                                label.getLeftOffset() + 0.0F),
                                                        ArcHelper.shiftForLabel(label, 2.0F,
                                                                label.getTopOffset() + 0.0F));
                                                pointsType2[3] = new Point2(
                                                        bounds.getWidth() + (label.getLeftOffset() + 0.0F),
                                                        bounds.getHeight() + (label.getTopOffset() + 0.0F));
                                            } else {
                                                pointsType2[0] = new Point2(
                                                        ArcHelper.shiftForLabel(label, 2.0F,
                                                                label.getLeftOffset() + 0.0F),
                                                        ArcHelper.shiftForLabel(label, 2.0F,
                                                                label.getTopOffset() + 0.0F));
                                                pointsType2[3] = new Point2(
                                                        bounds.getWidth() + (label.getLeftOffset() + 0.0F),
                                                        bounds.getHeight() + (label.getTopOffset() + 0.0F));
                                            }
                                        } else if (label.getWidthValue() > label.getHeightValue()) {
                                            // Thin stroke: a wide label adjusts only y values and
                                            // a tall label only x values, with factor 4 at each
                                            // end.
                                            pointsType2[0] = new Point2(label.getLeftOffset() + 0.0F,
                                                    gk1.offsetByLineWidths(label, 4.0F, label.getTopOffset() + 0.0F));
                                            pointsType2[3] = new Point2(
                                                    bounds.getWidth() + (label.getLeftOffset() + 0.0F),
                                                    a_2.minusScaled(label, 4.0F, bounds.getHeight()
                                                            + (label.getTopOffset() + 0.0F)));
                                        } else {
                                            pointsType2[0] = new Point2(
                                                    gk1.offsetByLineWidths(label, 4.0F, label.getLeftOffset() + 0.0F),
                                                    label.getTopOffset() + 0.0F);
                                            pointsType2[3] = new Point2(a_2.minusScaled(label, 4.0F,
                                                    bounds.getWidth() + (label.getLeftOffset() + 0.0F)),
                                                    bounds.getHeight() + (label.getTopOffset() + 0.0F));
                                        }
                                        // pathType 3 runs bottom-right to top-left.
                                        lineStart = pointsType2[3];
                                        lineEnd = pointsType2[0];
                                    }
                                } else {
                                    // pathType 2: a thick stroke joins the bottom-left and
                                    // top-right corners directly. A thin stroke moves both ends
                                    // through the factor 4 helpers, on y for wide labels and on x
                                    // for tall ones, with offsetFromTop or offsetFromLeft on the
                                    // far coordinate.
                                    if (label.getStyle().getWidth() > 1.0F) {
                                        if (label.getWidthValue() > label.getHeightValue()) {
                                            pointsType2[1] = new Point2(label.getLeftOffset() + 0.0F,
                                                    label.getTopOffset() + (bounds.getHeight() + 0.0F));
                                            pointsType2[2] = new Point2(
                                                    label.getLeftOffset() + (bounds.getWidth() + 0.0F),
                                                    label.getTopOffset() + 0.0F);
                                        } else {
                                            pointsType2[1] = new Point2(label.getLeftOffset() + 0.0F,
                                                    label.getTopOffset() + (bounds.getHeight() + 0.0F));
                                            pointsType2[2] = new Point2(
                                                    label.getLeftOffset() + (bounds.getWidth() + 0.0F),
                                                    label.getTopOffset() + 0.0F);
                                        }
                                    } else if (label.getWidthValue() > label.getHeightValue()) {
                                        pointsType2[1] = new Point2(label.getLeftOffset() + 0.0F,
                                                a_2.minusScaled(label, 4.0F, androidx.appcompat.widget.a_2
                                                        .offsetFromTop(label, bounds.getHeight(), 0.0F)));
                                        pointsType2[2] = new Point2(y0_2.offsetFromLeft(label, bounds.getWidth(), 0.0F),
                                                gk1.offsetByLineWidths(label, 4.0F, label.getTopOffset() + 0.0F));
                                    } else {
                                        pointsType2[1] = new Point2(
                                                gk1.offsetByLineWidths(label, 4.0F, label.getLeftOffset() + 0.0F),
                                                label.getTopOffset() + (bounds.getHeight() + 0.0F));
                                        pointsType2[2] = new Point2(
                                                a_2.minusScaled(label, 4.0F, y0_2.offsetFromLeft(label, bounds.getWidth(), 0.0F)),
                                                label.getTopOffset() + 0.0F);
                                    }
                                    // pathType 2 runs bottom-left to top-right.
                                    lineStart = pointsType2[1];
                                    lineEnd = pointsType2[2];
                                }
                            } else {
                                // pathType 1 takes the pathType 3 points of this family in the
                                // opposite direction.
                                if (label.getStyle().getWidth() > 1.0F) {
                                    if (label.getWidthValue() > label.getHeightValue()) {
                                        pointsType2[0] = new Point2(
                                                ArcHelper.shiftForLabel(label, 2.0F, label.getLeftOffset() + 0.0F),
                                                ArcHelper.shiftForLabel(label, 2.0F, label.getTopOffset() + 0.0F));
                                        pointsType2[3] = new Point2(
                                                bounds.getWidth() + (label.getLeftOffset() + 0.0F),
                                                bounds.getHeight() + (label.getTopOffset() + 0.0F));
                                    } else {
                                        pointsType2[0] = new Point2(
                                                ArcHelper.shiftForLabel(label, 2.0F, label.getLeftOffset() + 0.0F),
                                                ArcHelper.shiftForLabel(label, 2.0F, label.getTopOffset() + 0.0F));
                                        pointsType2[3] = new Point2(
                                                bounds.getWidth() + (label.getLeftOffset() + 0.0F),
                                                bounds.getHeight() + (label.getTopOffset() + 0.0F));
                                    }
                                } else if (label.getWidthValue() > label.getHeightValue()) {
                                    pointsType2[0] = new Point2(label.getLeftOffset() + 0.0F,
                                            gk1.offsetByLineWidths(label, 4.0F, label.getTopOffset() + 0.0F));
                                    pointsType2[3] = new Point2(
                                            bounds.getWidth() + (label.getLeftOffset() + 0.0F),
                                            a_2.minusScaled(label, 4.0F, bounds.getHeight() + (label.getTopOffset() + 0.0F)));
                                } else {
                                    pointsType2[0] = new Point2(gk1.offsetByLineWidths(label, 4.0F, label.getLeftOffset() + 0.0F),
                                            label.getTopOffset() + 0.0F);
                                    pointsType2[3] = new Point2(
                                            a_2.minusScaled(label, 4.0F, bounds.getWidth() + (label.getLeftOffset() + 0.0F)),
                                            bounds.getHeight() + (label.getTopOffset() + 0.0F));
                                }
                                // pathType 1 runs top-left to bottom-right.
                                lineStart = pointsType2[0];
                                lineEnd = pointsType2[3];
                            }
                        }
                    } else {
                        // Arrow type 1 builds the same points as the block for type 0 and types
                        // above 5, branch for branch, including the head and tail splits. Editing
                        // one block does not change the other.
                        int pathType = label.pathType;
                        if (pathType != 1) {
                            if (pathType != 2) {
                                if (pathType != 3) {
                                    if (pathType != 4) {
                                        // A pathType outside 1 to 4 returns the empty path here
                                        // too.
                                        return path;
                                    }
                                    if (label.getStyle().getWidth() > 1.0F) {
                                        if (label.getWidthValue() > label.getHeightValue()) {
                                            points[1] = new Point2(label.getLeftOffset() + 0.0F,
                                                    label.getTopOffset() + (bounds.getHeight() + 0.0F));
                                            points[2] = new Point2(label.getLeftOffset() + (bounds.getWidth() + 0.0F),
                                                    label.getTopOffset() + 0.0F);
                                        } else {
                                            points[1] = new Point2(label.getLeftOffset() + 0.0F,
                                                    label.getTopOffset() + (bounds.getHeight() + 0.0F));
                                            points[2] = new Point2(label.getLeftOffset() + (bounds.getWidth() + 0.0F),
                                                    label.getTopOffset() + 0.0F);
                                        }
                                    } else if (label.getWidthValue() > label.getHeightValue()) {
                                        if (hasHead && hasTail) {
                                            points[1] = new Point2(label.getLeftOffset() + 0.0F,
                                                    a_2.minusScaled(label, 4.0F,
                                                            label.getTopOffset() + (bounds.getHeight() + 0.0F)));
                                            points[2] = new Point2(label.getLeftOffset() + (bounds.getWidth() + 0.0F),
                                                    gk1.offsetByLineWidths(label, 4.0F, label.getTopOffset() + 0.0F));
                                        } else if (hasHead && !hasTail) {
                                            points[1] = new Point2(label.getLeftOffset() + 0.0F,
                                                    label.getTopOffset() + (bounds.getHeight() + 0.0F));
                                            points[2] = new Point2(y0_2.offsetFromLeft(label, bounds.getWidth(), 0.0F),
                                                    gk1.offsetByLineWidths(label, 4.0F, label.getTopOffset() + 0.0F));
                                        } else {
                                            points[1] = new Point2(label.getLeftOffset() + 0.0F,
                                                    a_2.minusScaled(label, 4.0F,
                                                            label.getTopOffset() + (bounds.getHeight() + 0.0F)));
                                            points[2] = new Point2(label.getLeftOffset() + (bounds.getWidth() + 0.0F),
                                                    label.getTopOffset() + 0.0F);
                                        }
                                    } else if (hasHead && hasTail) {
                                        points[1] = new Point2(gk1.offsetByLineWidths(label, 4.0F, label.getLeftOffset() + 0.0F),
                                                label.getTopOffset() + (bounds.getHeight() + 0.0F));
                                        points[2] = new Point2(
                                                y0_2.offsetFromLeft(label, a_2.minusScaled(label, 4.0F, bounds.getWidth()), 0.0F),
                                                label.getTopOffset() + 0.0F);
                                    } else if (hasHead && !hasTail) {
                                        points[1] = new Point2(label.getLeftOffset() + 0.0F,
                                                androidx.appcompat.widget.a_2.offsetFromTop(label, bounds.getHeight(), 0.0F));
                                        points[2] = new Point2(
                                                y0_2.offsetFromLeft(label, a_2.minusScaled(label, 4.0F, bounds.getWidth()), 0.0F),
                                                label.getTopOffset() + 0.0F);
                                    } else {
                                        points[1] = new Point2(
                                                label.getStyle().getWidth() * 4.0F + label.getLeftOffset() + 0.0F,
                                                androidx.appcompat.widget.a_2.offsetFromTop(label, bounds.getHeight(), 0.0F));
                                        points[2] = new Point2(y0_2.offsetFromLeft(label, bounds.getWidth(), 0.0F),
                                                label.getTopOffset() + 0.0F);
                                    }
                                    // pathType 4 runs top-right to bottom-left.
                                    lineStart = points[2];
                                    lineEnd = points[1];
                                } else {
                                    if (label.getStyle().getWidth() > 1.0F) {
                                        if (label.getWidthValue() > label.getHeightValue()) {
                                            points[0] = new Point2(
                                                    ArcHelper.shiftForLabel(label, 2.0F, label.getLeftOffset() + 0.0F),
                                                    label.getTopOffset() + 0.0F);
                                            points[3] = new Point2(bounds.getWidth() + (label.getLeftOffset() + 0.0F),
                                                    bounds.getHeight() + (label.getTopOffset() + 0.0F)
                                                            - label.getStyle().getWidth());
                                        } else {
                                            points[0] = new Point2(
                                                    ArcHelper.shiftForLabel(label, 2.0F, label.getLeftOffset() + 0.0F),
                                                    label.getTopOffset() + 0.0F);
                                            points[3] = new Point2(bounds.getWidth() + (label.getLeftOffset() + 0.0F),
                                                    bounds.getHeight() + (label.getTopOffset() + 0.0F)
                                                            - label.getStyle().getWidth());
                                        }
                                    } else if (label.getWidthValue() > label.getHeightValue()) {
                                        if (hasHead && hasTail) {
                                            points[0] = new Point2(label.getLeftOffset() + 0.0F,
                                                    gk1.offsetByLineWidths(label, 4.0F, label.getTopOffset() + 0.0F));
                                            points[3] = new Point2(bounds.getWidth() + (label.getLeftOffset() + 0.0F),
                                                    a_2.minusScaled(label, 4.0F,
                                                            bounds.getHeight() + (label.getTopOffset() + 0.0F)));
                                        } else if (hasHead && !hasTail) {
                                            points[0] = new Point2(label.getLeftOffset() + 0.0F,
                                                    label.getTopOffset() + 0.0F);
                                            points[3] = new Point2(bounds.getWidth() + (label.getLeftOffset() + 0.0F),
                                                    a_2.minusScaled(label, 4.0F,
                                                            bounds.getHeight() + (label.getTopOffset() + 0.0F)));
                                        } else {
                                            points[0] = new Point2(label.getLeftOffset() + 0.0F,
                                                    gk1.offsetByLineWidths(label, 4.0F, label.getTopOffset() + 0.0F));
                                            points[3] = new Point2(bounds.getWidth() + (label.getLeftOffset() + 0.0F),
                                                    bounds.getHeight() + (label.getTopOffset() + 0.0F) - 1.0F);
                                        }
                                    } else if (hasHead && hasTail) {
                                        points[0] = new Point2(gk1.offsetByLineWidths(label, 4.0F, label.getLeftOffset() + 0.0F),
                                                label.getTopOffset() + 0.0F);
                                        points[3] = new Point2(
                                                a_2.minusScaled(label, 4.0F, bounds.getWidth() + (label.getLeftOffset() + 0.0F)),
                                                bounds.getHeight() + (label.getTopOffset() + 0.0F));
                                    } else if (hasHead && !hasTail) {
                                        points[0] = new Point2(gk1.offsetByLineWidths(label, 1.0F, label.getLeftOffset() + 0.0F),
                                                label.getTopOffset() + 0.0F);
                                        points[3] = new Point2(
                                                a_2.minusScaled(label, 4.0F, bounds.getWidth() + (label.getLeftOffset() + 0.0F)),
                                                bounds.getHeight() + (label.getTopOffset() + 0.0F));
                                    } else {
                                        points[0] = new Point2(gk1.offsetByLineWidths(label, 4.0F, label.getLeftOffset() + 0.0F),
                                                label.getTopOffset() + 0.0F);
                                        points[3] = new Point2(
                                                a_2.minusScaled(label, 1.0F, bounds.getWidth() + (label.getLeftOffset() + 0.0F)),
                                                bounds.getHeight() + (label.getTopOffset() + 0.0F));
                                    }
                                    // pathType 3 runs bottom-right to top-left.
                                    lineStart = points[3];
                                    lineEnd = points[0];
                                }
                            } else {
                                if (label.getStyle().getWidth() > 1.0F) {
                                    if (label.getWidthValue() > label.getHeightValue()) {
                                        points[1] = new Point2(label.getLeftOffset() + 0.0F,
                                                label.getTopOffset() + (bounds.getHeight() + 0.0F));
                                        points[2] = new Point2(y0_2.offsetFromLeft(label, bounds.getWidth(), 0.0F),
                                                label.getTopOffset() + 0.0F);
                                    } else {
                                        points[1] = new Point2(label.getLeftOffset() + 0.0F,
                                                label.getTopOffset() + (bounds.getHeight() + 0.0F));
                                        points[2] = new Point2(label.getLeftOffset() + (bounds.getWidth() + 0.0F),
                                                label.getTopOffset() + 0.0F);
                                    }
                                } else if (label.getWidthValue() > label.getHeightValue()) {
                                    if (hasHead && hasTail) {
                                        points[1] = new Point2(label.getLeftOffset() + 0.0F,
                                                a_2.minusScaled(label, 4.0F, label.getTopOffset() + (bounds.getHeight() + 0.0F)));
                                        points[2] = new Point2(label.getLeftOffset() + (bounds.getWidth() + 0.0F),
                                                gk1.offsetByLineWidths(label, 4.0F, label.getTopOffset() + 0.0F));
                                    } else if (hasHead && !hasTail) {
                                        points[1] = new Point2(label.getLeftOffset() + 0.0F,
                                                a_2.minusScaled(label, 4.0F, label.getTopOffset() + (bounds.getHeight() + 0.0F)));
                                        points[2] = new Point2(label.getLeftOffset() + (bounds.getWidth() + 0.0F),
                                                label.getTopOffset() + 0.0F);
                                    } else {
                                        points[1] = new Point2(y0_2.offsetFromLeft(label, 0.0F, 1.0F),
                                                label.getTopOffset() + (bounds.getHeight() + 0.0F));
                                        points[2] = new Point2(label.getLeftOffset() + (bounds.getWidth() + 0.0F),
                                                gk1.offsetByLineWidths(label, 4.0F, label.getTopOffset() + 0.0F));
                                    }
                                } else if (hasHead && hasTail) {
                                    points[1] = new Point2(gk1.offsetByLineWidths(label, 4.0F, label.getLeftOffset() + 0.0F),
                                            label.getTopOffset() + (bounds.getHeight() + 0.0F));
                                    points[2] = new Point2(a_2.minusScaled(label, 4.0F, y0_2.offsetFromLeft(label, bounds.getWidth(), 0.0F)),
                                            label.getTopOffset() + 0.0F);
                                } else if (hasHead && !hasTail) {
                                    points[1] = new Point2(gk1.offsetByLineWidths(label, 4.0F, label.getLeftOffset() + 0.0F),
                                            label.getTopOffset() + (bounds.getHeight() + 0.0F));
                                    points[2] = new Point2(label.getLeftOffset() + (bounds.getWidth() + 0.0F),
                                            label.getTopOffset() + 0.0F);
                                } else {
                                    points[1] = new Point2(y0_2.offsetFromLeft(label, 1.0F, 0.0F),
                                            label.getTopOffset() + (bounds.getHeight() + 0.0F));
                                    points[2] = new Point2(
                                            a_2.minusScaled(label, 4.0F, label.getLeftOffset() + (bounds.getWidth() + 0.0F)),
                                            label.getTopOffset() + 0.0F);
                                }
                                // pathType 2 runs bottom-left to top-right.
                                lineStart = points[1];
                                lineEnd = points[2];
                            }
                        } else {
                            if (label.getStyle().getWidth() > 1.0F) {
                                if (label.getWidthValue() > label.getHeightValue()) {
                                    points[0] = new Point2(label.getLeftOffset() + 0.0F, label.getTopOffset() + 0.0F);
                                    points[3] = new Point2(bounds.getWidth() + (label.getLeftOffset() + 0.0F),
                                            bounds.getHeight() + (label.getTopOffset() + 0.0F));
                                } else {
                                    points[0] = new Point2(
                                            ArcHelper.shiftForLabel(label, 2.0F, label.getLeftOffset() + 0.0F),
                                            label.getTopOffset() + 0.0F);
                                    points[3] = new Point2(bounds.getWidth() + (label.getLeftOffset() + 0.0F),
                                            bounds.getHeight() + (label.getTopOffset() + 0.0F)
                                                    - label.getStyle().getWidth());
                                }
                            } else if (label.getWidthValue() > label.getHeightValue()) {
                                if (hasHead && hasTail) {
                                    points[0] = new Point2(label.getLeftOffset() + 0.0F,
                                            gk1.offsetByLineWidths(label, 4.0F, label.getTopOffset() + 0.0F));
                                    points[3] = new Point2(bounds.getWidth() + (label.getLeftOffset() + 0.0F),
                                            a_2.minusScaled(label, 4.0F, bounds.getHeight() + (label.getTopOffset() + 0.0F)));
                                } else if (hasHead && !hasTail) {
                                    points[0] = new Point2(label.getLeftOffset() + 0.0F,
                                            gk1.offsetByLineWidths(label, 4.0F, label.getTopOffset() + 0.0F));
                                    points[3] = new Point2(bounds.getWidth() + (label.getLeftOffset() + 0.0F),
                                            a_2.minusScaled(label, 1.0F, bounds.getHeight() + (label.getTopOffset() + 0.0F)));
                                } else {
                                    points[0] = new Point2(label.getLeftOffset() + 0.0F, label.getTopOffset() + 0.0F);
                                    points[3] = new Point2(bounds.getWidth() + (label.getLeftOffset() + 0.0F),
                                            a_2.minusScaled(label, 4.0F, bounds.getHeight() + (label.getTopOffset() + 0.0F)));
                                }
                            } else if (hasHead && hasTail) {
                                points[0] = new Point2(gk1.offsetByLineWidths(label, 4.0F, label.getLeftOffset() + 0.0F),
                                        label.getTopOffset() + 0.0F);
                                points[3] = new Point2(
                                        a_2.minusScaled(label, 4.0F, bounds.getWidth() + (label.getLeftOffset() + 0.0F)),
                                        bounds.getHeight() + (label.getTopOffset() + 0.0F));
                            } else if (hasHead && !hasTail) {
                                points[0] = new Point2(gk1.offsetByLineWidths(label, 4.0F, label.getLeftOffset() + 0.0F),
                                        label.getTopOffset() + 0.0F);
                                points[3] = new Point2(
                                        a_2.minusScaled(label, 1.0F, bounds.getWidth() + (label.getLeftOffset() + 0.0F)),
                                        bounds.getHeight() + (label.getTopOffset() + 0.0F));
                            } else {
                                points[0] = new Point2(label.getLeftOffset() + 0.0F, label.getTopOffset() + 0.0F);
                                points[3] = new Point2(
                                        a_2.minusScaled(label, 4.0F, bounds.getWidth() + (label.getLeftOffset() + 0.0F)),
                                        bounds.getHeight() + (label.getTopOffset() + 0.0F));
                            }
                            // pathType 1 runs top-left to bottom-right.
                            lineStart = points[0];
                            lineEnd = points[3];
                        }
                    }
                    // Every diagonal branch that did not return early ends here with a single
                    // segment from lineStart to lineEnd.
                    path.addLine(lineStart, lineEnd);
                    return path;
                }
                // Horizontal line
                if (arrowType != 3) {
                    if (arrowType != 4) {
                        if (arrowType != 5) {
                            // Types other than 3, 4 and 5 span the full bounds width from the left
                            // offset.
                            start = new Point2(label.getLeftOffset() + 0.0F,
                                    ArcHelper.shiftForBounds(bounds, 2.0F, label.getTopOffset() + 0.0F));
                            end = new Point2(bounds.getWidth() + (label.getLeftOffset() + 0.0F),
                                    ArcHelper.shiftForBounds(bounds, 2.0F, label.getTopOffset() + 0.0F));
                        } else if (label.getStyle().getWidth() <= 1.0F) {
                            // Type 5 with a stroke of 1 or less also spans the full width.
                            start = new Point2(label.getLeftOffset() + 0.0F,
                                    ArcHelper.shiftForBounds(bounds, 2.0F, label.getTopOffset() + 0.0F));
                            end = new Point2(bounds.getWidth() + (label.getLeftOffset() + 0.0F),
                                    ArcHelper.shiftForBounds(bounds, 2.0F, label.getTopOffset() + 0.0F));
                        } else {
                            // Type 5 with a stroke above 1 shortens only the right end, by half
                            // the stroke. Stroke 4 on width 100 at left 0 ends at 98.
                            start = new Point2(label.getLeftOffset() + 0.0F,
                                    ArcHelper.shiftForBounds(bounds, 2.0F, label.getTopOffset() + 0.0F));
                            end = new Point2(bounds.getWidth() + (label.getLeftOffset() + 0.0F)
                                    - label.getStyle().getWidth() / 2.0F,
                                    ArcHelper.shiftForBounds(bounds, 2.0F, label.getTopOffset() + 0.0F));
                        }
                    } else if (label.getStyle().getWidth() <= 1.0F) {
                        if (hasHead && hasTail) {
                            // Type 4, thin stroke, both arrows: the left end passes through
                            // offsetByLineWidths and the right end through minusScaled, both with
                            // factor 5.
                            start = new Point2(gk1.offsetByLineWidths(label, 5.0F, label.getLeftOffset() + 0.0F),
                                    ArcHelper.shiftForBounds(bounds, 2.0F, label.getTopOffset() + 0.0F));
                            end = new Point2(
                                    a_2.minusScaled(label, 5.0F, bounds.getWidth() + (label.getLeftOffset() + 0.0F)),
                                    ArcHelper.shiftForBounds(bounds, 2.0F, label.getTopOffset() + 0.0F));
                        } else if (hasHead && !hasTail) {
                            // Head only: both ends pass through offsetByLineWidths with factor 5,
                            // so the right end is treated like the left one rather than pulled
                            // back.
                            start = new Point2(gk1.offsetByLineWidths(label, 5.0F, label.getLeftOffset() + 0.0F),
                                    ArcHelper.shiftForBounds(bounds, 2.0F, label.getTopOffset() + 0.0F));
                            end = new Point2(
                                    gk1.offsetByLineWidths(label, 5.0F, bounds.getWidth() + (label.getLeftOffset() + 0.0F)),
                                    ArcHelper.shiftForBounds(bounds, 2.0F, label.getTopOffset() + 0.0F));
                        } else {
                            // No head: the left end stays at the left offset and the right end
                            // passes through minusScaled with factor 5.
                            start = new Point2(label.getLeftOffset() + 0.0F,
                                    ArcHelper.shiftForBounds(bounds, 2.0F, label.getTopOffset() + 0.0F));
                            end = new Point2(
                                    a_2.minusScaled(label, 5.0F, bounds.getWidth() + (label.getLeftOffset() + 0.0F)),
                                    ArcHelper.shiftForBounds(bounds, 2.0F, label.getTopOffset() + 0.0F));
                        }
                    } else if (hasHead && hasTail) {
                        // Type 4, thick stroke, both arrows: each end moves inward by 1.5 stroke
                        // widths plus 1. Stroke 2 on width 100 at left 0 runs from 4 to 96.
                        start = new Point2(
                                label.getStyle().getWidth() * 1.5F + (label.getLeftOffset() + 0.0F) + 1.0F,
                                ArcHelper.shiftForBounds(bounds, 2.0F, label.getTopOffset() + 0.0F));
                        end = new Point2(bounds.getWidth() + (label.getLeftOffset() + 0.0F)
                                - (label.getStyle().getWidth() * 1.5F + 1.0F),
                                ArcHelper.shiftForBounds(bounds, 2.0F, label.getTopOffset() + 0.0F));
                    } else if (hasHead && !hasTail) {
                        start = new Point2(
                                label.getStyle().getWidth() * 1.5F + (label.getLeftOffset() + 0.0F) + 1.0F,
                                ArcHelper.shiftForBounds(bounds, 2.0F, label.getTopOffset() + 0.0F));
                        // Head only: both ends move right by the same 1.5 * width + 1. With stroke
                        // 2 the line runs from 4 to 104, past the right edge of the bounds.
                        end = new Point2(label.getStyle().getWidth() * 1.5F
                                + (bounds.getWidth() + (label.getLeftOffset() + 0.0F)) + 1.0F,
                                ArcHelper.shiftForBounds(bounds, 2.0F, label.getTopOffset() + 0.0F));
                    } else {
                        // Type 4, thick stroke, no head: the left end stays put and the right end
                        // is pulled in by 1.5 * width + 1.
                        start = new Point2(label.getLeftOffset() + 0.0F,
                                ArcHelper.shiftForBounds(bounds, 2.0F, label.getTopOffset() + 0.0F));
                        end = new Point2(bounds.getWidth() + (label.getLeftOffset() + 0.0F)
                                - (label.getStyle().getWidth() * 1.5F + 1.0F),
                                ArcHelper.shiftForBounds(bounds, 2.0F, label.getTopOffset() + 0.0F));
                    }
                } else if (label.getStyle().getWidth() <= 1.0F) {
                    // Arrow type 3 with a thin stroke uses the same three cases as type 4.
                    if (hasHead && hasTail) {
                        start = new Point2(gk1.offsetByLineWidths(label, 5.0F, label.getLeftOffset() + 0.0F),
                                ArcHelper.shiftForBounds(bounds, 2.0F, label.getTopOffset() + 0.0F));
                        end = new Point2(a_2.minusScaled(label, 5.0F, bounds.getWidth() + (label.getLeftOffset() + 0.0F)),
                                ArcHelper.shiftForBounds(bounds, 2.0F, label.getTopOffset() + 0.0F));
                    } else if (hasHead && !hasTail) {
                        start = new Point2(gk1.offsetByLineWidths(label, 5.0F, label.getLeftOffset() + 0.0F),
                                ArcHelper.shiftForBounds(bounds, 2.0F, label.getTopOffset() + 0.0F));
                        end = new Point2(gk1.offsetByLineWidths(label, 5.0F, bounds.getWidth() + (label.getLeftOffset() + 0.0F)),
                                ArcHelper.shiftForBounds(bounds, 2.0F, label.getTopOffset() + 0.0F));
                    } else {
                        start = new Point2(label.getLeftOffset() + 0.0F,
                                ArcHelper.shiftForBounds(bounds, 2.0F, label.getTopOffset() + 0.0F));
                        end = new Point2(a_2.minusScaled(label, 5.0F, bounds.getWidth() + (label.getLeftOffset() + 0.0F)),
                                ArcHelper.shiftForBounds(bounds, 2.0F, label.getTopOffset() + 0.0F));
                    }
                } else if (hasHead && hasTail) {
                    // Type 3, thick stroke, with a head: the same inward and rightward moves as
                    // the type 4 branches above.
                    start = new Point2(label.getStyle().getWidth() * 1.5F + (label.getLeftOffset() + 0.0F) + 1.0F,
                            ArcHelper.shiftForBounds(bounds, 2.0F, label.getTopOffset() + 0.0F));
                    end = new Point2(bounds.getWidth() + (label.getLeftOffset() + 0.0F)
                            - (label.getStyle().getWidth() * 1.5F + 1.0F),
                            ArcHelper.shiftForBounds(bounds, 2.0F, label.getTopOffset() + 0.0F));
                } else if (hasHead && !hasTail) {
                    start = new Point2(label.getStyle().getWidth() * 1.5F + (label.getLeftOffset() + 0.0F) + 1.0F,
                            ArcHelper.shiftForBounds(bounds, 2.0F, label.getTopOffset() + 0.0F));
                    end = new Point2(label.getStyle().getWidth() * 1.5F
                            + (bounds.getWidth() + (label.getLeftOffset() + 0.0F)) + 1.0F,
                            ArcHelper.shiftForBounds(bounds, 2.0F, label.getTopOffset() + 0.0F));
                } else {
                    // Type 3, thick stroke, no head: both ends stay at the bounds edges, whereas
                    // type 4 still shortens the right end in this case.
                    start = new Point2(label.getLeftOffset() + 0.0F,
                            ArcHelper.shiftForBounds(bounds, 2.0F, label.getTopOffset() + 0.0F));
                    end = new Point2(bounds.getWidth() + (label.getLeftOffset() + 0.0F),
                            ArcHelper.shiftForBounds(bounds, 2.0F, label.getTopOffset() + 0.0F));
                }
                // A horizontal line runs left to right only for pathType 1 and 2. Any other value
                // adds the line from end to start and returns.
                int pathType = label.pathType;
                if (pathType != 1 && pathType != 2) {
                    path.addLine(end, start);
                    return path;
                }
            }
            // Reached by vertical lines with pathType 1 or 4 and by horizontal lines with pathType
            // 1 or 2. The line is added in start-to-end order.
            path.addLine(start, end);
        }
        return path;
    }

    /**
     * Draws variants 0 and 1 and defers every other variant to BaseShape2.render. Both handled
     * cases call canvas.saveState before any drawing and canvas.restoreState at the end, on every
     * path through the case, so the two calls stay paired even when nothing is painted.
     */
    @Override
    public final void render() {
        int variant = this.variant;
        AbstractCanvas canvas = this.canvas;
        ChartContext label = this.label;
        switch (variant) {
            case 0: {
                // The default adjust is 50000 on the 100000 scale when the label has no values.
                // Otherwise item 0 is read as a long through CommonUtils.toLong.
                long adjustValue = 50000L;
                ValueList valueList = label.valueList;
                if (valueList != null && valueList.items.size() > 0) {
                    adjustValue = CommonUtils.toLong(label.valueList.items.get(0));
                }
                // The evaluator receives one named input, adj, holding the value above, along with
                // a fixed list of PathOp steps and one PathPattern. Their numbers are handed to
                // GeometryEvaluator as they are and are not read anywhere else in this class.
                GeometryEvaluator definition = new GeometryEvaluator(
                        new PathPoint[] {
                                new PathPoint("adj", adjustValue)
                        },
                        new PathOp[] {
                                new PathOp((byte) 11, 0L, 27273042316901L, 87500L),
                                new PathOp((byte) 0, -27273042329604L, -27273042329612L, 100000L),
                                new PathOp((byte) 0, -27273042329613L, -27273042329602L, -27273042329604L),
                                new PathOp((byte) 1, -27273042329604L, 0L, -27273042329613L),
                                new PathOp((byte) 0, -27273042329613L, -27273042329613L, -27273042329615L),
                                new PathOp((byte) 0, -27273042329604L, -27273042329604L, -27273042329615L),
                                new PathOp((byte) 0, -27273042329617L, 2L, 1L),
                                new PathOp((byte) 1, -27273042329618L, 0L, -27273042329616L),
                                new PathOp((byte) 1, -27273042329619L, 0L, -27273042329613L),
                                new PathOp((byte) 0, -27273042329620L, -27273042329602L, -27273042329604L),
                                new PathOp((byte) 0, -27273042329619L, 1L, 2L),
                                new PathOp((byte) 1, -27273042329622L, 0L, -27273042329613L),
                                new PathOp((byte) 0, -27273042329623L, -27273042329646L, -27273042329604L),
                                new PathOp((byte) 1, -27273042329607L, 0L, -27273042329624L),
                                new PathOp((byte) 1, -27273042329607L, -27273042329624L, 0L),
                                new PathOp((byte) 0, -27273042329613L, 9598L, 32768L),
                                new PathOp((byte) 0, -27273042329627L, -27273042329602L, -27273042329604L),
                                new PathOp((byte) 1, -27273042329604L, 0L, -27273042329627L),
                                new PathOp((byte) 0, -27273042329604L, -27273042329604L, 1L),
                                new PathOp((byte) 0, -27273042329629L, -27273042329629L, 1L),
                                new PathOp((byte) 1, -27273042329630L, 0L, -27273042329631L),
                                new PathOp((byte) 14, -27273042329632L, 0L, 0L),
                                new PathOp((byte) 0, -27273042329633L, -27273042329646L, -27273042329604L),
                                new PathOp((byte) 1, -27273042329607L, 0L, -27273042329634L),
                                new PathOp((byte) 1, -27273042329607L, -27273042329634L, 0L),
                                new PathOp((byte) 1, -27273042329621L, 0L, -27273042329614L),
                                new PathOp((byte) 0, -27273042329637L, 1L, 2L),
                                new PathOp((byte) 1, -27273042329614L, -27273042329638L, -27273042329602L),
                                new PathOp((byte) 0, -27273042329639L, -1L, 1L),
                                new PathOp((byte) 0, -27273042329646L, -1L, 1L),
                                new PathOp((byte) 5, -27273042329640L, -27273042329641L, 0L),
                                new PathOp((byte) 5, -27273042329640L, -27273042329646L, 0L),
                                new PathOp((byte) 1, -27273042329643L, 0L, 21600000L),
                                new PathOp((byte) 1, -27273042329644L, 0L, -27273042329642L),
                                new PathOp((byte) 0, -27273042329603L, 1L, 2L),
                                new PathOp((byte) 0, -27273042329601L, 3L, 4L),
                                new PathOp((byte) 0, -27273042329601L, 1L, 2L),
                                new PathOp((byte) 0, -27273042329601L, 1L, 4L)
                        },
                        new PathPattern[] {
                                new PathPattern(
                                        new byte[] {1, 3, 3, 0},
                                        new long[] {
                                                -27273042329610L,
                                                -27273042329611L,
                                                -27273042329602L,
                                                -27273042329646L,
                                                -27273042329649L,
                                                -27273042329648L,
                                                -27273042329638L,
                                                -27273042329624L,
                                                -27273042329642L,
                                                -27273042329645L
                                        },
                                        0L,
                                        0L
                                )
                        },
                        new androidx.activity.e0(),
                        new androidx.activity.e0()
                );
                // Selects index 0, the only entry in the pattern array above, before any paths are
                // built.
                definition.select(0);
                // The size comes from the label, and the position from the inherited anchor fields
                // used in buildPaths below, not from this.x and this.y as in case 1.
                float width = label.getSize().width;
                float height = label.getSize().height;
                canvas.saveState();
                BorderStyle border = label.border;
                // The stroke style is created once, before the loop, and reused for every path.
                app.pdf.render.Brush borderInfo = ShapeBounds.createStrokeStyle(border);
                Path2[] paths = definition.buildPaths(anchorX, anchorY, width, height);
                // With no paths nothing is drawn, not even the label, but the saved canvas state
                // is still restored below.
                if (paths.length != 0) {
                    for (int index = 0; index < paths.length; ++index) {
                        CalcState calcState = label.calcState;
                        // The fill is drawn only while calcState reports not ready. drawPath
                        // receives a null first argument and a paint that ShapeBounds builds from
                        // calcState and the current path.
                        if (!calcState.isReady()) {
                            canvas.drawPath(null, ShapeBounds.createPaintForPath(calcState, paths[index]), paths[index]);
                        }

                        // Each path's border is stroked right after its fill, so it lies on top of
                        // that fill and below any later path's fill.
                        if (border.isVisible()) {
                            canvas.drawSmoothCurve(borderInfo, paths[index]);
                        }
                    }

                    // The label is drawn once after all paths, through BaseShape2's drawLabel
                    // directly rather than through this class's override.
                    super.drawLabel();
                }
                canvas.restoreState();
                break;
            }
            case 1: {
                float width = label.getSize().width;
                float height = label.getSize().height;
                float x = this.x;
                float y = this.y;
                // Variant 1 works in this shape's own x and y with the label size. The same bounds
                // feed both the fill path and the border path below.
                Rect2 bounds = new Rect2(x, y, width, height);
                canvas.saveState();
                CalcState calcState = label.calcState;
                if (!calcState.isReady()) {
                    // With fill=true, buildPath returns null when the arrow collapses to bare
                    // strokes, and the null check then skips the fill entirely.
                    Path2 path = buildPath(label, bounds, true);
                    if (path != null) {
                        // A gradient that does not turn with the shape is counter-rotated
                        boolean adjustLineWidth = true;
                        // isReady() was already false when this branch was entered, so the
                        // decision here rests on the cached font size and the gradient's
                        // rotateWithShape flag. Either being set leaves the angle untouched.
                        if (calcState.isReady()
                                || calcState.getOrCreateCache().fontSize != 0
                                || calcState.getOrCreateCache().getGradient().rotateWithShape) {
                            adjustLineWidth = false;
                        }

                        // The angle is saved before it is reduced and restored right after
                        // drawPath. If the cache keeps its state between calls, leaving out the
                        // restore would make each render subtract the rotation again.
                        float savedWidth = calcState.getOrCreateCache().getGradient().angle;
                        // transformApplied is an inherited field. The angle changes only when it
                        // is set and the gradient is not meant to turn with the shape; the same
                        // condition guards the restore after drawPath.
                        if (transformApplied && adjustLineWidth) {
                            // Example: a gradient at 90 degrees on a shape turned 30 draws at 60.
                            calcState.getOrCreateCache().getGradient().angle =
                                    calcState.getOrCreateCache().getGradient().angle - label.rotation;
                        }

                        canvas.drawPath(null, ShapeBounds.createPaintForPath(calcState, path), path);
                        if (transformApplied && adjustLineWidth) {
                            calcState.getOrCreateCache().getGradient().angle = savedWidth;
                        }
                    }
                }

                // The border is drawn whether or not the fill ran, from a second buildPath call
                // with fill=false, so a collapsed arrow's T outline is still stroked.
                BorderStyle border = label.border;
                if (border.isVisible()) {
                    Path2 path = buildPath(label, bounds, false);
                    canvas.drawSmoothCurve(ShapeBounds.createStrokeStyle(border), path);
                }

                // Variant 1 has no drawLabel case of its own, so this call ends in
                // BaseShape2.drawLabel before the state is restored.
                this.drawLabel();
                canvas.restoreState();
                break;
            }
            default: {
                // Variants 2 and 3, and any other value, draw through the base class.
                super.render();
                break;
            }
        }
    }

    /**
     * Builds the outline path for variants 2 and 3. Any other variant gets an empty Path2 here
     * instead of the base class result.
     */
    @Override
    public final Path2 createDrawable(Rect2 bounds) {
        switch (this.variant) {
            case 2: {
                // Variant 2 builds one path holding a rectangle of the bounds size followed by a
                // connector whose end points come from the label values.
                Path2 path = new Path2();
                float left = bounds.x;
                float top = bounds.y;
                float width = bounds.width;
                float height = bounds.height;
                ChartContext label = this.label;
                ValueList valueList = label.valueList;
                float startX;
                float endX;
                float endY;
                float startY;
                if (valueList != null && valueList.items.size() > 0) {
                    // Index 0 and 2 are y values scaled by baseHeight; index 1 and 3 are x values
                    // scaled by baseWidth. All four are read on the 100000 scale, so the list
                    // needs four items whenever it is non-empty.
                    startY = t0_2.fractionAt(label.valueList.items, 0, 100000.0F) * label.baseHeight;
                    startX = t0_2.fractionAt(label.valueList.items, 1, 100000.0F) * label.baseWidth;
                    endY = t0_2.fractionAt(label.valueList.items, 2, 100000.0F) * label.baseHeight;
                    endX = t0_2.fractionAt(label.valueList.items, 3, 100000.0F) * label.baseWidth;
                } else {
                    float baseWidth = label.baseWidth;
                    float baseHeight = label.baseHeight;
                    // Defaults when no values are given. For example, baseHeight 80 and baseWidth
                    // 120 give startY 15, startX -10, endY 90 and endX -46, so the line runs
                    // outside the box to the left and below it.
                    endX = baseWidth * -0.38333F;
                    endY = baseHeight * 1.125F;
                    startY = 0.1875F * baseHeight;
                    startX = -0.08333F * baseWidth;
                }
                // The four comparisons order the two end points into the connector's extent,
                // measured from the box's top-left corner, before any flip is applied.
                float minX;
                if (startX > endX) {
                    minX = endX;
                } else {
                    minX = startX;
                }
                float maxX;
                if (startX < endX) {
                    maxX = endX;
                } else {
                    maxX = startX;
                }
                float minY;
                if (startY > endY) {
                    minY = endY;
                } else {
                    minY = startY;
                }
                float maxY;
                if (startY < endY) {
                    maxY = endY;
                } else {
                    maxY = startY;
                }
                // Shift the box so the connecting line stays inside the drawn area
                float overflowTop = 0.0F;
                // Left and top overflow, and right and bottom overflow, are all measured before
                // flipping. The flip flags below decide which of each pair is used.
                float overflowLeft = minX < 0.0F ? -minX : 0.0F;
                float shiftX = maxX > width ? maxX - width : 0.0F;
                float shiftY = maxY > height ? maxY - height : 0.0F;
                if (minY < 0.0F) {
                    overflowTop = -minY;
                }
                // Mirroring x about the box width turns right overflow into left overflow, so
                // shiftX keeps maxX - width; unflipped, it takes the left overflow instead. Either
                // way, a connector that sticks out ends with its leftmost point on bounds.x. With
                // the defaults on a 120 x 80 box, minX is -46, so the box moves right by 46 and
                // the line runs from x 36 to 0 relative to bounds.x.
                if (label.flipX) {
                    startX = -startX + width;
                    endX = -endX + width;
                } else {
                    shiftX = overflowLeft;
                }
                // The same rule on y: flipped uses the bottom overflow, unflipped uses the top
                // overflow. With the defaults, minY is 15, so an unflipped box does not move
                // vertically even though maxY 90 exceeds height 80.
                if (label.flipY) {
                    endY = -endY + height;
                    startY = -startY + height;
                } else {
                    shiftY = overflowTop;
                }
                boolean noFlip = label.noFlip;
                PathBuilder builder = path.builder;
                float lineStartX;
                float lineStartY;
                float lineEndX;
                float lineEndY;
                // noFlip draws the box and the connector at the original bounds and ignores the
                // computed shifts, so a connector that sticks out stays outside the box area.
                if (noFlip) {
                    // i_2.startBoxOutline receives the builder and the box corner and returns the
                    // x used for the right edge. The two pushLineTo calls and pushClose then
                    // finish the rectangle.
                    float rightX = androidx.datastore.preferences.protobuf.i_2.startBoxOutline(builder, left, top, width, left, top);
                    float bottom = height + top;
                    builder.pushLineTo(rightX, bottom);
                    builder.pushLineTo(left, bottom);
                    builder.pushClose();
                    lineStartX = startX + left;
                    lineStartY = startY + top;
                    lineEndX = left + endX;
                    lineEndY = top + endY;
                } else {
                    // The box and the connector are offset by the same shift, so their relative
                    // placement is the same as in the noFlip case.
                    float shiftedLeft = left + shiftX;
                    float shiftedTop = top + shiftY;
                    float rightX = androidx.datastore.preferences.protobuf.i_2.startBoxOutline(builder, shiftedLeft, shiftedTop, width,
                            shiftedLeft, shiftedTop);
                    float bottom = shiftedTop + height;
                    builder.pushLineTo(rightX, bottom);
                    builder.pushLineTo(shiftedLeft, bottom);
                    builder.pushClose();
                    lineStartX = startX + left + shiftX;
                    lineStartY = startY + top + shiftY;
                    lineEndX = left + endX + shiftX;
                    lineEndY = top + endY + shiftY;
                }
                // The connector is added to the same path after the box, from the shifted start
                // point to the shifted end point.
                path.addRectCoords(lineStartX, lineStartY, lineEndX, lineEndY);
                path.closeFigure();
                path.addRectCoords(lineStartX, lineStartY, lineEndX, lineEndY);
                return path;
            }
            case 3: {
                // Variant 3 delegates to buildStylePath, which takes its positions from the
                // label's left and top offsets; bounds supplies the width, the height and the
                // helper inputs.
                return this.buildStylePath(bounds);
            }
            default: {
                return new Path2();
            }
        }
    }

    /**
     * Lays out text for variant 2 in a box moved by the same overflow rules as createDrawable's
     * box, then draws it through ShapeBounds.drawTextBlock. Other variants use
     * BaseShape2.drawLabel.
     */
    @Override
    public final void drawLabel() {
        switch (this.variant) {
            case 2: {
                ChartContext label = this.label;
                // Text is placed from the label's origin, not from any bounds argument.
                float originX = label.originX;
                float originY = label.originY;
                // Here width is read from baseHeight and height from baseWidth. The values below
                // scale indices 0 and 2 by baseWidth and indices 1 and 3 by baseHeight, the
                // reverse of createDrawable's pairing.
                float width = label.baseHeight;
                float height = label.baseWidth;
                ValueList valueList = label.valueList;
                // maxY and maxX hold the start values until they are clamped below
                float maxY;
                float maxX;
                float endY;
                float endX;
                // A non-empty list is read at indices 0 to 3, as in createDrawable, so it needs
                // four entries.
                if (valueList != null && valueList.items.size() > 0) {
                    maxY = t0_2.fractionAt(valueList.items, 0, 100000.0F) * label.baseWidth;
                    maxX = t0_2.fractionAt(label.valueList.items, 1, 100000.0F) * label.baseHeight;
                    endY = t0_2.fractionAt(label.valueList.items, 2, 100000.0F) * label.baseWidth;
                    endX = t0_2.fractionAt(label.valueList.items, 3, 100000.0F) * label.baseHeight;
                } else {
                    // The defaults use the same factors as createDrawable. Width 80 and height 120
                    // give a start at x -6.67, y 22.5 and an end at x -30.67, y 135.
                    maxY = 0.1875F * height;
                    maxX = -0.08333F * width;
                    endY = height * 1.125F;
                    endX = -0.38333F * width;
                }
                // minX and minY take the smaller coordinate, then maxX and maxY are overwritten
                // with the larger one, so the start values are no longer available after this
                // point.
                float minX;
                if (maxX > endX) {
                    minX = endX;
                } else {
                    minX = maxX;
                }
                if (maxX < endX) {
                    maxX = endX;
                }
                float minY;
                if (maxY > endY) {
                    minY = endY;
                } else {
                    minY = maxY;
                }
                if (maxY < endY) {
                    maxY = endY;
                }
                float overflowTop = 0.0F;
                // Unflipped, the text box moves right by the left overflow. With the defaults
                // above, minX is -30.67, which gives a shift of 30.67.
                float shiftX = minX < 0.0F ? -minX : 0.0F;
                float overflowRight = maxX > width ? maxX - width : 0.0F;
                float shiftY = maxY > height ? maxY - height : 0.0F;
                if (minY < 0.0F) {
                    overflowTop = -minY;
                }
                // flipX swaps in the right overflow. No coordinates are mirrored here; only the
                // box position is computed.
                if (label.flipX) {
                    shiftX = overflowRight;
                }
                // flipY keeps the bottom overflow computed above, and unflipped uses the top
                // overflow. The defaults give maxY 135 against height 120, so a flipped text box
                // moves down by 15.
                if (!label.flipY) {
                    shiftY = overflowTop;
                }

                new Rect2();
                Rect2 textBounds;
                // noFlip keeps the text at the origin, as createDrawable also skips the shifts for
                // noFlip.
                if (label.noFlip) {
                    textBounds = new Rect2(originX, originY, width, height);
                } else {
                    textBounds = new Rect2(originX + shiftX, originY + shiftY, width, height);
                }

                BorderStyle border = label.border;
                if (border.isVisible()) {
                    // With a visible border, the rectangle is inset by minus half the border width
                    // on each axis; a border of 4 passes -2.
                    float inset = -(border.width / 2.0F);
                    textBounds.inset(inset, inset);
                }

                float fontUnit = ShapeBounds.getFontSizeUnit(label.font);
                int alignment = label.alignment;
                // Alignments 7 and 9 move the box's corner by one font unit, and alignments 0 and
                // 8 shrink its width and height by one unit instead. Every other alignment leaves
                // the box unchanged.
                if (alignment != 7 && alignment != 9) {
                    if (alignment == 0 || alignment == 8) {
                        textBounds.width -= fontUnit;
                        textBounds.height -= fontUnit;
                    }
                } else {
                    textBounds.x += fontUnit;
                    textBounds.y += fontUnit;
                }

                // Text consisting of a single newline is not drawn; any other text goes to
                // drawTextBlock with the label's font, spacing, alignment and padding.
                if (!label.text.equals("\n")) {
                    ShapeBounds.drawTextBlock(this.canvas, label, textBounds, label.text, label.fontFamily, label.font,
                            label.lineSpacing, label.alignment, label.paddingLeft, label.paddingRight);
                }
                return;
            }
            default: {
                super.drawLabel();
                return;
            }
        }
    }

    /**
     * Returns the text rectangle for variants 0 and 1 and the base class result otherwise. Variant
     * 0 narrows bounds in place and then passes it to BaseShape2.adjustBounds. Variant 1 returns
     * Rect2.empty(), rewrites the fields of bounds, or returns it unchanged, without calling the
     * base class.
     */
    @Override
    public final Rect2 adjustBounds(Rect2 bounds) {
        int variant = this.variant;
        ChartContext label = this.label;
        switch (variant) {
            case 0: {
                ValueList valueList = label.valueList;
                // adjust is item 0 as a fraction of 100000 when values exist and 0.5 otherwise.
                // remaining below is the share of the width that adjust does not cover.
                float adjust = valueList != null && valueList.items.size() > 0
                        ? t0_2.fractionAt(label.valueList.items, 0, 100000.0F) : 0.5F;
                // ratio = 0.5 - sqrt(2) / 4, about 0.1464, used as a fraction of both width and
                // height.
                float ratio = 0.5F - (float) Math.sqrt(2.0) / 4.0F;
                float width = bounds.width;
                float remaining = 1.0F - adjust;
                // Example with a 100 x 100 box and adjust 0.5: remaining 0.5, dx = 29.29 - 13 =
                // 16.29, dy = 10.5 + 14.645 = 25.145. The box then becomes left +16.29, top
                // +25.145, width 83.71 - 0.5 * 100 = 33.71, height 100 - 50.29 = 49.71, so its
                // right edge lies at adjust * width, the inner arc.
                float dx = width * 2.0F * ratio - 0.26F * remaining * width;
                float height = bounds.height;
                float dy = 0.21F * remaining * height + ratio * height;
                bounds.x += dx;
                bounds.y += dy;
                bounds.width = (width - dx) - remaining * width;
                bounds.height = height - dy * 2.0F;
                // The narrowed rectangle still passes through the base class adjustment before it
                // is returned.
                return super.adjustBounds(bounds);
            }
            case 1: {
                // Variant 1 repeats buildPath's body formulas with the label size instead of the
                // bounds size. Keeping the two copies in step keeps this text box aligned with the
                // drawn arrow.
                float width = label.getSize().width;
                float height = label.getSize().height;
                new Path2();
                ValueList valueList = label.valueList;
                float bodyWidth;
                float bodyRatio;
                float aspect;
                if (valueList != null) {
                    if (valueList.items.size() > 0) {
                        bodyWidth = androidx.activity.d0_2.scaleValueAt(label.valueList.items, 0, width, 100000.0F);
                        float ratio = height > width ? height / width : 1.0F;
                        bodyRatio = 1.0F - CommonUtils.toFloat(label.valueList.items.get(1))
                                / (ratio * 100000.0F);
                    } else {
                        bodyWidth = 0.5F * width;
                        if (!(height > width)) {
                            aspect = 1.0F;
                        } else {
                            aspect = height / width;
                        }
                        bodyRatio = 1.0F - 50000.0F / (aspect * 100000.0F);
                    }
                } else {
                    bodyWidth = 0.5F * width;
                    if (!(height > width)) {
                        aspect = 1.0F;
                    } else {
                        aspect = height / width;
                    }
                    bodyRatio = 1.0F - 50000.0F / (aspect * 100000.0F);
                }
                // bodyRatio times the label height equals buildPath's bodyHeight for bounds of
                // that size.
                float bodyHeight = bodyRatio * height;
                // No text area when the arrow collapses to the T outline, or when both body
                // dimensions are zero or less. A body of zero height with a positive width keeps
                // going and is not emptied here.
                if (bodyWidth <= 0.0F && bodyHeight == height || bodyWidth <= 0.0F && bodyHeight <= 0.0F) {
                    bounds = Rect2.empty();
                } else {
                    // Only pathType 1 gets a computed text box. The other directions keep the
                    // rectangle passed in, apart from the swap below.
                    if (label.pathType == 1) {
                        float top = anchorY;
                        float neckY = height - bodyHeight + top;
                        float left = anchorX;
                        float inset = (width - bodyWidth) / 2.0F;
                        float bodyLeft = inset + left;
                        // rise is how far the head's slanted edge climbs over the inset distance.
                        // For a 100 x 200 label at anchor (0, 0) with defaults: neckY is 50, inset
                        // is 25, and rise is 25 * 50 / 50 = 25. The result is a box at (25, 25)
                        // sized 50 x 175, whose top corners touch the head's edges.
                        float rise = (bodyLeft - left) * (neckY - top) / (width / 2.0F + left - left);
                        bounds.x = bodyLeft;
                        bounds.y = neckY - rise;
                        // bodyWidth + inset + left - bodyLeft reduces to bodyWidth, since bodyLeft
                        // is inset + left.
                        bounds.width = bodyWidth + inset + left - bodyLeft;
                        bounds.height = height + top - neckY + rise;
                    }
                    // Applied after the pathType 1 step, so that box is swapped too: 50 x 175 at
                    // (25, 25) becomes 175 x 50 at (-37.5, 87.5), with the centre kept at (50,
                    // 112.5).
                    if (label.arrowEnabled && label.hasArrowShape()) {
                        // Swap width and height around the same center
                        float shift = Math.abs(bounds.width - bounds.height) / 2.0F;
                        float oldWidth = bounds.width;
                        float oldHeight = bounds.height;
                        float newTop;
                        if (oldWidth > oldHeight) {
                            bounds.x += shift;
                            newTop = bounds.y - shift;
                        } else {
                            bounds.x -= shift;
                            newTop = bounds.y + shift;
                        }
                        bounds.y = newTop;
                        bounds.width = oldHeight;
                        bounds.height = oldWidth;
                    }
                }
                return bounds;
            }
            default: {
                // Variants 2, 3 and any other value return the base class rectangle without change
                // here.
                return super.adjustBounds(bounds);
            }
        }
    }

    /** buildPath for a box ShapeBounds passes as a Rect3. */
    public static Path2 buildPath(ChartContext label, app.graphics.Rect3 bounds, boolean fill) {
        // Converts with Rect2.fromRect3 and delegates, so the null return for a collapsed arrow
        // with fill=true applies here too.
        return buildPath(label, Rect2.fromRect3(bounds), fill);
    }
}
