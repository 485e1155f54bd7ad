/*
 * Builds the outline path and the text area for one of several shape families, chosen by the
 * variant field: a fixed jagged polygon, a pentagon with one pointed side, a rectangle with
 * rounded corners of two radii, and two kinds of trapezoid. The adjust values in label.values,
 * read as fractions in units of 100000 of the smaller side, set indents and radii, and the default
 * scales are used when those values are missing. A second selector, label.variant, picks the
 * orientation inside most families. createPath returns the outline. drawLabel, drawText and
 * computeBounds narrow the text area so the text fits inside that outline, and insetRect and
 * computeRadius provide the shared geometry.
 */
package app.layout;

import app.graphics.Point2;
import app.graphics.Rect2;
import app.graphics.SizeF2;
import app.drawing.Path2;
import app.geometry.PathFactory;
import app.util.Numbers;
import java.util.ArrayList;

/**
 * Keeps no mutable state of its own. Each method reads the immutable variant field together with
 * label, canvas, anchorX and anchorY from the base class, so the same inputs always give the same
 * geometry.
 */
public final class BubbleShape extends BaseShape2
{
    /**
     * Selects the shape family in every overridden method. In createPath, 0 to 3 are separate
     * outlines and any other value gives a trapezoid. drawLabel treats 0 and 2 specially, drawText
     * treats 4 specially, and computeBounds treats 3 specially.
     */
    public final int variant;

    /**
     * Gives the horizontal inset of the narrow edge of the variant 3 trapezoid, and createPath and
     * computeBounds both use it. When the label has adjust values, the scale comes from
     * t0_2.fractionAt on the first value; otherwise the scale is 0.25.
     */
    public final float computeRadius(Rect2 rect)
    {
        float adjustSize;
        float scale;
        // Both branches measure against the smaller side of the rect, so a wide, short rectangle
        // gets a radius set by its height.
        if (label.values != null && label.values.list.size() > 0)
        {
            adjustSize = Math.min(rect.width, rect.height);
            scale = androidx.datastore.preferences.protobuf.t0_2.fractionAt(label.values.list, 0, 100000.0F);
        }
        else
        {
            adjustSize = Math.min(rect.width, rect.height);
            scale = 0.25F;
        }
        // With the default scale and a 200 by 80 rect, the radius is 80 * 0.25 = 20, well under
        // the cap of 100.
        float radius = adjustSize * scale;
        // The radius never exceeds half the width.
        float halfWidth = rect.width / 2.0F;
        return radius > halfWidth ? halfWidth : radius;
    }

    /**
     * Gives the text rectangle for variant 2, whose corners are rounded, and a centred 60 percent
     * strip for any other variant. A new Rect2 is returned whenever the rect is inset, so the
     * caller's rect is not changed.
     */
    public final Rect2 insetRect(Rect2 rect)
    {
        switch (variant) {
            case 2:
            {
                float dx = 0, dy = 0;
                // Two adjust values are needed here, one for each corner radius. Without them, dx
                // takes the default 0.16 of the smaller side and dy stays 0.
                if (this.label.values != null && this.label.values.list.size() > 1)
                {
                    float adjustSize = Math.min(rect.width, rect.height);
                    dx = androidx.activity.d0_2.scaleValueAt(this.label.values.list, 0, adjustSize, 100000.0F);
                    adjustSize = Math.min(rect.width, rect.height);
                    dy = androidx.activity.d0_2.scaleValueAt(this.label.values.list, 1, adjustSize, 100000.0F);
                }
                else
                {
                    float adjustSize = Math.min(rect.width, rect.height);
                    float scale = 0.16F;
                    dx = adjustSize * scale;
                }

                // Passes when either radius is positive. When both are zero or negative, the input
                // rect is returned unchanged.
                if (!(dx <= 0) || !(dy <= 0))
                {
                    Rect2 r = new Rect2(rect.x, rect.y, rect.width, rect.height);
                    // Inset by a third of the larger corner radius.
                    float delta = dx / 3;
                    // Keeps the larger of dx/3 and dy/3. With a 100 by 60 rect and no values, dx =
                    // 9.6 and dy = 0, so delta = 3.2.
                    if (!(delta > dy / 3))
                    {
                        delta = dy / 3;
                    }

                    // The same delta comes off all four sides. The 100 by 60 example becomes 93.6
                    // by 53.6, moved in by 3.2 on each axis.
                    r.x += delta;
                    r.width = r.width - delta - delta;
                    r.y += delta;
                    r.height = r.height - delta - delta;
                    return r;
                }
                return rect;
            }
            default:
                // The width is trimmed by a fifth on each side. A rect at x 0 with width 100
                // becomes x 20 with width 60, at full height.
                return new Rect2(rect.width / 5 + rect.x, rect.y, rect.width * 0.6f, rect.height);
        }
    }

