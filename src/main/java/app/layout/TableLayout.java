/*
 * Draws a shape from static path, arc, border-property and text-rectangle tables on a 21600 by
 * 21600 grid, using four adjust values that the widget's shape properties may replace.
 * drawDecorations reads the widget bounds, builds ShapeFormulas, renders the path with the
 * widget's zoom font and scale, then calls drawContent, all between saveState and restoreState.
 */
package app.layout;

import graphics.compat.Point2;
import app.graphics.Rect3;
import app.layout.Bounds;
import app.util.NumberUtil;
import app.graphics.ChartPainter;
import java.util.ArrayList;

public final class TableLayout extends ShapeBase2 {
    public static final Point2[] pathPoints = {
        new Point2(0, 0), new Point2(21600, 0), new Point2(21600, 21600), new Point2(0, 21600),
        new Point2(0, 0), new Point2(-2147483648, -2147483647),
        new Point2(-2147483646, -2147483645), new Point2(-2147483646, 0), new Point2(-2147483646, 21600)
    };
    public static final int[] pathTypes = { 4, 24576, 32768, 1, 43520, 32768, 1, 43520, 32803 };
    public static final Point2[] arcPoints = {
        new Point2(10800, 0), new Point2(0, 10800), new Point2(10800, 21600),
        new Point2(21600, 10800), new Point2(-2147483648, -2147483647)
    };
    public static final PathEntry[] borderProps = {
        new PathEntry(8192, 327, 0, 0), new PathEntry(8192, 328, 0, 0),
        new PathEntry(8192, 329, 0, 0), new PathEntry(8192, 330, 0, 0),
        new PathEntry(8192, 331, 0, 0), new PathEntry(8192, 332, 0, 0),
        new PathEntry(8192, 333, 0, 0), new PathEntry(8192, 334, 0, 0)
    };
    public static final Bounds[] textRects = { new Bounds(0, 0, 21600, 21600) };
    /**
     * Being an instance field, values taken from properties stay on this object and are reused by
     * later draws whose widget has no properties.
     */
    public int[] adjustValues = {-8280, 24300, -1800, 4050};

    public TableLayout(AbstractCanvas canvas, float x, float y, FormWidget node) {
        super(canvas, x, y, node);
    }

    @Override
    public final void drawDecorations() {
        AbstractCanvas g = this.canvas;
        FormWidget n = this.element;
        // The casts truncate the float bounds, so a left of 10.7 becomes 10.
        int x = (int)n.left, y = (int)n.top, w = (int)n.width, h = (int)n.height;
        Rect3 r = new Rect3(x, y, w, h);
        g.saveState();

        // Properties 327-330 override the default adjust values.
        ArrayList<ArcSegment> props = n.shapeProperties.items;
        if (props.size() > 0) {
            // Each id missing from the list falls back to these defaults, not to the previous
            // adjustValues, so a list holding only 327 resets the other three.
            int adjust1 = -8280;
            int adjust2 = 24300;
            int adjust3 = -1800;
            int adjust4 = 4050;
            // When an id appears more than once, the last entry wins because the loop keeps
            // overwriting.
            for (ArcSegment prop : props) {
                if (prop.id == 327) {
                    adjust1 = NumberUtil.toInt(prop.value);
                }
                if (prop.id == 328) {
                    adjust2 = NumberUtil.toInt(prop.value);
                }
                if (prop.id == 329) {
                    adjust3 = NumberUtil.toInt(prop.value);
                }
                if (prop.id == 330) {
                    adjust4 = NumberUtil.toInt(prop.value);
                }
            }
            adjustValues = new int[]{adjust1, adjust2, adjust3, adjust4};
        }
        ShapeFormulas shape = new ShapeFormulas(
            pathPoints, pathTypes, borderProps, adjustValues, textRects,
            21600, 21600, -2147483648, -2147483648, arcPoints
        );
        CalcState cache = n.styleState;
        if (cache.isReady()) cache.settings = Color2.white();

        StyleState2 p = n.zoom;
        new PathRenderer3(50, w, h, p.font, p.scale, cache.settings, shape).draw(g, n, r);

        // Content is drawn after the path and before restoreState, so it runs under the same saved
        // canvas state.
        drawContent();

        g.restoreState();
    }
}
