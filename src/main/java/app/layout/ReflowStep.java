/*
 * Draws a fixed shape for a form widget from static path tables plus three size values, then the
 * widget's content. On each draw, the widget's style entries can override the three sizes. The
 * sizes and tables feed a ShapeFormulas, which PathRenderer3 draws inside the widget's bounds with
 * a fill that falls back to white. All drawing happens between saveState and restoreState on the
 * canvas.
 */
package app.layout;

import app.chart3.CommonUtils;
import graphics.compat.Point2;
import app.graphics.Rect2;
import app.layout.Bounds;

public final class ReflowStep extends ElementDrawer {
    /**
     * Starts as 13000, 19400 and 7200; drawDecorations replaces it only when the style has
     * entries, otherwise the last values stay in use.
     */
    public int[] sizes;
    public static final Point2[] layoutTable;
    public static final Bounds[] glyphTable;
    public static final PathEntry[] ruleTable;
    public static final int[] codeTable;
    public static final Point2[] pairTable;

    static {
        layoutTable = new Point2[]{new Point2(0, -2147483626), new Point2(-2147483646, -2147483631), new Point2(0, -2147483629), new Point2(-2147483646, -2147483630), new Point2(21600, -2147483633)};
        glyphTable = new Bounds[]{new Bounds(2900, -2147483628, 18700, -2147483627)};
        ruleTable = new PathEntry[]{new PathEntry(8192, 327, 0, 0), new PathEntry(8192, 328, 0, 0), new PathEntry(8192, 329, 0, 0), new PathEntry(32768, 21600, 0, 328), new PathEntry(8192, 329, 0, 0), new PathEntry(24576, 327, 1027, 0), new PathEntry(57344, 328, 328, 1031), new PathEntry(8192, 327, 21600, 0), new PathEntry(24576, 1033, 1030, 0), new PathEntry(8193, 1029, 1, 2), new PathEntry(40975, 1028, 21600, 1033), new PathEntry(24576, 1034, 1033, 0), new PathEntry(24591, 1030, 1029, 21600), new PathEntry(32768, 21600, 0, 1036), new PathEntry(24576, 1029, 1030, 0), new PathEntry(8193, 1038, 1, 2), new PathEntry(24576, 1035, 1030, 0), new PathEntry(40960, 1035, 0, 1027), new PathEntry(24576, 1040, 1027, 0), new PathEntry(24576, 1039, 1033, 0), new PathEntry(8193, 327, 2, 7), new PathEntry(40960, 328, 0, 1044), new PathEntry(8193, 1030, 1, 2)};
        codeTable = new int[]{42244, 1, 41732, 1, 24576, 32770, 42244, 4, 41732, 24576, 32768};
        pairTable = new Point2[]{new Point2(-21600, 0), new Point2(21600, -2147483643), new Point2(0, 0), new Point2(21600, -2147483639), new Point2(21600, -2147483640), new Point2(-21600, -2147483642), new Point2(21600, -2147483634), new Point2(21600, -2147483640), new Point2(0, -2147483642), new Point2(0, 0), new Point2(-21600, 0), new Point2(21600, -2147483643), new Point2(-2147483636, -2147483633), new Point2(-2147483646, -2147483637), new Point2(-2147483646, -2147483631), new Point2(0, -2147483629), new Point2(-2147483646, -2147483630), new Point2(-2147483646, -2147483632), new Point2(-21600, -2147483642), new Point2(21600, -2147483634), new Point2(-2147483646, -2147483632), new Point2(-2147483636, -2147483633)};
    }

    @Override
    public final void drawDecorations() {
        FormWidget widget = this.element;
        // The casts truncate, so a left of 10.7 becomes 10.
        int left = (int)widget.left;
        int top = (int)widget.top;
        int width = (int)widget.width;
        int height = (int)widget.height;
        Rect2 bounds = new Rect2(left, top, width, height);
        AbstractCanvas canvas = this.canvas;
        // Saving first lets the renderer and drawContent change canvas state, since restoreState
        // at the end returns the canvas to this saved state.
        canvas.saveState();
        if (widget.styleRef.entries.size() > 0) {
            // Entries keyed 327, 328 and 329 replace the first, second and third default size.
            int first = 13000;
            int second = 19400;
            int third = 7200;
            // Any single entry not keyed 327 or 328 sets the third size whatever its key: one
            // entry 328 with value 5000 gives 13000, 5000, 7200.
            switch(widget.styleRef.entries.size()) {
            case 1:
                if (widget.styleRef.entries.get(0).key == 327) {
                    first = CommonUtils.toInt(widget.styleRef.entries.get(0).value);
                } else if (widget.styleRef.entries.get(0).key == 328) {
                    second = CommonUtils.toInt(widget.styleRef.entries.get(0).value);
                } else {
                    third = CommonUtils.toInt(widget.styleRef.entries.get(0).value);
                }
                break;
            case 2:
                // Two entries must come in ascending key order as one of the three allowed pairs;
                // any other pair, such as 328 then 327, zeroes all three sizes.
                if (widget.styleRef.entries.get(0).key == 327 && widget.styleRef.entries.get(1).key == 328) {
                    first = CommonUtils.toInt(widget.styleRef.entries.get(0).value);
                    second = CommonUtils.toInt(widget.styleRef.entries.get(1).value);
                } else if (widget.styleRef.entries.get(0).key == 327 && widget.styleRef.entries.get(1).key == 329) {
                    first = CommonUtils.toInt(widget.styleRef.entries.get(0).value);
                    third = CommonUtils.toInt(widget.styleRef.entries.get(1).value);
                } else if (widget.styleRef.entries.get(0).key == 328 && widget.styleRef.entries.get(1).key == 329) {
                    second = CommonUtils.toInt(widget.styleRef.entries.get(0).value);
                    third = CommonUtils.toInt(widget.styleRef.entries.get(1).value);
                } else {
                    first = 0;
                    second = 0;
                    third = 0;
                }
                break;
            // Three entries are taken by position without checking keys; with more than three no
            // case applies and the defaults are stored.
            case 3:
                first = CommonUtils.toInt(widget.styleRef.entries.get(0).value);
                second = CommonUtils.toInt(widget.styleRef.entries.get(1).value);
                third = CommonUtils.toInt(widget.styleRef.entries.get(2).value);
            }

            this.sizes = new int[]{first, second, third};
        }

        // The formula set is rebuilt on each draw so it picks up the current sizes.
        ShapeFormulas formulas = new ShapeFormulas(pairTable, codeTable, ruleTable, this.sizes, glyphTable, 21600, 21600, Integer.MIN_VALUE, Integer.MIN_VALUE, layoutTable);
        CalcState cache = widget.styleState;
        // The white fill is written back into the widget's style state, so later draws find it
        // set.
        if (cache.isUnset()) {
            cache.settings = Color2.white();
        }
        StyleState2 style = widget.zoom;
        // Width and height are the truncated values, and the zoom state supplies font and scale.
        new PathRenderer3(103, width, height, style.font, style.scale, cache.settings, formulas).draw(canvas, widget, bounds);
        // Content is drawn after the shape and before the state is restored.
        this.drawContent();
        canvas.restoreState();
    }

    public ReflowStep(AbstractCanvas canvas, float x, float y, FormWidget widget) {
        super(canvas, x, y, widget);
        this.sizes = new int[]{13000, 19400, 7200};
    }
}
