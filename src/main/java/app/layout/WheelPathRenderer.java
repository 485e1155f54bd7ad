/*
 * Builds outlines and draws decorations for a set of arrow and box shapes, with the constant
 * variant chosen at construction deciding which one. newPaint returns the outline for variants 2,
 * 3 and 4 and an empty path otherwise; drawDecorations paints variants 0 and 1 straight onto the
 * canvas and passes the rest to the superclass; drawText narrows the text area for variant 1 so it
 * sits right of the line drawn by drawDecorations. Shape proportions come from the adjust items in
 * element.styleRef.items, whose count (and for variant 3 their ids) decides which values come from
 * items and which fall back to fixed fractions of the size. element.depth sets the direction of
 * the arrows.
 */
package app.layout;

import app.chart3.CommonUtils;
import app.drawing.Path2;
import app.graphics.Paint2;
import app.graphics.Point2;
import app.graphics.Rect2;
import app.pdf.render.Brush;
import app.util.AdjustValue;
import app.geometry.PathFactory;
import app.drawing.PathBuilder;

/**
 * Draws shapes whose outline is chosen by {@link #variant}.
 * Adjust values are given in units of 1/21600 of the shape size.
 */
public final class WheelPathRenderer extends ElementDrawer {
    /**
     * Fixed for the renderer's lifetime; every overridden method switches on it, and values with
     * no case give an empty path, the unchanged text box or the superclass decorations.
     */
    public final int variant;

    public WheelPathRenderer(final AbstractCanvas canvas,
            final float x, final float y, final FormWidget fw,
            final int variant) {
        super(canvas, x, y, fw);
        this.variant = variant;
    }

