/*
 * Draws one preset shape for a FormWidget inside a saved canvas state. drawDecorations takes the
 * widget's bounds as integers and builds a ShapeFormulas geometry from the static tables plus one
 * adjustment value, taken from the widget's first style entry or else 5400. It gives an empty
 * style a white fill, renders the path through PathRenderer3, and calls drawContent before
 * restoring the canvas. The static tables are shared by every instance and never changed here.
 */
package app.layout;

import app.chart3.CommonUtils;
import app.layout.Bounds;
import graphics.compat.Point2;
import app.graphics.Rect3;

public final class ShapeRenderer2 extends ElementDrawer {
    /**
     * These arrays are shared by all instances and stay mutable, so writing into any of them would
     * change every later drawing.
     */
    public static final Point2[] ADJUST_RANGES = {new Point2(0, 10800), new Point2(-2147483644, -2147483640), new Point2(-2147483644, -2147483639), new Point2(-2147483638, -2147483637), new Point2(-2147483636, -2147483635), new Point2(-2147483634, -2147483633), new Point2(-2147483632, -2147483631), new Point2(-2147483630, -2147483629), new Point2(-2147483628, -2147483627), new Point2(-2147483626, -2147483625), new Point2(-2147483624, -2147483623), new Point2(-2147483622, -2147483621), new Point2(-2147483620, -2147483619), new Point2(-2147483618, -2147483617), new Point2(-2147483616, -2147483615), new Point2(-2147483614, -2147483613), new Point2(-2147483612, -2147483611), new Point2(-2147483610, -2147483609), new Point2(-2147483608, -2147483607), new Point2(-2147483606, -2147483605), new Point2(-2147483604, -2147483603), new Point2(-2147483602, -2147483601), new Point2(-2147483600, -2147483599), new Point2(-2147483598, -2147483597), new Point2(Integer.MIN_VALUE, Integer.MIN_VALUE), new Point2(-2147483647, -2147483647)};
    public static final int[] DEFAULT_FLAGS = {2, 24576, 32768, 2, 24576, 32768, 2, 24576, 32768, 2, 24576, 32768, 2, 24576, 32768, 2, 24576, 32768, 2, 24576, 32768, 2, 24576, 32768, 41730, 24576, 32768};
    public static final Point2[] ANGLE_PAIRS = {new Point2(10800, 0), new Point2(0, 10800), new Point2(10800, 21600), new Point2(21600, 10800)};
    public static final PathEntry[] GUIDE_DEFS = {new PathEntry(8192, 327, 0, 0), new PathEntry(32768, 21600, 0, 327), new PathEntry(8192, 327, 0, 2700), new PathEntry(8193, 1026, 5080, 7425), new PathEntry(8192, 1027, 2540, 0), new PathEntry(32768, 10125, 0, 327), new PathEntry(8193, 1029, 2120, 7425), new PathEntry(8192, 1030, 210, 0), new PathEntry(16384, 10800, 1031, 0), new PathEntry(32768, 10800, 0, 1031), new PathEntry(129, 0, 10800, 450), new PathEntry(130, 0, 10800, 450), new PathEntry(24705, 1028, 1032, 450), new PathEntry(24706, 1028, 1032, 450), new PathEntry(24705, 1028, 1033, 450), new PathEntry(24706, 1028, 1033, 450), new PathEntry(129, 0, 10800, 900), new PathEntry(130, 0, 10800, 900), new PathEntry(24705, 1028, 1032, 900), new PathEntry(24706, 1028, 1032, 900), new PathEntry(24705, 1028, 1033, 900), new PathEntry(24706, 1028, 1033, 900), new PathEntry(129, 0, 10800, 1350), new PathEntry(130, 0, 10800, 1350), new PathEntry(24705, 1028, 1032, 1350), new PathEntry(24706, 1028, 1032, 1350), new PathEntry(24705, 1028, 1033, 1350), new PathEntry(24706, 1028, 1033, 1350), new PathEntry(129, 0, 10800, 1800), new PathEntry(130, 0, 10800, 1800), new PathEntry(24705, 1028, 1032, 1800), new PathEntry(24706, 1028, 1032, 1800), new PathEntry(24705, 1028, 1033, 1800), new PathEntry(24706, 1028, 1033, 1800), new PathEntry(129, 0, 10800, 2250), new PathEntry(130, 0, 10800, 2250), new PathEntry(24705, 1028, 1032, 2250), new PathEntry(24706, 1028, 1032, 2250), new PathEntry(24705, 1028, 1033, 2250), new PathEntry(24706, 1028, 1033, 2250), new PathEntry(129, 0, 10800, 2700), new PathEntry(130, 0, 10800, 2700), new PathEntry(24705, 1028, 1032, 2700), new PathEntry(24706, 1028, 1032, 2700), new PathEntry(24705, 1028, 1033, 2700), new PathEntry(24706, 1028, 1033, 2700), new PathEntry(129, 0, 10800, 3150), new PathEntry(130, 0, 10800, 3150), new PathEntry(24705, 1028, 1032, 3150), new PathEntry(24706, 1028, 1032, 3150), new PathEntry(24705, 1028, 1033, 3150), new PathEntry(24706, 1028, 1033, 3150), new PathEntry(8321, 327, 10800, 450), new PathEntry(8321, 327, 10800, 2250)};
    public static final Bounds[] TEXT_RECTS = {new Bounds(new Point2(-2147483596, -2147483596), new Point2(-2147483595, -2147483595))};
    /**
     * Replaced by a new one-element array on every draw rather than written in place, so a
     * ShapeFormulas from an earlier draw keeps the array it was given.
     */
    public int[] angleSteps = {5400};

    public ShapeRenderer2(AbstractCanvas canvas, float x, float y, FormWidget owner) {
        super(canvas, x, y, owner);
    }

    @Override
    public final void drawDecorations() {
        FormWidget owner = super.element;
        // Casting truncates toward zero, so a left of 10.9 becomes 10 and a width of 99.6 becomes
        // 99.
        int left = (int) owner.left;
        int top = (int) owner.top;
        int width = (int) owner.width;
        int height = (int) owner.height;
        Rect3 bounds = new Rect3(left, top, width, height);
        AbstractCanvas canvas = super.canvas;
        canvas.saveState();
        // The first style entry overrides the default adjustment value
        if (owner.styleRef.entries.size() > 0) {
            // Only the first entry counts and the rest are ignored. Without entries the value
            // falls back to 5400, so a value from an earlier draw never carries over.
            this.angleSteps = new int[]{CommonUtils.toInt(owner.styleRef.entries.get(0).value)};
        } else {
            this.angleSteps = new int[]{5400};
        }

        ShapeFormulas formulas = new ShapeFormulas(ADJUST_RANGES, DEFAULT_FLAGS, GUIDE_DEFS, this.angleSteps, TEXT_RECTS, 21600, 21600, Integer.MIN_VALUE, Integer.MIN_VALUE, ANGLE_PAIRS);
        CalcState style = owner.styleState;
        if (style.isEmpty()) {
            // This writes into the widget's own style state, so the white fill stays for later
            // draws and for any other reader of that state.
            style.settings = Color2.white();
        }

        // Width and height are the truncated values, matching the bounds rectangle passed to draw.
        PathRenderer3 shapeRenderer = new PathRenderer3(183, width, height, owner.zoom.font, owner.zoom.scale, style.settings, formulas);
        shapeRenderer.draw(canvas, owner, bounds);
        // Content is drawn after the shape and still before restoreState, so any state changes the
        // renderer left in place also apply to it.
        this.drawContent();
        canvas.restoreState();
    }
}