    /**
     * Passes the canvas, anchor point and label to the base class. The variant is stored once and
     * cannot change afterwards.
     */
    public BubbleShape(AbstractCanvas canvas, float anchorX, float anchorY, ChartContext label, int variant)
    {
        super(canvas, anchorX, anchorY, label);
        this.variant = variant;
    }

    @Override
    public final Path2 createPath(Rect2 bounds)
    {
        // Each case builds a fresh Path2, so the returned path can be changed without affecting
        // later calls.
        switch (variant) {
            case 0:
            {
                // Fixed jagged outline scaled to the bounds.
                float x = bounds.x;
                float y = bounds.y;
                float w = bounds.width;
                float h = bounds.height;
                // The fractions reach 0 and 1 on both axes, so the outline touches all four edges
                // of bounds however they are scaled.
                return PathFactory.polygon(new Point2[] {
                        new Point2(0.0557f * w + x, 0.3832f * h + y),
                        new Point2(0.2516f * w + x, 0.3641f * h + y),
                        new Point2(0.2103f * w + x, 0.1712f * h + y),
                        new Point2(0.3979f * w + x, 0.2962f * h + y),
                        new Point2(0.4516f * w + x, 0.0898f * h + y),
                        new Point2(0.532f * w + x, 0.2038f * h + y),
                        new Point2(0.6866f * w + x, 0.0f * h + y),
                        new Point2(0.6742f * w + x, 0.269f * h + y),
                        new Point2(0.8351f * w + x, 0.1495f * h + y),
                        new Point2(0.7588f * w + x, 0.3044f * h + y),
                        new Point2(w * 1.0f + x, 0.3098f * h + y),
                        new Point2(0.7876f * w + x, 0.4375f * h + y),
                        new Point2(0.8474f * w + x, 0.5245f * h + y),
                        new Point2(0.7588f * w + x, 0.5734f * h + y),
                        new Point2(0.8742f * w + x, 0.7228f * h + y),
                        new Point2(0.6784f * w + x, 0.6658f * h + y),
                        new Point2(0.6928f * w + x, 0.8043f * h + y),
                        new Point2(0.5649f * w + x, 0.7391f * h + y),
                        new Point2(0.5402f * w + x, 0.875f * h + y),
                        new Point2(0.4598f * w + x, 0.8043f * h + y),
                        new Point2(0.4062f * w + x, 0.913f * h + y),
                        new Point2(0.3505f * w + x, 0.8397f * h + y),
                        new Point2(0.2287f * w + x, 1.0f * h + y),
                        new Point2(0.2247f * w + x, 0.8451f * h + y),
                        new Point2(0.0619f * w + x, 0.8261f * h + y),
                        new Point2(0.1567f * w + x, 0.712f * h + y),
                        new Point2(0.0f * w + x, 0.5978f * h + y),
                        new Point2(w * 0.1835f + x, h * 0.538f + y)
                });
            }
            case 1:
            {
                // indent is how far the pointed side's outer corners are set back from that side,
                // measured against the smaller side of bounds.
                float adjustSize = Math.min(bounds.width, bounds.height);
                float indent;
                if (this.label.values != null && this.label.values.list.size() > 0)
                {
                    // Here the adjust value is divided by 100000 directly. A value of 25000 on a
                    // 40-high box gives an indent of 10.
                    indent = Numbers.toFloat(this.label.values.list.get(0)) / 100000f * adjustSize;
                }
                else
                {
                    indent = adjustSize * 0.5f;
                }

                var path = new Path2();
                var points = new Point2[5];
                // Label variants 1 and 2 point the shape to the right, and 3 and 4 point it to the
                // left. For any other label variant nothing is added, and the path is returned
                // empty.
                switch (this.label.variant)
                {
                    case 1:
                    case 2:
                    {
                        // For bounds at 0,0 of size 100 by 40 with the default indent of 20, the
                        // points are (0,0), (80,0), (100,20), (80,40) and (0,40).
                        points[0] = new Point2(bounds.x, bounds.y);
                        points[1] = new Point2(bounds.x + bounds.width - indent, bounds.y);
                        points[2] = new Point2(bounds.x + bounds.width, bounds.height / 2.0f + bounds.y);
                        points[3] = new Point2(bounds.x + bounds.width - indent, bounds.y + bounds.height);
                        points[4] = new Point2(bounds.x, bounds.y + bounds.height);

                        path.addPolygon(points);
                        break;
                    }
                    case 3:
                    case 4:
                    {
                        // This mirrors the right-pointing points. The five addLine calls end back
                        // at points[0], which closes the outline in the same way addPolygon does
                        // for the other orientation.
                        points[0] = new Point2(bounds.x + bounds.width, bounds.y);
                        points[1] = new Point2(bounds.x + indent, bounds.y);
                        points[2] = new Point2(bounds.x, bounds.height / 2.0f + bounds.y);
                        points[3] = new Point2(bounds.x + indent, bounds.y + bounds.height);
                        points[4] = new Point2(bounds.x + bounds.width, bounds.y + bounds.height);

                        path.addLine(points[0], points[1]);
                        path.addLine(points[1], points[2]);
                        path.addLine(points[2], points[3]);
                        path.addLine(points[3], points[4]);
                        path.addLine(points[4], points[0]);
                        break;
                    }
                }

                return path;
            }
            case 2:
            {
                Path2 path;
                Rect2 topInnerBounds;
                Rect2 bottomInnerBounds;
                // bottomRx stays 0 unless adjust values are present, so with no values only topRx
                // rounds any corner.
                float topRx = 0.0f;
                float bottomRx = 0.0f;
                Point2[] points;

                points = new Point2[6];
                path = new Path2();

                // Both radii come from d0_2.scaleValueAt, reading entries 0 and 1 against the
                // smaller side of bounds.
                if (this.label.values != null && this.label.values.list.size() > 0)
                {
                    float adjustSize = Math.min(bounds.width, bounds.height);
                    topRx = androidx.activity.d0_2.scaleValueAt(this.label.values.list, 0, adjustSize, 100000.0f);

                    adjustSize = Math.min(bounds.width, bounds.height);
                    bottomRx = androidx.activity.d0_2.scaleValueAt(this.label.values.list, 1, adjustSize, 100000.0f);
                }
                else
                {
                    // With a 100 by 50 box the default topRx is 50 * 0.16 = 8, which gives 16 by
                    // 16 arc boxes.
                    float adjustSize = Math.min(bounds.width, bounds.height);
                    float scale = 0.16f;
                    topRx = adjustSize * scale;
                }

                // A plain rectangle is used only when neither radius is positive. A zero topRx
                // with a nonzero bottomRx still reaches the arc branches below.
                if (topRx <= 0 && bottomRx == 0)
                {
                    path.addRect(bounds);
                }
                else
                {
                    // The arc boxes are squares with a side of twice the radius, so each quarter
                    // arc has the radius asked for. Both boxes start at the top-left corner of
                    // bounds.
                    var topRadius = topRx * 2.0f;
                    topInnerBounds = new Rect2(bounds.getPosition(), new SizeF2(topRadius, topRadius));
                    var bottomRadius = 2.0f * bottomRx;
                    bottomInnerBounds = new Rect2(bounds.getPosition(), new SizeF2(bottomRadius, bottomRadius));

                    // The two radii sit on diagonal corners. For label variants 1 and 3, topRx
                    // rounds the top-left and bottom-right corners and bottomRx rounds the other
                    // two. Variants 2 and 4 swap the pairs.
                    if (topRx != 0 && bottomRx != 0)
                    {
                        switch (this.label.variant)
                        {
                            case 1:
                            case 3:
                            {
                                path.addArcRect(topInnerBounds, 180.0f, 90.0f);

                                // The two boxes are reused by moving x and y before each arc, so
                                // each move must come before its addArcRect call. The arcs run
                                // clockwise: 180 degrees is top-left, 270 top-right, 0
                                // bottom-right and 90 bottom-left.
                                bottomInnerBounds.x = bounds.x + bounds.width - bottomRadius;
                                path.addArcRect(bottomInnerBounds, 270.0f, 90.0f);

                                topInnerBounds.x = bounds.x + bounds.width - topRadius;
                                topInnerBounds.y = bounds.y + bounds.height - topRadius;
                                path.addArcRect(topInnerBounds, 0.0f, 90.0f);

                                bottomInnerBounds.x = bounds.x;
                                bottomInnerBounds.y = bounds.y + bounds.height - bottomRadius;
                                path.addArcRect(bottomInnerBounds, 90.0f, 90.0f);
                                break;
                            }
                            case 2:
                            case 4:
                            {
                                // bottomInnerBounds is still at the top-left here, so the first
                                // arc uses bottomRx on that corner.
                                path.addArcRect(bottomInnerBounds, 180.0f, 90.0f);

                                topInnerBounds.x = bounds.x + bounds.width - topRadius;
                                path.addArcRect(topInnerBounds, 270.0f, 90.0f);

                                bottomInnerBounds.x = bounds.x + bounds.width - bottomRadius;
                                bottomInnerBounds.y = bounds.y + bounds.height - bottomRadius;
                                path.addArcRect(bottomInnerBounds, 0.0f, 90.0f);

                                topInnerBounds.x = bounds.x;
                                topInnerBounds.y = bounds.y + bounds.height - topRadius;
                                path.addArcRect(topInnerBounds, 90.0f, 90.0f);
                                break;
                            }
                        }
                    }
                    else if (topRx != 0.0f && bottomRx == 0.0f)
                    {
                        // Only two corners are rounded. For label variants 1 and 3 they are the
                        // top-left and bottom-right, where the arcs join straight edges whose ends
                        // are moved in by topRx.
                        switch (this.label.variant)
                        {
                            case 1:
                            case 3:
                            {
                                // With topRx 8 on a 100 by 50 box at the origin, the top edge runs
                                // from (8,0) to (100,0) and the right edge stops at (100,42),
                                // where the bottom-right arc begins.
                                points[0] = new Point2(bounds.x + topRx, bounds.y);

                                points[1] = new Point2(bounds.x + bounds.width, bounds.y);
                                points[2] = new Point2(bounds.x + bounds.width, bounds.y + bounds.height - topRx);
                                points[3] = new Point2(bounds.x + bounds.width - topRx, bounds.y + bounds.height);
                                points[4] = new Point2(bounds.x, bounds.y + bounds.height);
                                points[5] = new Point2(bounds.x, bounds.y + topRx);
                                path.addArcRect(topInnerBounds, 180.0f, 90.0f);
                                path.addLine(points[0], points[1]);
                                path.addLine(points[1], points[2]);

                                topInnerBounds.x = bounds.x + bounds.width - topRadius;
                                topInnerBounds.y = bounds.y + bounds.height - topRadius;

                                path.addArcRect(topInnerBounds, 0.0f, 90.0f);
                                path.addLine(points[3], points[4]);
                                path.addLine(points[4], points[5]);
                                break;
                            }
                            case 2:
                            case 4:
                            {
                                points[0] = new Point2(bounds.x, bounds.y);

                                points[1] = new Point2(bounds.x + bounds.width - topRx, bounds.y);
                                points[2] = new Point2(bounds.x + bounds.width, bounds.y + topRx);
                                points[3] = new Point2(bounds.x + bounds.width, bounds.y + bounds.height);
                                points[4] = new Point2(bounds.x + topRx, bounds.y + bounds.height);
                                points[5] = new Point2(bounds.x, bounds.y + bounds.height - topRx);

                                path.addLine(points[0], points[1]);
                                topInnerBounds.x = bounds.x + bounds.width - topRadius;
                                path.addArcRect(topInnerBounds, 270.0f, 90.0f);

                                path.addLine(points[2], points[3]);
                                path.addLine(points[3], points[4]);

                                topInnerBounds.x = bounds.x;
                                topInnerBounds.y = bounds.y + bounds.height - topRadius;
                                path.addArcRect(topInnerBounds, 90.0f, 90.0f);
                                path.addLine(points[5], points[0]);
                                break;
                            }
                        }
                    }
                    else if (topRx == 0.0f && bottomRx != 0.0f)
                    {
                        // This mirrors the topRx-only branch with the label variant pairs swapped.
                        // Here variants 2 and 4 round the top-left and bottom-right corners with
                        // bottomRx.
                        switch (this.label.variant)
                        {
                            case 2:
                            case 4:
                            {
                                points[0] = new Point2(bounds.x + bottomRx, bounds.y);

                                points[1] = new Point2(bounds.x + bounds.width, bounds.y);
                                points[2] = new Point2(bounds.x + bounds.width, bounds.y + bounds.height - bottomRx);
                                points[3] = new Point2(bounds.x + bounds.width - bottomRx, bounds.y + bounds.height);
                                points[4] = new Point2(bounds.x, bounds.y + bounds.height);
                                points[5] = new Point2(bounds.x, bounds.y + bottomRx);
                                path.addArcRect(bottomInnerBounds, 180.0f, 90.0f);
                                path.addLine(points[0], points[1]);

                                path.addLine(points[1], points[2]);

                                bottomInnerBounds.x = bounds.x + bounds.width - bottomRadius;
                                bottomInnerBounds.y = bounds.y + bounds.height - bottomRadius;
                                path.addArcRect(bottomInnerBounds, 0.0f, 90.0f);
                                path.addLine(points[3], points[4]);
                                path.addLine(points[4], points[5]);
                                break;
                            }
                            case 1:
                            case 3:
                            {
                                points[0] = new Point2(bounds.x, bounds.y);

                                points[1] = new Point2(bounds.x + bounds.width - bottomRx, bounds.y);
                                points[2] = new Point2(bounds.x + bounds.width, bounds.y + bottomRx);
                                points[3] = new Point2(bounds.x + bounds.width, bounds.y + bounds.height);
                                points[4] = new Point2(bounds.x + bottomRx, bounds.y + bounds.height);
                                points[5] = new Point2(bounds.x, bounds.y + bounds.height - bottomRx);
                                path.addLine(points[0], points[1]);

                                bottomInnerBounds.x = bounds.x + bounds.width - bottomRadius;
                                path.addArcRect(bottomInnerBounds, 270.0f, 90.0f);
                                path.addLine(points[2], points[3]);

                                path.addLine(points[3], points[4]);

                                bottomInnerBounds.x = bounds.x;
                                bottomInnerBounds.y = bounds.y + bounds.height - bottomRadius;
                                path.addArcRect(bottomInnerBounds, 90.0f, 90.0f);
                                path.addLine(points[5], points[0]);
                                break;
                            }
                        }
                    }
                }

                // Closes whatever figure the chosen branch built, including the plain rectangle
                // and the open line chains that end one segment short of the start.
                path.closeFigure();
                return path;
            }
            case 3:
            {
                var path = new Path2();
                // The radius here becomes the horizontal inset of the narrow edge, not a curve. A
                // value of zero or less falls back to the full rectangle.
                float radius = computeRadius(bounds);
                if (radius <= 0)
                {
                    path.addRect(bounds);
                }
                else
                {
                    var points = new Point2[4];
                    // The corners are placed from anchorX and anchorY, not from bounds.x and
                    // bounds.y. Only the width and height of bounds are used.
                    float top = anchorY;
                    float left = anchorX;
                    // Label variants 1 and 4 narrow the top edge. With a 100 by 40 box and a
                    // radius of 10, the top runs from left+10 to left+90 and the bottom spans the
                    // full width.
                    if (this.label.variant == 1 || this.label.variant == 4)
                    {
                        points[0] = new Point2(radius + left, top);
                        points[1] = new Point2(bounds.width - radius + left, top);
                        points[2] = new Point2(bounds.width + left, bounds.height + top);
                        points[3] = new Point2(left, bounds.height + top);
                        path.addLine(points[0], points[1]);
                        path.addLine(points[1], points[2]);
                        path.addLine(points[2], points[3]);
                        path.addLine(points[3], points[0]);
                    }
                    int shape = this.label.variant;
                    // Label variants 2 and 3 narrow the bottom edge instead. The two checks do not
                    // overlap, so at most one set of lines is added.
                    if (shape == 2 || shape == 3)
                    {
                        points[0] = new Point2(left, top);
                        points[1] = new Point2(bounds.width + left, top);
                        points[2] = new Point2(bounds.width - radius + left, bounds.height + top);
                        points[3] = new Point2(radius + left, bounds.height + top);
                        path.addLine(points[0], points[1]);
                        path.addLine(points[1], points[2]);
                        path.addLine(points[2], points[3]);
                        path.addLine(points[3], points[0]);
                    }
                }
                path.closeFigure();
                return path;
            }
            default:
            {
                float x = bounds.x;
                float y = bounds.y;
                float w = bounds.width;
                float h = bounds.height;
                var points = new Point2[4];
                int shape = this.label.variant;
                // Label variants 2 and 3 return the top-narrow shape. Variants 1 and 4 fall
                // through to the bottom-narrow points after the if block.
                if (shape != 1)
                {
                    if (shape == 2 || shape == 3)
                    {
                        // Narrow edge at the top.
                        points[0] = new Point2(0.2f * w + x, y);
                        points[1] = new Point2(0.8f * w + x, y);
                        points[2] = new Point2(w + x, y + h);
                        points[3] = new Point2(x, y + h);
                        return PathFactory.polygon(points);
                    }
                    if (shape != 4)
                    {
                        return PathFactory.polygon(points);
                    }
                }
                // Narrow edge at the bottom.
                points[0] = new Point2(x, y);
                points[1] = new Point2(x + w, y);
                points[2] = new Point2(0.8f * w + x, y + h);
                points[3] = new Point2(w * 0.2f + x, y + h);
                return PathFactory.polygon(points);
            }
        }
    }