    /**
     * Builds the outline from rect's position and size plus the element's adjust items and depth,
     * so those are read on every call.
     */
    @Override
    public final Path2 newPaint(final Rect2 rect) {
        switch (variant) {
            case 2: {
                /* bent arrow with nine points, direction picked by depth */
                final float left = rect.x;
                final float top = rect.y;
                final float width = rect.width;
                final float height = rect.height;
                final float adj1;
                final float adj2;
                final float adj3;
                // The item count picks where each adjust comes from: three items give adj1, adj2
                // and adj3 in order; two items supply adj2 and adj3 with adj1 defaulted; one item
                // supplies adj1; zero or more than three use the defaults for all three. adj1 and
                // adj2 scale with the width, adj3 with the height.
                if (element.styleRef.items.size() == 3) {
                    adj1 = AdjustValue.scale(
                        element.styleRef.items.get(0).value,
                        21600.0F, width);
                    adj2 = android.support.v4.media.a_2.scaleValue(
                        element.styleRef.items.get(1).value,
                        width, 21600.0F);
                    adj3 = android.support.v4.media.a_2.scaleValue(
                        element.styleRef.items.get(2).value,
                        height, 21600.0F);
                } else if (element.styleRef.items.size() != 2) {
                    adj1 = element.styleRef.items.size() == 1
                        ? AdjustValue.scale(
                            element.styleRef.items.get(0).value,
                            21600.0F, width)
                        : 0.41351852F * width;
                    adj2 = width * 0.8565278F;
                    adj3 = 0.33185184F * height;
                } else {
                    adj1 = width * 0.41351852F;
                    adj2 = android.support.v4.media.a_2.scaleValue(
                        element.styleRef.items.get(0).value,
                        width, 21600.0F);
                    adj3 = android.support.v4.media.a_2.scaleValue(
                        element.styleRef.items.get(1).value,
                        height, 21600.0F);
                }
                // Worked with the defaults on a 100 by 100 rect: headOffset = 100 - 85.65 = 14.35,
                // shaftWidth = 100 - 41.35 - 28.69 = 29.96, halfShaft = 14.98, headHalf = 29.33,
                // and inset comes back to headOffset, 14.35.
                final float headOffset = width - adj2;
                final float shaftWidth = width - adj1 - headOffset * 2.0F;
                final float halfShaft = shaftWidth / 2.0F;
                final float headHalf = headOffset + halfShaft;
                final Path2 path = new Path2();
                final float inset = headHalf - halfShaft;
                final Point2[] points = new Point2[9];
                // Depth picks one of four mirror images of the same nine-point outline: 1 puts the
                // head top right pointing up with the shaft bending left along the bottom, 2 flips
                // that vertically, 3 points the head down at the left with the shaft bending right
                // along the top, and 4 points it up at the left.
                switch (element.depth) {
                    case 1: {
                        final float headY = adj3 + top;
                        // Continuing the 100 by 100 example: the head base spans x 41.34 to 100 at
                        // y 33.19 with its tip at (70.67, 0); the shaft runs down at x 85.65 and
                        // back up at x 55.69, leaving a band 29.96 high along the bottom.
                        points[0] = new Point2(width - 2.0F * headHalf + left, headY);
                        points[1] = new Point2(width - headHalf + left, top);
                        points[2] = new Point2(left + width, headY);
                        final float stemX = width - inset + left;
                        points[3] = new Point2(stemX, headY);
                        final float bottom = top + height;
                        points[4] = new Point2(stemX, bottom);
                        points[5] = new Point2(left, bottom);
                        final float turnY = height - shaftWidth + top;
                        points[6] = new Point2(left, turnY);
                        final float innerX = width - shaftWidth - inset + left;
                        points[7] = new Point2(innerX, turnY);
                        points[8] = new Point2(innerX, headY);
                        break;
                    }
                    case 2: {
                        final float bottom = height + top;
                        final float headY = bottom - adj3;
                        points[0] = new Point2(width - 2.0F * headHalf + left, headY);
                        points[1] = new Point2(width - headHalf + left, bottom);
                        points[2] = new Point2(left + width, headY);
                        final float stemX = width - inset + left;
                        points[3] = new Point2(stemX, headY);
                        points[4] = new Point2(stemX, top);
                        points[5] = new Point2(left, top);
                        final float turnY = top + shaftWidth;
                        points[6] = new Point2(left, turnY);
                        final float innerX = width - shaftWidth - inset + left;
                        points[7] = new Point2(innerX, turnY);
                        points[8] = new Point2(innerX, headY);
                        break;
                    }
                    case 3: {
                        final float bottom = height + top;
                        final float headY = bottom - adj3;
                        points[0] = new Point2(2.0F * headHalf + left, headY);
                        points[1] = new Point2(headHalf + left, bottom);
                        points[2] = new Point2(left, headY);
                        final float stemX = left + inset;
                        points[3] = new Point2(stemX, headY);
                        points[4] = new Point2(stemX, top);
                        final float right = width + left;
                        points[5] = new Point2(right, top);
                        final float turnY = top + shaftWidth;
                        points[6] = new Point2(right, turnY);
                        final float innerX = left + shaftWidth + inset;
                        points[7] = new Point2(innerX, turnY);
                        points[8] = new Point2(innerX, headY);
                        break;
                    }
                    case 4: {
                        final float headY = adj3 + top;
                        points[0] = new Point2(2.0F * headHalf + left, headY);
                        points[1] = new Point2(headHalf + left, top);
                        points[2] = new Point2(left, headY);
                        final float stemX = left + inset;
                        points[3] = new Point2(stemX, headY);
                        final float bottom = top + height;
                        points[4] = new Point2(stemX, bottom);
                        final float right = width + left;
                        points[5] = new Point2(right, bottom);
                        final float turnY = bottom - shaftWidth;
                        points[6] = new Point2(right, turnY);
                        final float innerX = left + shaftWidth + inset;
                        points[7] = new Point2(innerX, turnY);
                        points[8] = new Point2(innerX, headY);
                        break;
                    }
                    default:
                        break;
                }
                path.addPolygon(points);
                return path;
            }
            case 3: {
                /* double arrow with a stem, seventeen points */
                final float left = rect.x;
                final float top = rect.y;
                final float width = rect.width;
                final float height = rect.height;
                // Adjusts are matched by id, 327 for adj1, 328 for adj2 and 329 for adj3, except
                // that three items are read by position. Two items must form the pair 327+328,
                // 327+329 or 328+329 in that order, and any other pair sets all three adjusts to
                // zero. A single item with an id other than 327 or 328 is taken as adj3. Zero
                // items, or four or more, use the default fractions.
                final int adjNum = element.styleRef.items.size();
                final float adj1;
                final float adj2;
                final float adj3;
                if (adjNum != 1) {
                    if (adjNum != 2) {
                        if (adjNum != 3) {
                            adj1 = 0.29833335F * width;
                            adj2 = 0.40097222F * width;
                            adj3 = 0.28800926F * height;
                        } else {
                            adj1 = AdjustValue.scale(
                                element.styleRef.items.get(0).value,
                                21600.0F, width);
                            adj2 = android.support.v4.media.a_2.scaleValue(
                                element.styleRef.items.get(1).value,
                                width, 21600.0F);
                            adj3 = android.support.v4.media.a_2.scaleValue(
                                element.styleRef.items.get(2).value,
                                height, 21600.0F);
                        }
                    } else if (element.styleRef.items.get(0).id == 327
                            && element.styleRef.items.get(1).id == 328) {
                        adj1 = AdjustValue.scale(
                            element.styleRef.items.get(0).value,
                            21600.0F, width);
                        adj2 = android.support.v4.media.a_2.scaleValue(
                            element.styleRef.items.get(1).value,
                            width, 21600.0F);
                        adj3 = 0.28800926F * height;
                    } else if (element.styleRef.items.get(0).id == 327
                            && element.styleRef.items.get(1).id == 329) {
                        adj1 = AdjustValue.scale(
                            element.styleRef.items.get(0).value,
                            21600.0F, width);
                        adj2 = 0.40097222F * width;
                        adj3 = android.support.v4.media.a_2.scaleValue(
                            element.styleRef.items.get(1).value,
                            height, 21600.0F);
                    } else if (element.styleRef.items.get(0).id != 328
                            || element.styleRef.items.get(1).id != 329) {
                        adj3 = 0.0F;
                        adj2 = 0.0F;
                        adj1 = 0.0F;
                    } else {
                        adj1 = width * 0.29833335F;
                        adj2 = android.support.v4.media.a_2.scaleValue(
                            element.styleRef.items.get(0).value,
                            width, 21600.0F);
                        adj3 = android.support.v4.media.a_2.scaleValue(
                            element.styleRef.items.get(1).value,
                            height, 21600.0F);
                    }
                } else if (element.styleRef.items.get(0).id != 327) {
                    final int type = element.styleRef.items.get(0).id;
                    adj1 = 0.29833335F * width;
                    if (type == 328) {
                        adj2 = android.support.v4.media.a_2.scaleValue(
                            element.styleRef.items.get(0).value,
                            width, 21600.0F);
                        adj3 = 0.28800926F * height;
                    } else {
                        adj2 = 0.40097222F * width;
                        adj3 = android.support.v4.media.a_2.scaleValue(
                            element.styleRef.items.get(0).value,
                            height, 21600.0F);
                    }
                } else {
                    adj1 = AdjustValue.scale(
                        element.styleRef.items.get(0).value,
                        21600.0F, width);
                    adj2 = 0.40097222F * width;
                    adj3 = 0.28800926F * height;
                }
                // With the default adjusts on a 100 by 100 rect: stemWidth = 100 - 80.19 = 19.81,
                // headDepth = (100 - 59.67) / 2 = 20.17, headInset = 50 - 28.80 = 21.20, halfStem
                // = 9.90, armOffset = 18.90 and stemInset = 40.10.
                final float stemWidth = width - adj2 * 2.0F;
                final float headDepth = (width - adj1 * 2.0F) / 2.0F;
                final float centerX = width / 2.0F;
                final float headInset = centerX - adj3;
                final float halfStem = stemWidth / 2.0F;
                final float armOffset = adj3 - halfStem;
                final float stemInset = centerX - halfStem;
                final Point2[] points = new Point2[17];
                // The outline has three tips: one at the centre of the bottom or top edge and one
                // each at the left and right edges at midY. Depths 2 and 3 put the main tip at the
                // bottom and the cross arms near the top; depths 1 and 4 put the tip at the top
                // and the arms near the bottom.
                switch (element.depth) {
                    case 2:
                    case 3: {
                        final float bottom = height + top;
                        final float headY = bottom - headDepth;
                        // In the 100 by 100 example the main head spans x 21.20 to 78.80 at y
                        // 79.83 with its tip at (50, 100), and the side tips sit at (0, 28.80) and
                        // (100, 28.80); the head is 2 * adj3 wide, so its width follows the
                        // height-based adjust.
                        points[0] = new Point2(left + headInset, headY);
                        points[1] = new Point2(centerX + left, bottom);
                        final float right = width + left;
                        points[2] = new Point2(right - headInset, headY);
                        final float stemRight = right - stemInset;
                        points[3] = new Point2(stemRight, headY);
                        final float armTop = top + armOffset;
                        final float armBottom = stemWidth + armTop;
                        points[4] = new Point2(stemRight, armBottom);
                        final float rightArmX = right - headDepth;
                        points[5] = new Point2(rightArmX, armBottom);
                        final float armEnd = 2.0F * adj3 + top;
                        points[6] = new Point2(rightArmX, armEnd);
                        final float midY = adj3 + top;
                        points[7] = new Point2(right, midY);
                        points[8] = new Point2(rightArmX, top);
                        points[9] = new Point2(rightArmX, armTop);
                        final float leftArmX = headDepth + left;
                        points[10] = new Point2(leftArmX, armTop);
                        points[11] = new Point2(leftArmX, top);
                        points[12] = new Point2(left, midY);
                        points[13] = new Point2(leftArmX, armEnd);
                        final float lowerArmY = armEnd - armOffset;
                        points[14] = new Point2(leftArmX, lowerArmY);
                        final float stemLeft = left + stemInset;
                        points[15] = new Point2(stemLeft, lowerArmY);
                        points[16] = new Point2(stemLeft, headY);
                        return PathFactory.polygon(points);
                    }
                    case 1:
                    case 4: {
                        final float headY = top + headDepth;
                        points[0] = new Point2(left + headInset, headY);
                        points[1] = new Point2(centerX + left, top);
                        final float right = width + left;
                        points[2] = new Point2(right - headInset, headY);
                        final float stemRight = right - stemInset;
                        points[3] = new Point2(stemRight, headY);
                        final float bottom = top + height;
                        // Here the arms are placed from the bottom: midY works out to bottom -
                        // adj3, the same distance adj3 that the downward layout keeps from the
                        // top.
                        final float armBottom = bottom - armOffset;
                        final float stemLength = halfStem * 2.0F;
                        final float armTop = armBottom - stemLength;
                        points[4] = new Point2(stemRight, armTop);
                        final float rightArmX = right - headDepth;
                        points[5] = new Point2(rightArmX, armTop);
                        final float armEnd = bottom - armOffset * 2.0F - stemLength;
                        points[6] = new Point2(rightArmX, armEnd);
                        final float midY = armBottom - halfStem;
                        points[7] = new Point2(right, midY);
                        points[8] = new Point2(rightArmX, bottom);
                        points[9] = new Point2(rightArmX, armBottom);
                        final float leftArmX = headDepth + left;
                        points[10] = new Point2(leftArmX, armBottom);
                        points[11] = new Point2(leftArmX, bottom);
                        points[12] = new Point2(left, midY);
                        points[13] = new Point2(leftArmX, armEnd);
                        points[14] = new Point2(leftArmX, armTop);
                        final float stemLeft = left + stemInset;
                        points[15] = new Point2(stemLeft, armTop);
                        points[16] = new Point2(stemLeft, headY);
                        return PathFactory.polygon(points);
                    }
                    default:
                        return PathFactory.polygon(points);
                }
            }
            case 4: {
                /* rectangle with cut corners */
                final Path2 path = new Path2();
                final float factor;
                final float base;
                // With an adjust item the corner cut is min(width, height) times the item's value
                // taken against 21600; without one it is 0.3 of the shorter side, so a 200 by 100
                // rect gets cuts of 30.
                if (element.styleRef.items.size() > 0) {
                    factor = Math.min(rect.width, rect.height);
                    base = androidx.fragment.app.o_2.fraction(
                        element.styleRef.items.get(0).value, 21600.0F);
                } else {
                    base = Math.min(rect.width, rect.height);
                    factor = 0.3F;
                }
                final float corner = base * factor;
                // A zero or negative cut, including an item whose value gives zero, yields a plain
                // rectangle instead of the eight-sided outline.
                if (corner <= 0.0F) {
                    path.addRect(rect);
                } else {
                    // Points go clockwise from the top edge, with each corner replaced by a
                    // diagonal from cut to cut; for a 200 by 100 box with cuts of 30 the top edge
                    // runs from x 30 to 170 and the right edge from y 30 to 70.
                    final Point2[] points = new Point2[8];
                    final float left = startX;
                    final float cutLeft = corner + left;
                    final float top = startY;
                    points[0] = new Point2(cutLeft, top);
                    final float width = rect.width;
                    final float cutRight = width - corner + left;
                    points[1] = new Point2(cutRight, top);
                    final float right = width + left;
                    final float cutTop = corner + top;
                    points[2] = new Point2(right, cutTop);
                    final float height = rect.height;
                    final float cutBottom = height - corner + top;
                    points[3] = new Point2(right, cutBottom);
                    final float bottom = height + top;
                    points[4] = new Point2(cutRight, bottom);
                    points[5] = new Point2(cutLeft, bottom);
                    points[6] = new Point2(left, cutBottom);
                    points[7] = new Point2(left, cutTop);
                    path.addLine(points[0], points[1]);
                    path.addLine(points[1], points[2]);
                    path.addLine(points[2], points[3]);
                    path.addLine(points[3], points[4]);
                    path.addLine(points[4], points[5]);
                    path.addLine(points[5], points[6]);
                    path.addLine(points[6], points[7]);
                    path.addLine(points[7], points[0]);
                }
                path.closePath();
                return path;
            }
            default:
                return new Path2();
        }
    }

