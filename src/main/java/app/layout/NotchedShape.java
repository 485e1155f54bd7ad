/*
 * Builds an eleven-point polygon: a full-height box joined by a narrower neck to a pointed head.
 * It also records the rectangle that the text goes in. newPaint turns up to four style entries of
 * types 327 to 330 into four lengths. It uses element.depth to point the head right (1 or 2) or
 * left (3 or 4) and stores the text rectangle in transform. drawContent reads transform, so
 * newPaint must run first for the text to use the current rectangle.
 */
package app.layout;

import app.util.AdjustValue;
import app.graphics.Point3;
import app.graphics.Rect3;
import app.graphics.SizeF2;
import app.drawing.GraphicsPath;
import app.chart3.CommonUtils;

public final class NotchedShape extends ElementDrawer {
    /**
     * Text rectangle: a copy of the rect passed to newPaint, narrowed to the box part when the
     * head points right.
     */
    public Rect3 transform;

    public NotchedShape(AbstractCanvas canvas, float startX, float startY, FormWidget element) {
        super(canvas, startX, startY, element);
    }

    @Override
    public final GraphicsPath newPaint(Rect3 rect) {
        // Reset on every call, so depths that point left or draw nothing keep the passed rect for
        // the text.
        this.transform = new Rect3(rect.x, rect.y, rect.width, rect.height);
        FormWidget element = this.element;
        float width = element.getBounds().width;
        float height = element.getBounds().height;
        // Entries are matched by count and position, and their types must run in ascending order,
        // such as 327 then 329. The same types in another order, like 329 then 327, give zeros. A
        // count of four skips the type checks, and a count of zero or above four uses the
        // defaults.
        int size = element.styleRef.entries.size();
        // stemLength is the box width along x and headStart the x where the head begins. headInset
        // is the gap from the top and bottom edges to the head's base corners, and stemInset the
        // neck's gap from the top and bottom.
        float stemLength;
        float headInset;
        float headStart;
        float stemInset;
        // Adjust values 327 to 330 override the default proportions; an unknown combination gives zeros.
        resolved: {
            // Inside these blocks, break resolved means all four values are set and break noAdjust
            // jumps to the zeroing below. Falling out of the inner block applies the default
            // stemInset.
            noAdjust: {
                Object stemEntry;
                Object startEntry;
                Object insetEntry;
                if (size != 1) {
                    if (size == 2) {
                        if (element.styleRef.entries.get(0).type == 327 && element.styleRef.entries.get(1).type == 328) {
                            // Type 327 sets stemLength, 328 headInset, 329 headStart and 330
                            // stemInset. Each value not given by an entry takes its default: a
                            // fixed numerator over 21600, times width or height.
                            stemLength = AdjustValue.scaleAdjust(element.styleRef.entries.get(0).value, 21600.0F, width);
                            insetEntry = element.styleRef.entries.get(1);
                            headInset = android.support.v4.media.a_2.scaleValue(((ArcSegment) insetEntry).value, height, 21600.0F);
                            // Default head start is 18106/21600 of the width, so on width 216 the
                            // head begins at x 181.06.
                            headStart = 18106.0F * width / 21600.0F;
                        } else {
                            float insetNumerator;
                            if (element.styleRef.entries.get(0).type != 327 || element.styleRef.entries.get(1).type != 329) {
                                float insetProduct;
                                if (element.styleRef.entries.get(0).type == 327 && element.styleRef.entries.get(1).type == 330) {
                                    stemLength = AdjustValue.scaleAdjust(element.styleRef.entries.get(0).value, 21600.0F, width);
                                    insetProduct = 5233.0F * height;
                                    headInset = insetProduct / 21600.0F;
                                    headStart = 18106.0F * width / 21600.0F;
                                    stemEntry = element.styleRef.entries.get(1);
                                    stemInset = android.support.v4.media.a_2.scaleValue(((ArcSegment) stemEntry).value, height, 21600.0F);
                                    break resolved;
                                }
                                if (element.styleRef.entries.get(0).type != 328 || element.styleRef.entries.get(1).type != 329) {
                                    if (element.styleRef.entries.get(0).type != 328 || element.styleRef.entries.get(1).type != 330) {
                                        if (element.styleRef.entries.get(0).type != 329 || element.styleRef.entries.get(1).type != 330) {
                                            break noAdjust;
                                        }
                                        headStart = android.support.v4.media.a_2.scaleValue(element.styleRef.entries.get(0).value, width, 21600.0F);
                                        headInset = 5233.0F * height / 21600.0F;
                                        stemLength = 14294.0F * width / 21600.0F;
                                    } else {
                                        stemLength = 14294.0F * width / 21600.0F;
                                        // Here the 328 value is used directly, multiplied by
                                        // height and divided by 21600, instead of going through
                                        // the scaleValue helper used in the other branches.
                                        insetProduct = CommonUtils.toFloat(element.styleRef.entries.get(0).value) * height;
                                        headInset = insetProduct / 21600.0F;
                                        headStart = 18106.0F * width / 21600.0F;
                                    }
                                    stemEntry = element.styleRef.entries.get(1);
                                    stemInset = android.support.v4.media.a_2.scaleValue(((ArcSegment) stemEntry).value, height, 21600.0F);
                                    break resolved;
                                }
                                insetNumerator = CommonUtils.toFloat(element.styleRef.entries.get(0).value) * height;
                                stemLength = 14294.0F * width / 21600.0F;
                            } else {
                                stemLength = AdjustValue.scaleAdjust(element.styleRef.entries.get(0).value, 21600.0F, width);
                                insetNumerator = 5233.0F * height;
                            }
                            headInset = insetNumerator / 21600.0F;
                            startEntry = element.styleRef.entries.get(1);
                            headStart = android.support.v4.media.a_2.scaleValue(((ArcSegment) startEntry).value, width, 21600.0F);
                        }
                    } else if (size == 3) {
                        if (element.styleRef.entries.get(0).type != 327 || element.styleRef.entries.get(1).type != 328
                                || element.styleRef.entries.get(2).type != 329) {
                            if (element.styleRef.entries.get(0).type == 327 && element.styleRef.entries.get(1).type == 328
                                    && element.styleRef.entries.get(2).type == 330) {
                                stemLength = AdjustValue.scaleAdjust(element.styleRef.entries.get(0).value, 21600.0F, width);
                                headInset = android.support.v4.media.a_2.scaleValue(element.styleRef.entries.get(1).value, height, 21600.0F);
                                headStart = 18106.0F * width / 21600.0F;
                            } else {
                                float insetNumerator;
                                if (element.styleRef.entries.get(0).type == 327 && element.styleRef.entries.get(1).type == 329
                                        && element.styleRef.entries.get(2).type == 330) {
                                    stemLength = AdjustValue.scaleAdjust(element.styleRef.entries.get(0).value, 21600.0F, width);
                                    insetNumerator = 5233.0F * height;
                                } else {
                                    if (element.styleRef.entries.get(0).type != 328 || element.styleRef.entries.get(1).type != 329
                                            || element.styleRef.entries.get(2).type != 330) {
                                        break noAdjust;
                                    }
                                    stemLength = 14294.0F * width / 21600.0F;
                                    insetNumerator = CommonUtils.toFloat(element.styleRef.entries.get(0).value) * height;
                                }
                                headInset = insetNumerator / 21600.0F;
                                headStart = android.support.v4.media.a_2.scaleValue(element.styleRef.entries.get(1).value, width, 21600.0F);
                            }
                            stemEntry = element.styleRef.entries.get(2);
                            stemInset = android.support.v4.media.a_2.scaleValue(((ArcSegment) stemEntry).value, height, 21600.0F);
                            break resolved;
                        }
                        stemLength = AdjustValue.scaleAdjust(element.styleRef.entries.get(0).value, 21600.0F, width);
                        headInset = android.support.v4.media.a_2.scaleValue(element.styleRef.entries.get(1).value, height, 21600.0F);
                        startEntry = element.styleRef.entries.get(2);
                        headStart = android.support.v4.media.a_2.scaleValue(((ArcSegment) startEntry).value, width, 21600.0F);
                    } else {
                        // Four entries are read by position as 327, 328, 329 and 330 without
                        // checking their types.
                        if (size == 4) {
                            stemLength = AdjustValue.scaleAdjust(element.styleRef.entries.get(0).value, 21600.0F, width);
                            headInset = android.support.v4.media.a_2.scaleValue(element.styleRef.entries.get(1).value, height, 21600.0F);
                            headStart = android.support.v4.media.a_2.scaleValue(element.styleRef.entries.get(2).value, width, 21600.0F);
                            stemEntry = element.styleRef.entries.get(3);
                            stemInset = android.support.v4.media.a_2.scaleValue(((ArcSegment) stemEntry).value, height, 21600.0F);
                            break resolved;
                        }
                        // Reached for zero entries or more than four. stemInset then takes its
                        // default below.
                        stemLength = 14294.0F * width / 21600.0F;
                        headInset = 5233.0F * height / 21600.0F;
                        headStart = 18106.0F * width / 21600.0F;
                    }
                } else if (element.styleRef.entries.get(0).type != 327) {
                    if (element.styleRef.entries.get(0).type == 328) {
                        stemLength = 14294.0F * width / 21600.0F;
                        insetEntry = element.styleRef.entries.get(0);
                        headInset = android.support.v4.media.a_2.scaleValue(((ArcSegment) insetEntry).value, height, 21600.0F);
                        headStart = 18106.0F * width / 21600.0F;
                    } else {
                        if (element.styleRef.entries.get(0).type != 329) {
                            if (element.styleRef.entries.get(0).type == 330) {
                                stemLength = 14294.0F * width / 21600.0F;
                                headInset = 5233.0F * height / 21600.0F;
                                headStart = 18106.0F * width / 21600.0F;
                                stemEntry = element.styleRef.entries.get(0);
                                stemInset = android.support.v4.media.a_2.scaleValue(((ArcSegment) stemEntry).value, height, 21600.0F);
                                break resolved;
                            }
                            break noAdjust;
                        }
                        stemLength = 14294.0F * width / 21600.0F;
                        headInset = 5233.0F * height / 21600.0F;
                        startEntry = element.styleRef.entries.get(0);
                        headStart = android.support.v4.media.a_2.scaleValue(((ArcSegment) startEntry).value, width, 21600.0F);
                    }
                } else {
                    stemLength = AdjustValue.scaleAdjust(element.styleRef.entries.get(0).value, 21600.0F, width);
                    headInset = 5233.0F * height / 21600.0F;
                    headStart = 18106.0F * width / 21600.0F;
                }
                // Default neck gap is 7905/21600 of the height, which is 39.525 for a height of
                // 108.
                stemInset = 7905.0F * height / 21600.0F;
                break resolved;
            }
            // With all four at zero, the polygon reduces to a triangle from one side edge to the
            // tip.
            headInset = 0.0F;
            stemInset = 0.0F;
            headStart = 0.0F;
            stemLength = 0.0F;
        }

        float halfHeight = height / 2.0F;
        // headLength is the head's extent along x; headX works back to headStart.
        float headLength = width - headStart;
        float headX = width - headLength;
        // Both offsets reduce to their insets: headOffset equals headInset and stemOffset equals
        // stemInset, each measured in from the top and from the bottom.
        float headOffset = halfHeight - (halfHeight - headInset);
        float stemOffset = halfHeight - (height - stemInset * 2.0F) / 2.0F;
        GraphicsPath path = new GraphicsPath();
        Point3[] points = new Point3[11];
        // Depth 1 or 2 points the head right and 3 or 4 points it left. Any other depth leaves the
        // path empty and keeps the passed rect in transform.
        int direction = element.depth;
        float originX = this.startX;
        float originY = this.startY;
        if (direction != 1 && direction != 2) {
            if (direction == 3 || direction == 4) {
                // Left-pointing: the box sits at the right edge, and headEdgeX lands at width -
                // headStart from the left, the mirror of the right-pointing case.
                float right = width + originX;
                float stemX = right - stemLength;
                points[0] = new Point3(stemX, originY);
                points[1] = new Point3(right, originY);
                float bottom = height + originY;
                points[2] = new Point3(right, bottom);
                points[3] = new Point3(stemX, bottom);
                float lowerY = bottom - stemOffset;
                points[4] = new Point3(stemX, lowerY);
                float headEdgeX = headLength + originX;
                points[5] = new Point3(headEdgeX, lowerY);
                points[6] = new Point3(headEdgeX, bottom - headOffset);
                points[7] = new Point3(originX, halfHeight + originY);
                points[8] = new Point3(headEdgeX, headOffset + originY);
                float upperY = originY + stemOffset;
                points[9] = new Point3(headEdgeX, upperY);
                points[10] = new Point3(stemX, upperY);
                path.addPolygon(points);
            }
        } else {
            // With the defaults on a 216 by 108 shape at origin 0,0, the box runs to x 142.94 and
            // the neck spans y 39.525 to 68.475. The head base sits at x 181.06, spanning y 26.165
            // to 81.835, with the tip at (216, 54).
            points[0] = new Point3(originX, originY);
            float stemX = stemLength + originX;
            points[1] = new Point3(stemX, originY);
            float upperY = originY + stemOffset;
            points[2] = new Point3(stemX, upperY);
            float headEdgeX = headX + originX;
            points[3] = new Point3(headEdgeX, upperY);
            points[4] = new Point3(headEdgeX, originY + headOffset);
            points[5] = new Point3(width + originX, halfHeight + originY);
            float bottom = originY + height;
            points[6] = new Point3(headEdgeX, bottom - headOffset);
            float lowerY = bottom - stemOffset;
            points[7] = new Point3(headEdgeX, lowerY);
            points[8] = new Point3(stemX, lowerY);
            points[9] = new Point3(stemX, bottom);
            points[10] = new Point3(originX, bottom);
            path.addPolygon(points);
            Point3 origin;
            // The text rectangle covers only the box: it starts at points[0], its width is
            // points[1].x minus points[0].x (which equals stemLength), and it spans the full
            // height.
            this.transform = new Rect3(origin = points[0], new SizeF2(points[1].x - origin.x, height));
        }

        return path;
    }

    @Override
    public final void drawContent() {
        // Uses transform as last set by newPaint; before any newPaint call the field holds its
        // default null.
        this.drawText(this.transform);
    }
}
