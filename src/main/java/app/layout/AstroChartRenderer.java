package app.layout;

import app.chart3.CommonUtils;
import graphics.compat.Point2;
import app.graphics.Rect3;
import java.util.ArrayList;

/**
 * Draws preset path 35 using two adjust values, read from the entries with
 * keys 327 and 328.
 */
public final class AstroChartRenderer extends ElementDrawer {

    /**
     * Current adjust values; both default to 10800.
     */
    public int[] offsets = {10800, 10800};

    public AstroChartRenderer(
            AbstractCanvas w, float px, float py, FormWidget widget)
    {
        super(w, px, py, widget);
    }

    @Override
    public final void drawDecorations() {

            int width = (int) this.element.width;
            int height = (int) this.element.height;

            // Entries keyed 327 and 328 override the first and second adjust value.
            int adj;
            int adj2 = adj = 10800;
            // With no entries, offsets keeps whatever it held before, while adj stays 10800 and
            // causes no shift.
            if (this.element.styleRef.items.size() > 0) {
                for (ArcSegment pathCommand : this
                        .element.styleRef.items) {
                    // If a key appears more than once, the last entry wins.
                    if (pathCommand.key == 327) {
                        adj = CommonUtils.toInt(pathCommand.value);
                    }
                    if (pathCommand.key == 328) {
                        adj2 = CommonUtils.toInt(pathCommand.value);
                    }
                }
                offsets = new int[]{adj, adj2};
            }

            // 21600 is passed as both extents here and is also the divisor for the shift of x
            // below.
            ShapeFormulas adjustHandler = new ShapeFormulas(
                    TICK_POINTS,
                    STYLE_FLAGS,
                    SERIES_STYLES,
                    offsets,
                    null,
                    21600, 21600,
                    Integer.MIN_VALUE, Integer.MIN_VALUE,
                    EMPTY_POINTS);

            PathRenderer3 renderer = new PathRenderer3(
                    35,
                    width, height,
                    this.element.zoom.font,
                    this.element.zoom.scale,
                    this.element.styleState.settings,
                    adjustHandler);

            // Unless the element is checked, a negative first adjust value shifts the drawing left.
            float x = !this.element.checked && adj < 0
                    ? (float) adj / 21600.0F * (float) (-width)
                    : 0.0F;
            // Example: adj -2160 with width 200 gives x = -2160 / 21600 * -200 = 20. A checked
            // element, or adj of 0 or more, gives 0. The top is the element's.
            Rect3 rect = new Rect3(
                    this.element.left + x, this.element.top, width, height);
            renderer.draw(
                    this.canvas,
                    this.element,
                    rect);

    }

    public static final Point2[] TICK_POINTS = {
        new Point2(0, 0),
        new Point2(Integer.MIN_VALUE, 0),
        new Point2(Integer.MIN_VALUE, -2147483647),
        new Point2(21600, -2147483647),
        new Point2(21600, 21600)
    };

    public static final int[] STYLE_FLAGS = {4, 32768};

    public static final Point2[] EMPTY_POINTS = new Point2[0];

    /** Handles for the adjust values keyed 327 and 328. */
    public static final PathEntry[] SERIES_STYLES = {
        new PathEntry(8192, 327, 0, 0),
        new PathEntry(8192, 328, 0, 0)
    };
}