    /**
     * Variant 1 gives the text a box that starts one eighth of the width in and keeps the other
     * seven eighths, so an 80-wide box at x 10 becomes x 20, width 70, clear of the vertical line
     * drawn in drawDecorations.
     */
    @Override
    public final void drawText(final Rect2 r) {
        switch (variant) {
        case 1:
            // text starts right of the vertical line at one eighth
            super.drawText(new Rect2(
                    r.width / 8.0f + r.x, r.y,
                    r.width * 7.0f / 8.0f, r.height));

            break;
        default:
            super.drawText(r);
        }
    }

    /**
     * Variants 0 and 1 paint themselves here, filling before stroking so outlines stay on top,
     * then call drawContent so the content lands over the shape; other variants use the superclass
     * drawing.
     */
    @Override
    public final void drawDecorations() {
        switch (variant) {
        case 0: {
            final float left = startX;
            final float width = element.width;
            final float height = element.height;

            /* outline of the element */
            final Path2 outline = new Path2();
            final PathBuilder builder = outline.builder;
            final float top = startY;
            // The returned value serves as the outline's right edge; the closed box path is only
            // handed to createPaint with the fill state, while the bars and the arrow below are
            // what get painted.
            final float right = androidx.datastore.preferences.protobuf.i_2.startBoxOutline(
                    builder, left, top, width, left, top);
            final float bottom = top + height;
            builder.lineTo(right, bottom);
            builder.lineTo(left, bottom);
            builder.close();

            final CalcState fill = element.styleState;
            final Paint2 paint = ShapeFactory.createPaint(fill, outline);
            final StyleState2 line = element.zoom;
            final Brush brush = ShapeFactory.createBrush(line);

            /* size of the arrow head and of the body */
            final float bodyHeight;
            final float headLength;
            // Two items give the head from item 0 (head length = width minus value / 21600 of the
            // width) and the vertical inset from item 1; one item is routed by id, 327 meaning the
            // head value and any other id the inset; otherwise both use defaults, where 0.7558333
            // keeps the body at about 75.6 percent of the width.
            if (element.styleRef.items.size() == 2) {
                headLength = width - CommonUtils.toFloat(
                        element.styleRef.items.get(0).value)
                        / 21600.0F * width;
                final float adj2 = android.support.v4.media.a_2.scaleValue(
                        element.styleRef.items.get(1).value,
                        height, 21600.0F);
                bodyHeight = height - adj2 * 2.0F;
            } else if (element.styleRef.items.size() == 1) {
                if (element.styleRef.items.get(0).id == 327) {
                    bodyHeight = height - 0.27027777F * height * 2.0F;
                    headLength = width - CommonUtils.toFloat(
                            element.styleRef.items.get(0).value)
                            / 21600.0F * width;
                } else {
                    bodyHeight = height - android.support.v4.media.a_2.scaleValue(
                            element.styleRef.items.get(0).value,
                            height, 21600.0F) * 2.0F;
                    headLength = width - 0.7558333F * width;
                }
            } else {
                headLength = width - 0.7558333F * width;
                final float adj2 = height * 0.27027777F;
                bodyHeight = height - adj2 * 2.0F;
            }

            // margin works out to the vertical inset itself and barHeight to bodyHeight: with the
            // default inset and a height of 100, margin = 27.03 and the bars and arrow body are
            // 45.94 tall, centred vertically.
            final float bodyLength = width - headLength;
            final float margin = (height - bodyHeight) / 2.0F;
            final float barHeight = height - margin * 2.0F;
            // The bars and the arrow body sit at fixed fractions of the width: the first bar from
            // 0 to 3.333 percent, the second from 6.444 to 12.509 percent, and the arrow body from
            // 15.777 percent to the neck at bodyLength.
            final float firstBarWidth = width * 0.03333F;
            final float secondBarWidth = width * 0.06065F;
            final float bodyTop = top + margin;
            final float secondBarX = 0.06444F * width + left;

            /* arrow right of the two bars */
            final Point2[] arrowPoints = new Point2[7];
            final Path2 arrow = new Path2();
            final float bodyLeft = width * 0.15777F + left;
            arrowPoints[0] = new Point2(bodyLeft, bodyTop);
            final float neckX = bodyLength + left;
            arrowPoints[1] = new Point2(neckX, bodyTop);
            arrowPoints[2] = new Point2(neckX, top);
            arrowPoints[3] = new Point2(right, height / 2.0F + top);
            arrowPoints[4] = new Point2(neckX, bottom);
            final float bodyBottom = bottom - margin;
            arrowPoints[5] = new Point2(neckX, bodyBottom);
            arrowPoints[6] = new Point2(bodyLeft, bodyBottom);
            arrow.addPolygon(arrowPoints);

            // Fill and stroke are checked apart: with no fill the outlines are still stroked, and
            // with a hidden line only the filled areas appear.
            if (!fill.isNone()) {
                canvas.fillRect(null, paint, left, bodyTop,
                        firstBarWidth, barHeight);
                canvas.fillRect(null, paint, secondBarX, bodyTop,
                        secondBarWidth, barHeight);
                canvas.fillPath(null, paint, arrow);
            }

            if (!line.isHidden()) {
                canvas.strokeRect(brush, left, bodyTop,
                        firstBarWidth, barHeight);
                canvas.strokeRect(brush, secondBarX, bodyTop,
                        secondBarWidth, barHeight);
                canvas.strokePath(brush, arrow);
            }

            drawContent();
            return;
        }
        case 1: {
            final float left = startX;
            final float top = startY;
            final float w = element.getBounds().width;
            final float h = element.getBounds().height;

            /* outline of the element */
            final Path2 rectPath = new Path2();
            final PathBuilder builder = rectPath.builder;
            final float right = androidx.datastore.preferences.protobuf.i_2.startBoxOutline(
                    builder, left, top, w, left, top);
            final float bottom = top + h;
            builder.lineTo(right, bottom);
            builder.lineTo(left, bottom);
            builder.close();

            final CalcState fill = element.styleState;
            final Paint2 paint = ShapeFactory.createPaint(fill, rectPath);
            // save is matched by restore after drawContent, so the fill, the stroke and the
            // content are all drawn inside the saved canvas state.
            canvas.save();

            final StyleState2 line = element.zoom;
            final Brush brush = ShapeFactory.createBrush(line);
            if (!fill.isNone()) {
                canvas.fillRect(null, paint, left, top, w, h);
            }

            // The frame and the two one-eighth lines appear only when the line style is visible;
            // the vertical line at w / 8 meets the left edge of the text box that drawText sets
            // for this variant.
            if (!line.isHidden()) {
                canvas.strokeRect(brush, left, top, w, h);
                // vertical and horizontal lines at one eighth of the size
                final float lineX = w / 8.0f + left;
                canvas.drawLine(brush, lineX, top, lineX, bottom);
                final float lineY = h / 8.0f + top;
                canvas.drawLine(brush, left, lineY, right, lineY);
            }

            drawContent();
            canvas.restore();
            return;
        }
        default:
            super.drawDecorations();
        }
    }
}
