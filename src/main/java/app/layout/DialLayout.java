/*
 * Draws a form element as a vector shape defined by fixed formula tables, then draws its content
 * on top. drawDecorations reads the element's first style value into limits, falling back to 1800.
 * It combines limits with the static tables into a ShapeFormulas and renders that with
 * PathRenderer3 inside the element's integer bounds. Canvas state is saved before, and restored
 * after, both the shape and the content are drawn.
 */
package app.layout;

import app.chart3.CommonUtils;
import geom.FormulaPoint;
import app.graphics.Rect2;
import app.layout.Bounds;

public final class DialLayout extends ElementDrawer {
    /**
     * Point table passed unchanged to ShapeFormulas; this class only hands it on.
     */
    public static final FormulaPoint[] arcTable = {
            new FormulaPoint(Integer.MIN_VALUE, 0),
            new FormulaPoint(0, -2147483647),
            new FormulaPoint(0, -2147483646),
            new FormulaPoint(Integer.MIN_VALUE, 21600),
            new FormulaPoint(-2147483645, 21600),
            new FormulaPoint(21600, -2147483646),
            new FormulaPoint(21600, -2147483647),
            new FormulaPoint(-2147483645, 0),

            new FormulaPoint(Integer.MIN_VALUE, 0),
            new FormulaPoint(Integer.MIN_VALUE, 0),
            new FormulaPoint(0, -2147483647),
            new FormulaPoint(0, -2147483646),
            new FormulaPoint(Integer.MIN_VALUE, 21600),
            new FormulaPoint(-2147483645, 21600),
            new FormulaPoint(21600, -2147483646),
            new FormulaPoint(21600, -2147483647),
            new FormulaPoint(-2147483645, 0)};

    /**
     * Integer table handed to ShapeFormulas next to arcTable; it is not read in this class.
     */
    public static final int[] sweepTable = {
            42753, 1,
            43009, 1,
            42753, 1,
            43009, 1,
            24576, 33044,
            42753, 1,
            43009, 32768,
            42753, 1,
            43009, 32768
    };

    /**
     * Four points passed as the last argument of ShapeFormulas.
     */
    public static final FormulaPoint[] offsetTable = {
            new FormulaPoint(10800, 0),
            new FormulaPoint(0, 10800),
            new FormulaPoint(10800, 21600),
            new FormulaPoint(21600, 10800),
    };

    /**
     * Path entries passed to ShapeFormulas as its third table.
     */
    public static final PathEntry[] pathTable = {
            new PathEntry(24576, 320, 327, 0),
            new PathEntry(24576, 321, 327, 0),
            new PathEntry(40960, 323, 0, 327),
            new PathEntry(40960, 322, 0, 327),
            new PathEntry(8322, 327, 0, 450),
            new PathEntry(8192, 1028, 0, 10800),
            new PathEntry(32768, 0, 0, 327),

            new PathEntry(40960, 1030, 0, 1029),
            new PathEntry(40960, 320, 0, 1031),
            new PathEntry(40960, 321, 0, 1031),
            new PathEntry(24576, 322, 1031, 0),
            new PathEntry(24576, 323, 1031, 0),

            new PathEntry(40960, 320, 0, 1029),
            new PathEntry(40960, 321, 0, 1029),
            new PathEntry(24576, 322, 1029, 0),
            new PathEntry(24576, 323, 1029, 0)};

    /**
     * A single Bounds entry, passed to ShapeFormulas as its grid table.
     */
    public static final Bounds[] gridTable = {
            new Bounds(
                    new FormulaPoint(-2147483640, -2147483639),
                    new FormulaPoint(-2147483638, -2147483637))};

    /**
     * Adjust values for ShapeFormulas. drawDecorations replaces this array on every call, so the
     * initial 3600 is visible only before the first draw.
     */
    public int[] limits = {3_600};

    public DialLayout(AbstractCanvas form, float parentW, float parentH, FormWidget su) {
        super(form, parentW, parentH, su);
    }

    @Override
    public final void drawDecorations() {
        FormWidget element = this.element;
        // Bounds are cast to int, so fractional positions and sizes are truncated toward zero.
        int x = (int) element.left;
        int y = (int) element.top;
        int w = (int) element.width;
        int h = (int) element.height;
        Rect2 rect = new Rect2(x, y, w, h);

        AbstractCanvas g2 = this.canvas;
        // Saved first so that restoreState at the end undoes whatever the renderer and drawContent
        // change on the canvas state.
        g2.saveState();

        if (element.styleRef.list.size() > 0) {
            ArcSegment ss = element.styleRef.list.get(0);
            // Only the first style entry counts; CommonUtils.toInt converts its value, which
            // becomes the single limit.
            this.limits = new int[]{CommonUtils.toInt(ss.value)};
        } else {
            this.limits = new int[]{1_800};
        }

        ShapeFormulas shapeFormulas = new ShapeFormulas(arcTable, sweepTable, pathTable, limits, gridTable,
            21600, 21600, Integer.MIN_VALUE, Integer.MIN_VALUE, offsetTable);

        CalcState flags = element.styleState;
        // An unset style state gets white settings before the renderer reads flags.settings.
        if (flags.isUnset()) {
            flags.settings = Color2.white();
        }

        // Fixed shape code for PathRenderer3; it does not come from the element.
        int style = 185;
        PathRenderer3 shape = new PathRenderer3(style, w, h,
            element.zoom.font, element.zoom.scale, flags.settings, shapeFormulas);
        shape.draw(g2, element, rect);

        // Content is drawn after the shape so it lies on top, and it is still drawn inside the
        // saved canvas state.
        drawContent();
        g2.restoreState();
    }
}
