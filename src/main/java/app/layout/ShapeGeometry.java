/*
 * Draws a form element as a path-based shape. It first reads up to four adjust values from the
 * element's style, keyed by kinds 327 to 330; if none are given, it keeps the stored values. These
 * values go into `ShapeFormulas`, together with static path, handle and text tables laid out on a
 * 21600 by 21600 grid. `PathRenderer3` then draws the shape with the element's fill settings, and
 * `drawContent` runs afterwards. Both run between `saveState` and `restoreState`, so any canvas
 * changes they make are undone before returning.
 */
package app.layout;

import app.chart3.CommonUtils;
import graphics.compat.Point2;
import app.graphics.Rect3;
import app.layout.Bounds;

import java.util.ArrayList;

public final class ShapeGeometry extends ElementDrawer {
    /**
     * Corner points of the 21600-unit square, followed by marker entries that the path-type table
     * consumes.
     */
    public static final Point2[] PATH_POINTS = {new Point2(0, 0), new Point2(21600, 0), new Point2(21600, 21600), new Point2(0, 21600), new Point2(0, 0), new Point2(Integer.MIN_VALUE, -2147483647), new Point2(-2147483646, -2147483645)};
    public static final int[] PATH_TYPES = {4, 24576, 32784, 1, 43520, 32768};
    public static final Point2[] TEXT_POINTS = {new Point2(10800, 0), new Point2(0, 10800), new Point2(10800, 21600), new Point2(21600, 10800), new Point2(Integer.MIN_VALUE, -2147483647)};
    public static final PathEntry[] ADJUST_HANDLES = {new PathEntry(8192, 327, 0, 0), new PathEntry(8192, 328, 0, 0), new PathEntry(8192, 329, 0, 0), new PathEntry(8192, 330, 0, 0), new PathEntry(8192, 331, 0, 0), new PathEntry(8192, 332, 0, 0), new PathEntry(8192, 333, 0, 0), new PathEntry(8192, 334, 0, 0)};
    public static final Bounds[] TEXT_RECTS = {new Bounds(0, 0, 21600, 21600)};
    public int[] adjustValues;

    public ShapeGeometry(AbstractCanvas abstractCanvas, float f, float f2, FormWidget formWidget) {
        super(abstractCanvas, f, f2, formWidget);
        // These defaults are used until a style supplies adjust entries. The same four numbers
        // seed the loop in `drawDecorations`.
        this.adjustValues = new int[]{-8280, 24300, -1800, 4050};
    }

    @Override // app.layout.ElementDrawer
    public final void drawDecorations() {
        FormWidget formWidget = this.element;
        int left = (int) formWidget.left;
        int top = (int) formWidget.top;
        int width = (int) formWidget.width;
        int height = (int) formWidget.height;
        Rect3 rect3 = new Rect3(left, top, width, height);
        AbstractCanvas abstractCanvas = this.canvas;
        abstractCanvas.saveState();
        ArrayList arrayList = formWidget.styleRef.adjValues;
        // With an empty list, the previous `adjustValues` are reused: either the defaults or the
        // values from an earlier draw.
        if (arrayList.size() > 0) {
            int i = -8280;
            int i2 = 24300;
            int i3 = -1800;
            int i4 = 4050;
            // A later entry of the same kind overrides an earlier one. Kinds outside 327–330 are
            // ignored, even though the handle table lists kinds up to 334.
            for (ArcSegment arcSegment : (ArrayList<ArcSegment>) arrayList) {
                if (arcSegment.kind == 327) {
                    i = CommonUtils.toInt(arcSegment.value);
                }
                if (arcSegment.kind == 328) {
                    i2 = CommonUtils.toInt(arcSegment.value);
                }
                if (arcSegment.kind == 329) {
                    i3 = CommonUtils.toInt(arcSegment.value);
                }
                if (arcSegment.kind == 330) {
                    i4 = CommonUtils.toInt(arcSegment.value);
                }
            }
            // Stored in the field, so these values persist into later draws whose style has no
            // adjust entries.
            this.adjustValues = new int[]{i, i2, i3, i4};
        }
        ShapeFormulas shapeFormulas = new ShapeFormulas(PATH_POINTS, PATH_TYPES, ADJUST_HANDLES, this.adjustValues, TEXT_RECTS, 21600, 21600, Integer.MIN_VALUE, Integer.MIN_VALUE, TEXT_POINTS);
        CalcState cache = formWidget.styleState;
        // A stale state has its settings replaced with white before rendering, so the shape is
        // never drawn with outdated settings.
        if (cache.isStale()) {
            cache.settings = Color2.white();
        }
        StyleState2 zoom = formWidget.zoom;
        new PathRenderer3(41, width, height, zoom.font, zoom.scale, cache.settings, shapeFormulas).render(abstractCanvas, formWidget, rect3);
        // Content is drawn after the shape so it appears on top, and it stays inside the saved
        // canvas state.
        drawContent();
        abstractCanvas.restoreState();
    }
}
