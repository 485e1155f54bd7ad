/*
 * Draws one fixed shape defined on a 21600 by 21600 grid by the static vertex, path, handle and
 * text-rectangle tables. drawDecorations reads up to eight adjust values from the element's style
 * segments (codes 327 to 334) and falls back to defaults for the rest. It builds ShapeFormulas
 * from the tables and hands them to a PathRenderer3 with the element's size, font, scale and fill.
 * It then draws the shape and the element's content, all between a saved and a restored canvas
 * state.
 */
package app.layout;

import app.chart3.CommonUtils;
import graphics.compat.Point2;
import app.graphics.Rect3;
import app.layout.Bounds;

import java.util.ArrayList;

public final class ShapeBuilder extends ElementDrawer {
    public static final Point2[] VERTICES = {
            new Point2(0, 0), new Point2(21600, 0),
            new Point2(21600, 21600), new Point2(0, 21600),
            new Point2(0, 0), new Point2(Integer.MIN_VALUE, -2147483647),
            new Point2(-2147483646, -2147483645), new Point2(-2147483644, -2147483643),
            new Point2(-2147483642, -2147483641)
    };
    public static final int[] PATH_TYPES = {4, 24576, 32768, 3, 43520, 32768};
    public static final Point2[] GUIDE_VERTICES = {
            new Point2(10800, 0), new Point2(0, 10800),
            new Point2(10800, 21600), new Point2(21600, 10800),
            new Point2(Integer.MIN_VALUE, -2147483647)
    };
    /**
     * Handle codes 327 to 334 are the same codes drawDecorations reads from the style segments, in
     * the same order as adjustValues.
     */
    public static final PathEntry[] ADJUST_HANDLES = {
            new PathEntry(8192, 327, 0, 0), new PathEntry(8192, 328, 0, 0),
            new PathEntry(8192, 329, 0, 0), new PathEntry(8192, 330, 0, 0),
            new PathEntry(8192, 331, 0, 0), new PathEntry(8192, 332, 0, 0),
            new PathEntry(8192, 333, 0, 0), new PathEntry(8192, 334, 0, 0)
    };
    public static final Bounds[] TEXT_RECTS = {
            new Bounds(0, 0, 21600, 21600)
    };
    /**
     * Default adjust values, one for each code from 327 to 334 in order. drawDecorations replaces
     * the whole array when the style has segments, and the replacement is kept for later draws.
     */
    public int[] adjustValues = {23400, 24400, 25200, 21600, 25200, 4050, 23400, 4050};

    public ShapeBuilder(AbstractCanvas canvas, float offsetX, float offsetY, FormWidget shape) {
        super(canvas, offsetX, offsetY, shape);
    }

    @Override
    public final void drawDecorations() {
        FormWidget shape = this.element;
        // The casts truncate fractional bounds toward zero, so a left of 10.7 becomes 10.
        int x = (int) shape.left;
        int y = (int) shape.top;
        int width = (int) shape.width;
        int height = (int) shape.height;
        Rect3 rect = new Rect3(x, y, width, height);

        AbstractCanvas g2d = this.canvas;
        g2d.saveState();

        // The locals restart from the defaults on every call rather than from adjustValues, so a
        // code missing from the segments gets its default even if an earlier draw set it.
        int savedLeftAdj = 23400;
        int savedRightAdj = 23400;
        int savedBottomAdj = 25200;
        int savedTopAdj = 25200;
        int savedTopRight = 4050;
        int savedBottomLeft = 4050;
        int topAdj = 24400;
        int rightAdj = 21600;

        ArrayList<ArcSegment> segments = shape.styleRef.segments;
        if (segments.size() > 0) {
            // The checks are independent ifs, so each segment is tested against all eight codes,
            // and a repeated code keeps its last value.
            for (ArcSegment segment : segments) {
                if (segment.code == 327) {
                    savedLeftAdj = CommonUtils.toInt(segment.value);
                }
                if (segment.code == 328) {
                    topAdj = CommonUtils.toInt(segment.value);
                }
                if (segment.code == 329) {
                    savedBottomAdj = CommonUtils.toInt(segment.value);
                }
                if (segment.code == 330) {
                    rightAdj = CommonUtils.toInt(segment.value);
                }
                if (segment.code == 331) {
                    savedTopAdj = CommonUtils.toInt(segment.value);
                }
                if (segment.code == 332) {
                    savedTopRight = CommonUtils.toInt(segment.value);
                }
                if (segment.code == 333) {
                    savedRightAdj = CommonUtils.toInt(segment.value);
                }
                if (segment.code == 334) {
                    savedBottomLeft = CommonUtils.toInt(segment.value);
                }
            }

            // The array order follows the codes from 327 up to 334, matching the handle table.
            this.adjustValues = new int[]{savedLeftAdj, topAdj, savedBottomAdj, rightAdj, savedTopAdj, savedTopRight, savedRightAdj, savedBottomLeft};
        }

        ShapeFormulas path2d = new ShapeFormulas(VERTICES, PATH_TYPES, ADJUST_HANDLES, this.adjustValues, TEXT_RECTS, 21600, 21600, Integer.MIN_VALUE, Integer.MIN_VALUE, GUIDE_VERTICES);

        CalcState fill = shape.styleState;
        // An unset fill gets white written into the shape's own fill state, so the change persists
        // after this draw.
        if (fill.isUnset()) {
            fill.settings = DefaultColors.white();
        }

        StyleState2 format = shape.zoom;
        PathRenderer3 shapeRenderer = new PathRenderer3(49, width, height, format.font, format.scale, fill.settings, path2d);
        shapeRenderer.draw(g2d, shape, rect);
        drawContent();
        g2d.restoreState();
    }
}
