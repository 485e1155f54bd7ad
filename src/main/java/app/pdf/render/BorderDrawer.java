/*
 * Measures how far drawing commands reach instead of drawing them: every override reduces its
 * shape to points and hands them to a BoundsCalculator. Stroked shapes pad each point by half the
 * current pen width, and text box corners are added unpadded. Shapes given by a rectangle
 * (ellipse, image, fill, round rect, rectangle) use its four corners. Arcs, chords and pies use
 * their endpoints plus the midpoints of the bounding box sides they sweep past, which clipLine
 * finds by classifying both endpoints into quarters around the box centre.
 */
package app.pdf.render;

import app.drawing.Matrix2;
import app.graphics.Point3;
import app.graphics.Rect3;
import app.graphics.SizeF2;
import app.layout.Color2;

public final class BorderDrawer extends Callback {
    /**
     * Collects the bounds; each drawing override shown here ends up adding points to it.
     */
    public final BoundsCalculator writer;

    public BorderDrawer(FontResolver info) {
        super(info);
        this.writer = new BoundsCalculator(info);
    }

    /**
     * Returns 1 to 4 counterclockwise from upper right. Axis points go to one side: positive
     * x-axis is 1, positive y-axis 2, negative x-axis 3, and negative y-axis and the origin 4. For
     * example, (0, -2) and (0, 0) both give 4.
     */
    public static int quarterOf(Point3 point) {
        float x = point.x;
        if (x > 0.0f && point.y >= 0.0f) {
            return 1;
        }
        if (x <= 0.0f && point.y > 0.0f) {
            return 2;
        }
        if (x < 0.0f && point.y <= 0.0f) {
            return 3;
        }
        return 4;
    }

    /**
     * Arc, chord and pie all produce the same bounds: the two endpoints plus the box side
     * midpoints swept between them, whatever the shape fills.
     */
    @Override
    public final void drawArc(Rect3 rect, Point3 point, Point3 point2) {
        clipLine(rect, point, point2);
    }

    @Override
    public final void drawChord(Rect3 rect, Point3 point, Point3 point2) {
        clipLine(rect, point, point2);
    }

    @Override
    public final void drawPie(Rect3 rect, Point3 point, Point3 point2) {
        clipLine(rect, point, point2);
    }

    @Override
    public final void drawEllipse(Rect3 aabb) {
        drawRect(aabb);
    }

    @Override
    public final void drawImage(Rect3 rect, byte[] bytes) {
        drawRect(rect);
    }

    @Override
    public final void fillRect(Rect3 rect) {
        drawRect(rect);
    }

    /**
     * Every sub-polygon is padded by the same half pen width, read once before the loop.
     */
    @Override
    public final void drawPolyPolygon(Point3[][] pointArr) {
        float lineWidth = lineWidth();
        BoundsCalculator writer = this.writer;
        for (int i = 0; i < pointArr.length; i++) {
            writer.includePoints(pointArr[i], lineWidth);
        }
    }

    @Override
    public final void setPixel(Point3 point, Color2 color2) {
        this.writer.includePoint(lineWidth(), point);
    }

    @Override
    public final void drawPolyline(Point3[] points) {
        this.writer.includePoints(points, lineWidth());
    }

    @Override
    public final void drawPolygon(Point3[] points) {
        this.writer.includePoints(points, lineWidth());
    }

    @Override
    public final void drawRoundRect(Rect3 rect, SizeF2 sizeF2) {
        drawRect(rect);
    }

    @Override
    public final void drawRectangle(Rect3 rect) {
        drawRect(rect);
    }

    /**
     * The segment runs from the resolver's current position to the new point; this method does not
     * move that position.
     */
    @Override
    public final void lineTo(Point3 point) {
        float lineWidth = lineWidth();
        this.writer.includePoints(new Point3[]{resolver.currentPosition, point}, lineWidth);
    }

    @Override
    public final void drawText(Point3 point, String text) {
        TextState textState = graphicsState().textState();
        PdfFont font = textState.font;
        float height = font.height;
        float fontSize = textState.fontSize;
        // For any nonzero font height this works out to fontSize, and it becomes the text box
        // height.
        float lineHeight = height / (height / fontSize);
        float textWidth = font.measureWidth(text, fontSize);
        int charSpacing = graphicsState().charSpacing;
        // Character spacing is added once per character, e.g. a measured width of 30 for "abc"
        // with spacing 2 gives 36.
        float width = textWidth + text.length() * charSpacing;
        Point3[] origin = new Point3[1];
        origin[0] = point;
        // The corners below are built from origin[0] as read after textTransform returns, not from
        // the point argument.
        Matrix2 transform = graphicsState().textTransform(origin, new SizeF2(width, lineHeight), graphicsState().textState());
        Point3 start = origin[0];
        float x = start.x;
        float y = start.y;
        float right = width + x;
        float bottom = y + lineHeight;
        Point3[] corners = new Point3[]{new Point3(x, y), new Point3(right, y), new Point3(x, bottom), new Point3(right, bottom)};
        // Mapping the corners through the text transform makes rotated or scaled text yield the
        // corners of the transformed box.
        transform.transformPoints(corners);
        // Text box corners are included without stroke padding.
        for (int i = 0; i < 4; i++) {
            this.writer.addPoint(0.0f, corners[i]);
        }
    }

    public final void drawRect(Rect3 rect) {
        // All four corners are passed, and the rectangle is taken as given with no
        // transform applied.
        float lineWidth = lineWidth();
        float x = rect.x;
        float y = rect.y;
        this.writer.includePoints(new Point3[]{new Point3(x, y), new Point3(x + rect.width, y), new Point3(x, y + rect.height), new Point3(x + rect.width, y + rect.height)}, lineWidth);
    }

