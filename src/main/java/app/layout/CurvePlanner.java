/*
 * Draws a shape path for a form widget. The widget's bounds become an integer rectangle, and up to
 * four adjustment values from its style list become margins. The margins and the static point,
 * flag, property and rectangle tables build a ShapeFormulas, which a PathRenderer3 renders onto
 * the canvas before drawContent adds the widget's content, all between one save and restore of
 * canvas state.
 */
package app.layout;

import app.chart3.CommonUtils;
import graphics.compat.Point2;
import app.graphics.Rect2;
import app.layout.Bounds;
import java.util.ArrayList;

public final class CurvePlanner extends ElementDrawer {
    public static final Point2[] DEFAULT_POINTS = {new Point2(0, 0), new Point2(21600, 0), new Point2(21600, 21600),
            new Point2(0, 21600), new Point2(0, 0), new Point2(Integer.MIN_VALUE, -2147483647),
            new Point2(-2147483646, -2147483645)};
    public static final int[] DEFAULT_FLAGS = {4, 24576, 32784, 1, 43520, 32768};
    public static final Point2[] SECOND_POINTS = {new Point2(10800, 0), new Point2(0, 10800), new Point2(10800, 21600),
            new Point2(21600, 10800), new Point2(Integer.MIN_VALUE, -2147483647)};
    public static final PathEntry[] DEFAULT_PROPS = {new PathEntry(8192, 327, 0, 0), new PathEntry(8192, 328, 0, 0),
            new PathEntry(8192, 329, 0, 0), new PathEntry(8192, 330, 0, 0), new PathEntry(8192, 331, 0, 0),
            new PathEntry(8192, 332, 0, 0), new PathEntry(8192, 333, 0, 0), new PathEntry(8192, 334, 0, 0)};
    public static final Bounds[] DEFAULT_RECTS = {new Bounds(0, 0, 21600, 21600)};
    /**
     * These defaults are also the starting values drawDecorations uses when the style list is not
     * empty; an empty list leaves whatever margins an earlier call set.
     */
    public int[] margins = {-1800, 24300, -1800, 4050};

    public CurvePlanner(AbstractCanvas abstractCanvas, float f, float f2, FormWidget formWidget) {
        super(abstractCanvas, f, f2, formWidget);
    }

    @Override
    public final void drawDecorations() {
        FormWidget formWidget = this.element;
        // Position and size are truncated to ints, so a width of 10.9 becomes 10.
        int width = (int) formWidget.width;
        int height = (int) formWidget.height;
        Rect2 rect2 = new Rect2((int) formWidget.left, (int) formWidget.top, width, height);
        AbstractCanvas abstractCanvas = this.canvas;
        // Restored only after drawContent, so state changes made by the renderer or the content do
        // not reach later drawing.
        abstractCanvas.saveState();
        ArrayList list = formWidget.styleRef.list;
        if (list.size() > 0) {
            // Adjustment values 327-330 replace the default margins
            int i3 = -1800;
            int i4 = 24300;
            int i5 = -1800;
            int i6 = 4050;
            int size = list.size();
            int i8 = 0;
            while (i8 < size) {
                ArcSegment arcSegment = (ArcSegment) list.get(i8);
                if (arcSegment.type == 327) {
                    i3 = CommonUtils.toInt(arcSegment.value);
                }
                if (arcSegment.type == 328) {
                    i4 = CommonUtils.toInt(arcSegment.value);
                }
                if (arcSegment.type == 329) {
                    i5 = CommonUtils.toInt(arcSegment.value);
                }
                if (arcSegment.type == 330) {
                    i6 = CommonUtils.toInt(arcSegment.value);
                }
                i8++;
            }
            this.margins = new int[]{i3, i4, i5, i6};
        }
        ShapeFormulas shapeFormulas = new ShapeFormulas(DEFAULT_POINTS, DEFAULT_FLAGS, DEFAULT_PROPS, this.margins, DEFAULT_RECTS, 21600, 21600, Integer.MIN_VALUE, Integer.MIN_VALUE, SECOND_POINTS);
        CalcState cache = formWidget.styleState;
        // A style state that needs a reset gets white settings before they are handed to the
        // renderer.
        if (cache.needsReset()) {
            cache.settings = Color2.white();
        }
        StyleState2 styleState2 = formWidget.zoom;
        new PathRenderer3(179, width, height, styleState2.font, styleState2.scale, cache.settings, shapeFormulas).render(abstractCanvas, formWidget, rect2);
        drawContent();
        abstractCanvas.restoreState();
    }
}
