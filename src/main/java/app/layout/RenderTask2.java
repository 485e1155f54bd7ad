/*
 * Draws one shape for a FormWidget. The shape's outline comes from fixed static tables combined
 * with three adjust values taken from the widget's adjustment entries. render builds a
 * ShapeFormulas from the tables and adjustValues, and PathRenderer3 draws it into the widget's
 * bounds. drawContent runs afterwards, and both happen between canvas.save and canvas.restore.
 */
package app.layout;

import app.chart3.CommonUtils;
import app.geom.MutablePoint;
import app.geom.RectangleType;
import app.layout.Bounds;

public final class RenderTask2 extends ElementDrawer {

    public static final MutablePoint[] VERTICES = {new MutablePoint(0, 0), new MutablePoint(43200, -2147483643), new MutablePoint(21600, 0),
            new MutablePoint(-2147483635, -2147483633), new MutablePoint(0, -2147483642), new MutablePoint(43200, -2147483634),
            new MutablePoint(-2147483635, -2147483633), new MutablePoint(21600, -2147483642), new MutablePoint(21600, 0),
            new MutablePoint(0, 0), new MutablePoint(43200, -2147483643), new MutablePoint(0, -2147483639),
            new MutablePoint(-2147483646, -2147483637), new MutablePoint(-2147483646, -2147483631), new MutablePoint(21600, -2147483629),
            new MutablePoint(-2147483646, -2147483630), new MutablePoint(-2147483646, -2147483632), new MutablePoint(0, -2147483642),
            new MutablePoint(43200, -2147483634), new MutablePoint(-2147483646, -2147483632), new MutablePoint(0, -2147483640),
            new MutablePoint(0, -2147483639)};

    public static final int[] SEGMENTS = {41732, 42244, 1, 24576, 32770, 41732, 4, 42244, 1, 24576, 32768};

    public static final PathEntry[] FORMULAS = {new PathEntry(8192, 327, 0, 0), new PathEntry(8192, 328, 0, 0), new PathEntry(8192, 329, 0, 0),
            new PathEntry(32768, 21600, 0, 328), new PathEntry(32768, 21600, 0, 329), new PathEntry(24576, 327, 1027, 0),
            new PathEntry(57344, 328, 328, 1031), new PathEntry(8192, 327, 21600, 0), new PathEntry(24576, 1033, 1030, 0),
            new PathEntry(8193, 1029, 1, 2), new PathEntry(40975, 1028, 21600, 1033), new PathEntry(24576, 1034, 1033, 0),
            new PathEntry(24591, 1030, 1029, 21600), new PathEntry(32768, 21600, 0, 1036), new PathEntry(24576, 1029, 1030, 0),
            new PathEntry(8193, 1038, 1, 2), new PathEntry(24576, 1035, 1030, 0), new PathEntry(40960, 1035, 0, 1027),
            new PathEntry(24576, 1040, 1027, 0), new PathEntry(24576, 1039, 1033, 0), new PathEntry(8193, 327, 2, 7),
            new PathEntry(40960, 328, 0, 1044), new PathEntry(8193, 1030, 1, 2)};

    public static final Bounds[] TEXT_RECTS = {new Bounds(2900, -2147483628, 18700, -2147483627)};

    public static final MutablePoint[] HANDLES = {new MutablePoint(0, -2147483633), new MutablePoint(-2147483646, -2147483630),
            new MutablePoint(21600, -2147483629), new MutablePoint(-2147483646, -2147483631), new MutablePoint(21600, -2147483626)};

    /**
     * Starts at the defaults and is replaced on each render that finds adjustment entries. A
     * render with no entries reuses whatever the previous render stored.
     */
    public int[] adjustValues = {13000, 19400, 14400};

    public RenderTask2(AbstractCanvas canvas, float x, float y, FormWidget widget) {
        super(canvas, x, y, widget);
    }

    @Override
    public final void render() {
        FormWidget widget = this.widget;
        int x = (int) widget.left;
        int y = (int) widget.top;
        int width = (int) widget.width;
        int height = (int) widget.height;
        RectangleType bounds = new RectangleType(x, y, width, height);
        AbstractCanvas canvas = this.canvas;
        canvas.save();
        // Adjustment entries override the default values (13000, 19400, 14400) depending on their count and commands.
        if (widget.adjustments.entries.size() > 0) {
            // With more than three entries, the slots fall through to the defaults, and the
            // entries are ignored.
            int count = widget.adjustments.entries.size();
            int first = 13000;
            // second has no initial value, so Java's definite-assignment rule forces every branch
            // that does not read it to assign 19400 itself.
            int second;
            int third = 14400;
            if (count != 1) {
                if (count != 2) {
                    if (count != 3) {
                        second = 19400;
                    } else {
                        // With exactly three entries, they fill the slots by position, whatever
                        // their commands are.
                        first = CommonUtils.toInt(widget.adjustments.entries.get(0).value);
                        second = CommonUtils.toInt(widget.adjustments.entries.get(1).value);
                        third = CommonUtils.toInt(widget.adjustments.entries.get(2).value);
                    }
                } else if (widget.adjustments.entries.get(0).command == 327 && widget.adjustments.entries.get(1).command == 328) {
                    first = CommonUtils.toInt(widget.adjustments.entries.get(0).value);
                    second = CommonUtils.toInt(widget.adjustments.entries.get(1).value);
                } else if (widget.adjustments.entries.get(0).command == 327 && widget.adjustments.entries.get(1).command == 329) {
                    first = CommonUtils.toInt(widget.adjustments.entries.get(0).value);
                    third = CommonUtils.toInt(widget.adjustments.entries.get(1).value);
                    second = 19400;
                } else if (widget.adjustments.entries.get(0).command == 328 && widget.adjustments.entries.get(1).command == 329) {
                    second = CommonUtils.toInt(widget.adjustments.entries.get(0).value);
                    third = CommonUtils.toInt(widget.adjustments.entries.get(1).value);
                } else {
                    // Any other pair, including a reversed order, sets all three values to 0.
                    first = 0;
                    second = 0;
                    third = 0;
                }
            } else if (widget.adjustments.entries.get(0).command == 327) {
                first = CommonUtils.toInt(widget.adjustments.entries.get(0).value);
                second = 19400;
            } else if (widget.adjustments.entries.get(0).command == 328) {
                second = CommonUtils.toInt(widget.adjustments.entries.get(0).value);
            } else {
                third = CommonUtils.toInt(widget.adjustments.entries.get(0).value);
                second = 19400;
            }
            // Stored in the field, so later renders without entries keep these values.
            adjustValues = new int[]{first, second, third};
        }
        // The formulas are rebuilt on every render, so a change in adjustValues takes effect on
        // the next draw.
        ShapeFormulas formulas = new ShapeFormulas(VERTICES, SEGMENTS, FORMULAS, adjustValues, TEXT_RECTS, 21600, 21600, Integer.MIN_VALUE, Integer.MIN_VALUE, HANDLES);
        CalcState fill = widget.styleState;
        // An empty style state gets Color2.getDefault() written into the widget's own styleState,
        // so the default stays on the widget after this call.
        if (fill.isEmpty()) {
            fill.settings = Color2.getDefault();
        }
        new PathRenderer3(102, width, height, widget.zoom.font, widget.zoom.scale, fill.settings, formulas).draw(canvas, widget, bounds);
        // Runs after the shape is drawn and before restore, so it draws under the same saved
        // canvas state.
        drawContent();
        canvas.restore();
    }
}