    /**
     * Half the stroke width, because a stroke extends equally on both sides of the path; a width
     * of 3 pads each point by 1.5, and no pen means no padding.
     */
    public final float lineWidth() {
        if (graphicsState().pen() != null) {
            return graphicsState().pen().stroke.width / 2.0f;
        }
        return 0.0f;
    }

    // Includes the side midpoints of the box that lie between the start and end quarters.
    public final void clipLine(Rect3 clipBox, Point3 startPt, Point3 endPt) {
        float lineWidth = lineWidth();
        Point3[] points = new Point3[]{startPt, endPt};
        BoundsCalculator writer = this.writer;
        // The endpoints are added before the shift below, which then changes the caller's Point3
        // objects in place to centre-relative coordinates.
        writer.includePoints(points, lineWidth);
        float left = clipBox.x;
        float top = clipBox.height + clipBox.y;
        float right = clipBox.width + left;
        float bottom = clipBox.y;
        // For a box at x 0, y 0, width 10, height 10, the centre is (5, 5); top is y plus height,
        // so larger y counts as up.
        float centerX = (left + right) / 2.0f;
        float centerY = (top + bottom) / 2.0f;
        startPt.x -= centerX;
        startPt.y -= centerY;
        endPt.x -= centerX;
        endPt.y -= centerY;
        int startQuarter = quarterOf(startPt);
        int endQuarter = quarterOf(endPt);
        Point3 last;
        // Midpoints are added in order of increasing angle, going counterclockwise from the start
        // quarter to the end quarter. Example: with the box above, a start of (10, 6) shifts to
        // (5, 1), which is quarter 1, and an end of (4, 10) shifts to (-1, 5), which is quarter 2;
        // only the top midpoint (5, 10) is added.
        switch (startQuarter) {
            case 1:
                switch (endQuarter) {
                    case 1:
                        // Both endpoints in one quarter: if the end lies below and left of the
                        // start, only the endpoints count; otherwise the sweep goes almost all the
                        // way round, so all four midpoints are added.
                        if (endPt.x < startPt.x && endPt.y < startPt.y) {
                            return;
                        }
                        writer.includePoint(lineWidth, new Point3(right, centerY));
                        writer.includePoint(lineWidth, new Point3(centerX, bottom));
                        writer.includePoint(lineWidth, new Point3(left, centerY));
                        break;
                    case 2:
                        break;
                    case 3:
                        writer.includePoint(lineWidth, new Point3(left, centerY));
                        break;
                    case 4:
                        writer.includePoint(lineWidth, new Point3(centerX, bottom));
                        writer.includePoint(lineWidth, new Point3(left, centerY));
                        break;
                    default:
                        throw new IllegalStateException("Unknown quarter.");
                }
                // Every sweep that leaves quarter 1 passes the top midpoint first, so it is added
                // whichever end quarter was hit.
                last = new Point3(centerX, top);
                break;
            case 2:
                switch (endQuarter) {
                    case 1:
                        writer.includePoint(lineWidth, new Point3(right, centerY));
                        writer.includePoint(lineWidth, new Point3(centerX, bottom));
                        break;
                    case 2:
                        if (endPt.x < startPt.x && endPt.y > startPt.y) {
                            return;
                        }
                        writer.includePoint(lineWidth, new Point3(centerX, top));
                        writer.includePoint(lineWidth, new Point3(right, centerY));
                        writer.includePoint(lineWidth, new Point3(centerX, bottom));
                        break;
                    case 3:
                        break;
                    case 4:
                        writer.includePoint(lineWidth, new Point3(centerX, bottom));
                        break;
                    default:
                        throw new IllegalStateException("Unknown quarter.");
                }
                last = new Point3(left, centerY);
                break;
            case 3:
                switch (endQuarter) {
                    case 1:
                        writer.includePoint(lineWidth, new Point3(right, centerY));
                        break;
                    case 2:
                        writer.includePoint(lineWidth, new Point3(centerX, top));
                        writer.includePoint(lineWidth, new Point3(right, centerY));
                        break;
                    case 3:
                        if (endPt.x > startPt.x && endPt.y > startPt.y) {
                            return;
                        }
                        writer.includePoint(lineWidth, new Point3(left, centerY));
                        writer.includePoint(lineWidth, new Point3(centerX, top));
                        writer.includePoint(lineWidth, new Point3(right, centerY));
                        break;
                    case 4:
                        break;
                    default:
                        throw new IllegalStateException("Unknown quarter.");
                }
                last = new Point3(centerX, bottom);
                break;
            case 4:
                switch (endQuarter) {
                    case 1:
                        break;
                    case 2:
                        writer.includePoint(lineWidth, new Point3(centerX, top));
                        break;
                    case 3:
                        writer.includePoint(lineWidth, new Point3(left, centerY));
                        writer.includePoint(lineWidth, new Point3(centerX, top));
                        break;
                    case 4:
                        if (endPt.x > startPt.x && endPt.y < startPt.y) {
                            return;
                        }
                        writer.includePoint(lineWidth, new Point3(centerX, bottom));
                        writer.includePoint(lineWidth, new Point3(left, centerY));
                        writer.includePoint(lineWidth, new Point3(centerX, top));
                        break;
                    default:
                        throw new IllegalStateException("Unknown quarter.");
                }
                last = new Point3(right, centerY);
                break;
            default:
                throw new IllegalStateException("Unknown quarter.");
        }
        // Adds the first midpoint past the start quarter, which each outer case stored in last.
        writer.includePoint(lineWidth, last);
    }
}
