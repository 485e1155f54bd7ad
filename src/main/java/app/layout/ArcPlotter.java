/*
 * Draws a form element's decoration by handing fixed point and flag tables to a path renderer,
 * which scales them into the element's box. Only the element's position, size, zoom font and
 * scale, and style settings vary between calls.
 */
package app.layout;

import graphics.compat.Point2;
import app.graphics.Rect3;

public final class ArcPlotter extends ElementDrawer {
    public static final Point2[] ARC_RANGES = {
            new Point2(0, 0),
            new Point2(10800, 0),
            new Point2(21600, 10800),
            new Point2(21600, 21600)
    };
    public static final int[] SHAPE_FLAGS = {8192 | 1, 32768};
    public static final Point2[] EMPTY_RANGES = {};

    public ArcPlotter(AbstractCanvas canvas, float scaleX, float scaleY, FormWidget element) {
        super(canvas, scaleX, scaleY, element);
    }

    @Override
    public final void drawDecorations() {
        AbstractCanvas canvas = this.canvas;
        FormWidget element = this.element;

        // The float bounds are truncated toward zero, so a left of 10.7 becomes 10 and a width of
        // 99.9 becomes 99. The same truncated width and height also size the renderer.
        float posX = element.left;
        int px0a = (int) posX;
        float posY = element.top;
        int py0a = (int) posY;
        float wf = element.width;
        int wa = (int) wf;
        float wh = element.height;
        int ha = (int) wh;
        Rect3 rect = new Rect3(px0a, py0a, wa, ha);

        // The three nulls leave the parameter slots empty. The two 21600 values match the largest
        // coordinate used in ARC_RANGES.
        ShapeFormulas formulas = new ShapeFormulas(
                ARC_RANGES,
                SHAPE_FLAGS,
                null,
                null,
                null,
                21600,
                21600,
                Integer.MIN_VALUE,
                Integer.MIN_VALUE,
                EMPTY_RANGES
        );

        StyleState2 bundle = element.zoom;
        CalcState flag1 = element.styleState;

        // The renderer gets the integer size, the zoom bundle's font and scale, and the style
        // settings. The rect passed to draw places the result on the canvas.
        new PathRenderer3(
                0x25,
                wa, ha,
                bundle.font,
                bundle.scale,
                flag1.settings,
                formulas
        ).draw(canvas, element, rect);
    }
}
