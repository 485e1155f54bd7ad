/*
 * Draws a shape outline whose form is picked by variant and whose orientation is picked by
 * element.depth, 1 to 4. newPaint builds the GraphicsPath: an elliptic arc swept 300 degrees
 * followed by three straight lines, a right triangle, or a rectangle with one corner cut off at 20
 * percent of each side. drawText reshapes the text rectangle for variants 0 and 2 before the base
 * class draws the text.
 */
package app.layout;

import com.google.android.gms.internal.measurement.oa_2;
import app.graphics.Point3;
import app.graphics.Rect3;
import app.drawing.GraphicsPath;
import app.geometry.PathFactory;

public final class ShapeOutlinePath extends ElementDrawer {
    // 0: arc with connecting lines, 1: triangle, anything else: five-sided outline
    public final int variant;

    @Override
    public final void drawText(Rect3 rect) {
        switch (variant) {
            case 0:
                // Variant 0 takes its text box from oa_2.ellipseTextBox.
                rect = oa_2.ellipseTextBox(rect);
                break;
            // Only variant 2 is cut here; variant 1 and variants above 2 keep the rectangle. For x
            // 0, y 0, width 100, height 50, the text box becomes y 10, height 40.
            case 2:
                float x = rect.x;
                float y = rect.y;
                float height = rect.height;
                rect = new Rect3(x, height * 0.2F + y, rect.width, height * 0.8F);
        }

        super.drawText(rect);
    }