    @Override
    public final void drawLabel()
    {
        switch (variant) {
            case 0:
            {
                // The text box is a fixed part of the label bounds. For bounds at 0,0 of size 200
                // by 100 it is x 56, y 36, 74 wide and 40 high.
                float width = this.label.getBounds().width * 0.37f;
                float height = this.label.getBounds().height * 0.4f;

                var x = this.label.getBounds().x + this.label.getBounds().width * 0.28f;
                var y = this.label.getBounds().y + this.label.getBounds().height * 0.36f;

                var bounds = new Rect2(x, y, width, height);
                // When there is a border, minus half its width is passed to inflate on both axes,
                // so text keeps clear of the stroke.
                if (!this.label.border.isNone())
                {
                    var borderThickness = this.label.border.width;
                    bounds.inflate(-(borderThickness / 2), -(borderThickness / 2));
                }

                // The font size unit either moves the box right or narrows it, depending on the
                // alignment code, and other codes leave it as is. This happens before the label
                // offset is added.
                var pt = ShapeBounds.getFontSizeUnit(this.label.font);
                if (this.label.alignment == 7 ||
                        this.label.alignment == 9)
                {
                    bounds.x += pt;
                }
                else if (this.label.alignment == 0 ||
                        this.label.alignment == 8)
                {
                    bounds.width -= pt;
                }

                // The offset moves the finished box without resizing it.
                bounds.x += this.label.offset.x;
                bounds.y += this.label.offset.y;

                // A label whose text is exactly one newline is not drawn. Any other string,
                // including an empty one, is passed to drawTextBlock.
                if (!this.label.text.equals("\n"))
                {
                    ShapeBounds.drawTextBlock(
                            canvas,
                            this.label,
                            bounds,
                            this.label.text,
                            this.label.textDirection,
                            this.label.font,
                            this.label.textColor,
                            this.label.alignment,
                            this.label.verticalAlign,
                            this.label.decoration
                    );
                }
                break;
            }
            case 2:
                // This calls super.drawText directly, so the override below is bypassed. The text
                // rect is insetRect applied to the label's shape bounds, which uses the
                // rounded-corner inset for this variant.
                super.drawText(insetRect(this.label.getShapeBounds()));
                break;
            default:
                super.drawLabel();
                break;
        }
    }

