/*
 * Draws one fixed outline shape for a form widget. drawDecorations reads the widget's position and
 * size and builds ShapeFormulas from the static tables below. It gives the widget a default fill
 * color if it has none, then hands the size, the zoom object's font and scale, the fill and the
 * formulas to a PathRenderer3, which draws onto the canvas. The drawing happens between a save and
 * a restore of the canvas state. Because the tables are static, every GaugeView shares the same
 * arrays.
 */
package app.layout;

import app.layout.Bounds;
import graphics.IntPoint;
import app.graphics.Rect2;

public final class GaugeView extends ElementDrawer {
    /**
     * Fixed point table passed as the first ShapeFormulas argument on every draw; as a static
     * array it is one shared instance for all views.
     */
    public static final IntPoint[] curveTable = {new IntPoint(10800, 21599), new IntPoint(321, 6886), new IntPoint(70, 6036), new IntPoint(-9, 5766), new IntPoint(-1, 5474), new IntPoint(2, 5192), new IntPoint(6, 4918), new IntPoint(43, 4641), new IntPoint(101, 4370), new IntPoint(159, 4103), new IntPoint(245, 3837), new IntPoint(353, 3582), new IntPoint(460, 3326), new IntPoint(591, 3077), new IntPoint(741, 2839), new IntPoint(892, 2598), new IntPoint(1066, 2369), new IntPoint(1253, 2155), new IntPoint(1443, 1938), new IntPoint(1651, 1732), new IntPoint(1874, 1543), new IntPoint(2097, 1351), new IntPoint(2337, 1174), new IntPoint(2587, 1014), new IntPoint(2839, 854), new IntPoint(3106, 708), new IntPoint(3380, 584), new IntPoint(3656, 459), new IntPoint(3945, 350), new IntPoint(4237, 264), new IntPoint(4533, 176), new IntPoint(4838, 108), new IntPoint(5144, 66), new IntPoint(5454, 22), new IntPoint(5771, 1), new IntPoint(6086, 3), new IntPoint(6407, 7), new IntPoint(6731, 35), new IntPoint(7048, 89), new IntPoint(7374, 144), new IntPoint(7700, 226), new IntPoint(8015, 335), new IntPoint(8344, 447), new IntPoint(8667, 590), new IntPoint(8972, 756), new IntPoint(9297, 932), new IntPoint(9613, 1135), new IntPoint(9907, 1363), new IntPoint(10224, 1609), new IntPoint(10504, 1900), new IntPoint(10802, 2169), new IntPoint(11697, 1363), new IntPoint(11971, 1116), new IntPoint(12304, 934), new IntPoint(12630, 756), new IntPoint(12935, 590), new IntPoint(13528, 450), new IntPoint(13589, 335), new IntPoint(13901, 226), new IntPoint(14227, 144), new IntPoint(14556, 89), new IntPoint(14872, 35), new IntPoint(15195, 7), new IntPoint(15517, 3), new IntPoint(15830, 0), new IntPoint(16147, 22), new IntPoint(16458, 66), new IntPoint(16764, 109), new IntPoint(17068, 177), new IntPoint(17365, 264), new IntPoint(17658, 349), new IntPoint(17946, 458), new IntPoint(18222, 584), new IntPoint(18496, 708), new IntPoint(18762, 854), new IntPoint(19015, 1014), new IntPoint(19264, 1172), new IntPoint(19504, 1349), new IntPoint(19730, 1543), new IntPoint(19950, 1731), new IntPoint(20158, 1937), new IntPoint(20350, 2155), new IntPoint(20536, 2369), new IntPoint(20710, 2598), new IntPoint(20861, 2839), new IntPoint(21010, 3074), new IntPoint(21143, 3323), new IntPoint(21251, 3582), new IntPoint(21357, 3835), new IntPoint(21443, 4099), new IntPoint(21502, 4370), new IntPoint(21561, 4639), new IntPoint(21595, 4916), new IntPoint(21600, 5192), new IntPoint(21606, 5474), new IntPoint(21584, 5760), new IntPoint(21532, 6036), new IntPoint(21478, 6326), new IntPoint(21366, 6603), new IntPoint(21282, 6887), new IntPoint(10802, 21602)};
    /**
     * Zero-length index array for the second ShapeFormulas argument, kept static so each draw
     * reuses it instead of allocating a new one.
     */
    public static final int[] noIndices = new int[0];
    /**
     * Four fixed points passed as the last ShapeFormulas argument.
     */
    public static final IntPoint[] markerPoints = {new IntPoint(10800, 2180), new IntPoint(3090, 10800), new IntPoint(10800, 21600), new IntPoint(18490, 10800)};
    /**
     * A single Bounds built from two corner points, passed as the fifth ShapeFormulas argument.
     */
    public static final Bounds[] zoneTable = {new Bounds(new IntPoint(5080, 2540), new IntPoint(16520, 13550))};

    @Override
    public void drawDecorations() {
        FormWidget widget = this.element;
        // The casts drop fractions toward zero: a left of 12.8 becomes 12 and a width of 40.9
        // becomes 40. The Rect2 and the renderer's size can therefore be slightly smaller than the
        // widget's float geometry.
        int left = (int) widget.left;
        int top = (int) widget.top;
        int width = (int) widget.width;
        int height = (int) widget.height;
        Rect2 bounds = new Rect2(left, top, width, height);
        AbstractCanvas canvas = this.canvas;
        // Paired with restoreState at the end, so canvas changes made while rendering don't carry
        // over into later drawing.
        canvas.saveState();
        // The two integers and the two Integer.MIN_VALUE entries are passed through unchanged;
        // this class never reads them back.
        ShapeFormulas formulas = new ShapeFormulas(curveTable, noIndices, null, null, zoneTable, 21615, 21602, Integer.MIN_VALUE, Integer.MIN_VALUE, markerPoints);
        CalcState fill = widget.styleState;
        // The default color is written into the widget's own style state, so it stays on the
        // widget after this call and later draws find the fill already set.
        if (fill.usesDefault()) {
            fill.settings = Color2.defaultColor();
        }
        StyleState2 stroke = widget.zoom;
        // Size goes to the renderer's constructor, while the widget and the integer bounds go to
        // draw, so both are needed for output at the right place.
        new PathRenderer3(74, width, height, stroke.font, stroke.scale, fill.settings, formulas).draw(canvas, widget, bounds);
        canvas.restoreState();
    }

    public GaugeView(AbstractCanvas canvas, float anchorX, float anchorY, FormWidget element) {
        super(canvas, anchorX, anchorY, element);
    }
}
