/*
 * Draws a shape defined by a fixed formula table. drawDecorations gathers six adjustment values
 * from the widget's style segments, bundles them with the static guide, operand, handle and rect
 * tables into a ShapeFormulas working over 21600 by 21600, and hands it to PathRenderer3 with the
 * widget's line style and fill settings. The renderer and drawContent both run between saveState
 * and restoreState.
 */
package app.layout;

import app.chart3.CommonUtils;
import app.layout.Bounds;
import graphics.compat.Point2;
import app.graphics.Rect3;
import java.util.ArrayList;
import java.util.Iterator;

public final class PieChartRenderer extends ElementDrawer {
    public static final Point2[] FIXED_GUIDES;
    public static final int[] FIXED_OPERANDS;
    public static final Point2[] FORMULA_COORDS;
    /**
     * Eight handle entries whose second argument runs from 327 to 334, while drawDecorations reads
     * segment ids only from 327 to 332.
     */
    public static final PathEntry[] HANDLER_POSITIONS;
    public static final Bounds[] PATH_RECTS;

    /**
     * Six adjustment values passed to ShapeFormulas. These defaults equal the ones drawDecorations
     * seeds, and the field keeps its last assigned array when a later call finds no segments.
     */
    public int[] adjustValues = {-10080, 24300, -3600, 4050, -1800, 4050};

    static {
        FIXED_GUIDES = new Point2[]{new Point2(0, 0), new Point2(21600, 0), new Point2(21600, 21600), new Point2(0, 21600), new Point2(0, 0), new Point2(Integer.MIN_VALUE, -2147483647), new Point2(-2147483646, -2147483645), new Point2(-2147483644, -2147483643), new Point2(-2147483644, 0), new Point2(-2147483644, 21600)};
        FIXED_OPERANDS = new int[]{4, 24576, 32768, 2, 43520, 32768, 1, 43520, 32803};
        FORMULA_COORDS = new Point2[]{new Point2(10800, 0), new Point2(0, 10800), new Point2(10800, 21600), new Point2(21600, 10800), new Point2(Integer.MIN_VALUE, -2147483647)};
        PathEntry adjust1Entry = new PathEntry(8192, 327, 0, 0);
        PathEntry adjust2Entry = new PathEntry(8192, 328, 0, 0);
        PathEntry adjust3Entry = new PathEntry(8192, 329, 0, 0);
        PathEntry adjust4Entry = new PathEntry(8192, 330, 0, 0);
        PathEntry adjust5Entry = new PathEntry(8192, 331, 0, 0);
        PathEntry adjust6Entry = new PathEntry(8192, 332, 0, 0);
        PathEntry adjust7Entry = new PathEntry(8192, 333, 0, 0);
        PathEntry adjust8Entry = new PathEntry(8192, 334, 0, 0);
        HANDLER_POSITIONS = new PathEntry[]{adjust1Entry, adjust2Entry, adjust3Entry, adjust4Entry, adjust5Entry, adjust6Entry, adjust7Entry, adjust8Entry};
        PATH_RECTS = new Bounds[]{new Bounds(0, 0, 21600, 21600)};
    }

    public PieChartRenderer(AbstractCanvas drawingCanvas, float posX, float posY, FormWidget formWidget) {
        super(drawingCanvas, posX, posY, formWidget);
    }

    @Override // app.layout.ElementDrawer
    public final void drawDecorations() {
        ShapeFormulas shapeFormulas;
        FormWidget formWidget = this.widget;
        // The int casts truncate the float bounds toward zero; frame is the box handed to the
        // renderer.
        int left = (int) formWidget.left;
        int top = (int) formWidget.top;
        int width = (int) formWidget.width;
        int height = (int) formWidget.height;
        Rect3 frame = new Rect3(left, top, width, height);
        AbstractCanvas canvas = this.canvas;
        canvas.saveState();
        ArrayList segments = formWidget.styleRef.segments;
        // With no segments the stored array is reused as it is; with any segments a fresh array
        // starts from the defaults.
        if (segments.size() > 0) {
            int[] values = new int[6];
            int adjust1 = -10080;
            values[0] = -10080;
            int adjust2 = 24300;
            values[1] = 24300;
            int adjust3 = -3600;
            values[2] = -3600;
            int adjust4 = 4050;
            values[3] = 4050;
            int adjust5 = -1800;
            values[4] = -1800;
            int adjust6 = 4050;
            values[5] = 4050;
            // Ids 327 to 332 fill slots 0 to 5; other ids are ignored, and a repeated id keeps its
            // last value. Example: a single segment with id 329 changes only slot 2.
            Iterator it = segments.iterator();
            while (it.hasNext()) {
                ArcSegment arcSegment = (ArcSegment) it.next();
                if (arcSegment.propertyId == 327) {
                    adjust1 = CommonUtils.toInt(arcSegment.value);
                }
                if (arcSegment.propertyId == 328) {
                    adjust2 = CommonUtils.toInt(arcSegment.value);
                }
                if (arcSegment.propertyId == 329) {
                    adjust3 = CommonUtils.toInt(arcSegment.value);
                }
                if (arcSegment.propertyId == 330) {
                    adjust4 = CommonUtils.toInt(arcSegment.value);
                }
                if (arcSegment.propertyId == 331) {
                    adjust5 = CommonUtils.toInt(arcSegment.value);
                }
                if (arcSegment.propertyId == 332) {
                    adjust6 = CommonUtils.toInt(arcSegment.value);
                }
            }
            values[0] = adjust1;
            values[1] = adjust2;
            values[2] = adjust3;
            values[3] = adjust4;
            values[4] = adjust5;
            values[5] = adjust6;
            this.adjustValues = values;
        }
        Point2[] guides = FIXED_GUIDES;
        int[] operands = FIXED_OPERANDS;
        PathEntry[] handles = HANDLER_POSITIONS;
        int[] adjusts = this.adjustValues;
        Bounds[] rects = PATH_RECTS;
        Point2[] formulaCoords = FORMULA_COORDS;
        // The two 21600 arguments match the 21600 extents used in FIXED_GUIDES and PATH_RECTS.
        shapeFormulas = new ShapeFormulas(guides, operands, handles, adjusts, rects, 21600, 21600, Integer.MIN_VALUE, Integer.MIN_VALUE, formulaCoords);
        CalcState cache = formWidget.styleState;
        // An auto fill is replaced with white on the widget's own style state, so the change
        // persists after this call.
        if (cache.isAuto()) {
            cache.settings = Color2.white();
        }
        StyleState2 lineStyle = formWidget.zoom;
        new PathRenderer3(51, width, height, lineStyle.font, lineStyle.scale, cache.settings, shapeFormulas).draw(canvas, formWidget, frame);
        drawContent();
        // Pairs with saveState above and comes after drawContent, so the two calls bracket both
        // drawings.
        canvas.restoreState();
    }
}