    @Override
    public final void drawText(Rect2 rect)
    {
        switch (variant) {
            // Variant 4 passes through insetRect's default branch, so the text gets the centred
            // strip, 60 percent as wide as rect.
            case 4:
                super.drawText(insetRect(rect));
                break;
            default:
                super.drawText(rect);
                break;
        }
    }

    @Override
    public final Rect2 computeBounds(Rect2 rect)
    {
        switch (variant) {
            case 3:
            {
                // The base result is trimmed using the radius of the label's shape bounds, not of
                // rect. The trapezoid drawn by createPath uses that same radius.
                Rect2 result = super.computeBounds(rect);
                Rect2 shapeBounds = label.getShapeBounds();
                float radius = computeRadius(shapeBounds);
                // A radius below 0.00001, including zero or a negative value, leaves the base
                // bounds unchanged.
                if (!(radius < 0.00001))
                {
                    // Shrink the text area so it stays inside the slanted sides.
                    float width = shapeBounds.width;
                    float base = 0.8f * width;
                    // Combines the narrow-edge inset with 80 percent of the width. For shape
                    // bounds of 100 by 40 with radius 10, base is 80 and dx = 800 / 90, about
                    // 8.89.
                    float dx = radius * base / (radius + base);
                    // dy scales dx by the height-to-width ratio. In the example it is 0.4 * 8.89,
                    // about 3.56, so the result loses about 17.8 in width and 7.1 in height.
                    float dy = shapeBounds.height / width * dx;
                    result.x += dx;
                    result.y += dy;
                    result.width -= dx * 2;
                    result.height -= dy * 2;
                }
                return result;
            }
            default:
                return super.computeBounds(rect);
        }
    }
}