    @Override
    public final GraphicsPath newPaint(Rect3 rect) {
        switch (variant) {
            case 0: {
                float x = rect.x;
                float y = rect.y;
                float width = rect.width;
                float height = rect.height;
                GraphicsPath path = new GraphicsPath();
                // depth picks the corner that the three lines run through; any depth outside 1..4
                // returns the empty path.
                switch (element.depth) {
                    case 1: {
                        path.addArc(x, y, width, height, 45.0F, -300.0F);
                        float halfWidth = width / 2.0F;
                        float centerX = x + halfWidth;
                        // For a 100 by 100 rectangle at the origin, with c and s the cosine and
                        // sine of oa_2.toRadians(315.0), endX is 50 + 50c and endY is 50 - 50s;
                        // the lines then run from (50,100) to (100,100), to (100,endY), to
                        // (endX,endY).
                        double endX = Math.cos(oa_2.toRadians(315.0)) * halfWidth + centerX;
                        float halfHeight = height / 2.0F;
                        double endY = y + halfHeight - Math.sin(oa_2.toRadians(315.0)) * halfHeight;
                        // y moves to the bottom edge only after endY is computed from the top, so
                        // moving this line earlier would shift the end point by height.
                        y += height;
                        float right = x + width;
                        path.addLineCoords(centerX, y, right, y);
                        path.addLineCoords(right, y, right, (float) endY);
                        path.addLineCoords(right, (float) endY, (float) endX, (float) endY);
                        return path;
                    }
                    case 2: {
                        path.addArc(x, y, width, height, -45.0F, 300.0F);
                        float halfWidth = width / 2.0F;
                        float centerX = x + halfWidth;
                        double endX = Math.cos(oa_2.toRadians(315.0)) * halfWidth + centerX;
                        float halfHeight = height / 2.0F;
                        double endY = Math.sin(oa_2.toRadians(315.0)) * halfHeight + (y + halfHeight);
                        float right = x + width;
                        // Here the lines start from the middle of the top edge, and endY adds the
                        // sine term instead of subtracting it.
                        path.addLineCoords(centerX, y, right, y);
                        path.addLineCoords(right, y, right, (float) endY);
                        path.addLineCoords(right, (float) endY, (float) endX, (float) endY);
                        return path;
                    }
                    case 3: {
                        path.addArc(x, y, width, height, 270.0F, 300.0F);
                        float halfWidth = width / 2.0F;
                        float centerX = x + halfWidth;
                        // Depths 3 and 4 move the lines to the left edge by subtracting the cosine
                        // term from centerX.
                        double endX = centerX - Math.cos(oa_2.toRadians(315.0)) * halfWidth;
                        float halfHeight = height / 2.0F;
                        float endY = (float) (Math.sin(oa_2.toRadians(315.0)) * halfHeight + (y + halfHeight));
                        path.addLineCoords((float) endX, endY, x, endY);
                        path.addLineCoords(x, endY, x, y);
                        path.addLineCoords(x, y, centerX, y);
                        return path;
                    }
                    case 4: {
                        path.addArc(x, y, width, height, 90.0F, -300.0F);
                        float halfWidth = width / 2.0F;
                        float centerX = x + halfWidth;
                        double endX = centerX - Math.cos(oa_2.toRadians(315.0)) * halfWidth;
                        float halfHeight = height / 2.0F;
                        float endY = (float) (y + halfHeight - Math.sin(oa_2.toRadians(315.0)) * halfHeight);
                        path.addLineCoords((float) endX, endY, x, endY);
                        // As in depth 1, y moves to the bottom edge only after endY is taken.
                        y += height;
                        path.addLineCoords(x, endY, x, y);
                        path.addLineCoords(x, y, centerX, y);
                        return path;
                    }
                    default:
                        return path;
                }
            }
            case 1: {
                GraphicsPath path = new GraphicsPath();
                Point3[] corners = new Point3[3];
                // Unlike the other variants, the triangle's origin is startX and startY from the
                // constructor; rect supplies only width and height.
                float top = startY;
                float left = startX;
                // Each depth puts the right angle at a different corner: (left, top + height) for
                // 1, (left, top) for 2, (left + width, top) for 3, (left + width, top + height)
                // for 4.
                switch (element.depth) {
                    case 1: {
                        corners[0] = new Point3(left, top);
                        float bottom = rect.height + top;
                        corners[1] = new Point3(rect.width + left, bottom);
                        corners[2] = new Point3(left, bottom);
                        break;
                    }
                    case 2:
                        corners[0] = new Point3(left, top);
                        corners[1] = new Point3(rect.width + left, top);
                        corners[2] = new Point3(left, rect.height + top);
                        break;
                    case 3: {
                        corners[0] = new Point3(left, top);
                        float right = rect.width + left;
                        corners[1] = new Point3(right, top);
                        corners[2] = new Point3(right, rect.height + top);
                        break;
                    }
                    case 4: {
                        float right = rect.width + left;
                        corners[0] = new Point3(right, top);
                        float bottom = rect.height + top;
                        corners[1] = new Point3(right, bottom);
                        corners[2] = new Point3(left, bottom);
                        break;
                    }
                }

                // The three lines join the corners in order, and close() ends the figure.
                path.addLine(corners[0], corners[1]);
                path.addLine(corners[1], corners[2]);
                path.addLine(corners[2], corners[0]);
                path.close();
                return path;
            }
            default:
                float left = rect.x;
                float top = rect.y;
                float width = rect.width;
                float height = rect.height;
                Point3[] points = new Point3[5];
                // Each depth cuts one corner with a slanted edge from 20 percent along one side to
                // 20 percent along the other: (left, top) for 1, (left, top + height) for 2, (left
                // + width, top + height) for 3, (left + width, top) for 4.
                switch (element.depth) {
                    case 1:
                        // For a 100 by 100 rectangle at the origin this gives (20,0), (100,0),
                        // (100,100), (0,100), (0,20).
                        points[0] = new Point3(left + width * 0.2F, top);
                        points[1] = new Point3(left + width, top);
                        points[2] = new Point3(left + width, top + height);
                        points[3] = new Point3(left, top + height);
                        points[4] = new Point3(left, top + height * 0.2F);
                        break;
                    case 2:
                        points[0] = new Point3(left, top);
                        points[1] = new Point3(left + width, top);
                        points[2] = new Point3(left + width, top + height);
                        points[3] = new Point3(left + width * 0.2F, top + height);
                        points[4] = new Point3(left, top + height * 0.8F);
                        break;
                    case 3:
                        points[0] = new Point3(left, top);
                        points[1] = new Point3(left + width, top);
                        points[2] = new Point3(left + width, top + height * 0.8F);
                        points[3] = new Point3(left + width * 0.8F, top + height);
                        points[4] = new Point3(left, top + height);
                        break;
                    case 4:
                        points[0] = new Point3(left, top);
                        points[1] = new Point3(left + width * 0.8F, top);
                        points[2] = new Point3(left + width, top + height * 0.2F);
                        points[3] = new Point3(left + width, top + height);
                        points[4] = new Point3(left, top + height);
                }

                return PathFactory.createPolygon(points);
        }
    }

    /**
     * startX and startY go to the base class, and the triangle variant reads them back as its
     * origin.
     */
    public ShapeOutlinePath(AbstractCanvas canvas, float startX, float startY, FormWidget element, int variant) {
        super(canvas, startX, startY, element);
        this.variant = variant;
    }
}
