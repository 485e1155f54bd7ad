/*
 * Draws a form element's decoration from fixed point, flag, parameter-code and bounds tables plus
 * six adjustable parameters, then draws the element's content on top. Adjustments come from the
 * element's style entries keyed 327 to 332, overriding built-in defaults. The whole drawing runs
 * between a canvas save and restore, so state changes made while rendering do not leak out.
 */
package app.layout;

import app.chart3.CommonUtils;
import graphics.compat.Point2;
import app.graphics.Rect3;
import app.layout.Bounds;
import java.util.ArrayList;

public final class ProjectedPlotter extends ElementDrawer {
    public static final Point2[] SECTOR_POINTS = {
            new Point2(0, 0),
            new Point2(21600, 0),
            new Point2(21600, 21600),
            new Point2(0, 21600),
            new Point2(0, 0),
            new Point2(Integer.MIN_VALUE, -2147483647),
            new Point2(-2147483646, -2147483645),
            new Point2(-2147483644, -2147483643),
            new Point2(-2147483644, 0),
            new Point2(-2147483644, 21600)
    };
    public static final int[] SEGMENT_FLAGS = {4, 24576, 32784, 2, 43520, 32768, 1, 43520, 32803};
    public static final Point2[] ANGLE_PAIRS = {
            new Point2(10800, 0),
            new Point2(0, 10800),
            new Point2(10800, 21600),
            new Point2(21600, 10800),
            new Point2(Integer.MIN_VALUE, -2147483647)
    };
    public static final PathEntry[] PARAM_CODES = {
            new PathEntry(8192, 327, 0, 0),
            new PathEntry(8192, 328, 0, 0),
            new PathEntry(8192, 329, 0, 0),
            new PathEntry(8192, 330, 0, 0),
            new PathEntry(8192, 331, 0, 0),
            new PathEntry(8192, 332, 0, 0),
            new PathEntry(8192, 333, 0, 0),
            new PathEntry(8192, 334, 0, 0)
    };
    public static final Bounds[] BOUNDS_RECTS = {
            new Bounds(0, 0, 21600, 21600),
    };
    /**
     * Defaults for the six adjustable parameters. Each drawDecorations call with style entries
     * replaces the array, and a call without entries keeps whatever the array last held.
     */
    public int[] params = {-10080, 24300, -3600, 4050, -1800, 4050};

    public ProjectedPlotter(AbstractCanvas canvas, float scaleX, float scaleY, FormWidget element) {
        super(canvas, scaleX, scaleY, element);
    }

    @Override
    public final void drawDecorations() {
        AbstractCanvas canvas = this.canvas;
        FormWidget element = this.element;

        float posX = element.left;
        int px0a = (int) posX;
        float posY = element.top;
        int py0a = (int) posY;
        float wf = element.width;
        int wa = (int) wf;
        float wh = element.height;
        int ha = (int) wh;
        Rect3 rect = new Rect3(px0a, py0a, wa, ha);

        canvas.saveState();

        // Each call with entries starts again from the built-in defaults rather than the current
        // params. When a key repeats, the last entry in the list wins. Keys 333 and 334 appear in
        // PARAM_CODES but are not read here.
        ArrayList<ArcSegment> segments = element.styleRef.entries;
        if (segments.size() > 0) {
            // set adjustments
            int h0 = -10080, h1 = 24300, h2 = -3600, h3 = 4050, h4 = -1800, h5 = 4050;

            for (ArcSegment w : segments) {
                if (w.key == 327) {
                    h0 = CommonUtils.toInt(w.value);
                }

                if (w.key == 328) {
                    h1 = CommonUtils.toInt(w.value);
                }

                if (w.key == 329) {
                    h2 = CommonUtils.toInt(w.value);
                }

                if (w.key == 330) {
                    h3 = CommonUtils.toInt(w.value);
                }

                if (w.key == 331) {
                    h4 = CommonUtils.toInt(w.value);
                }

                if (w.key == 332) {
                    h5 = CommonUtils.toInt(w.value);
                }
            }
            params = new int[]{h0, h1, h2, h3, h4, h5};
        }

        ShapeFormulas formulas = new ShapeFormulas(
                SECTOR_POINTS,
                SEGMENT_FLAGS,
                PARAM_CODES,
                params,
                BOUNDS_RECTS,
                21600,
                21600,
                Integer.MIN_VALUE,
                Integer.MIN_VALUE,
                ANGLE_PAIRS
        );

        // An empty style state gets white settings written into the element itself before
        // rendering, so the change persists after the call.
        CalcState flag1 = element.styleState;
        if (flag1.isEmpty())
            flag1.settings = Color2.white();
        StyleState2 bundle = element.zoom;
        new PathRenderer3(
                0x2d,
                wa, ha,
                bundle.font,
                bundle.scale,
                flag1.settings,
                formulas
        ).draw(canvas, element, rect);

        // Content is drawn before the restore so it shares the saved canvas state, and the restore
        // must pair with the save above.
        drawContent();
        canvas.restoreState();
    }
}
