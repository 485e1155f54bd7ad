/*
 * Draws a shape's decorations by feeding fixed path tables and two adjust values into
 * ShapeFormulas and rendering the result with PathRenderer3 inside a saved canvas state. The
 * adjust values come from the element's style items when it has any; otherwise the values left in
 * gapSizes from construction or an earlier call are used. White stands in as the fill settings
 * when the element's style state is empty.
 */
package app.layout;

import app.graphics.Rect2;
import app.chart3.CommonUtils;

public final class ChartWriter
        extends ShapeBase2 {

    /**
     * These tables are shared by every instance and passed to ShapeFormulas unchanged on each
     * draw.
     */
    public static final graphics.compat.Point2[] axisOffsets = {
            new graphics.compat.Point2(0, 0),
            new graphics.compat.Point2(21600, 21600),
            new graphics.compat.Point2(-2147483644, -2147483645),
            new graphics.compat.Point2(-2147483646, -2147483645),
            new graphics.compat.Point2(-2147483643, -2147483643),
            new graphics.compat.Point2(-2147483642, -2147483642),
            new graphics.compat.Point2(-2147483646, -2147483645),
            new graphics.compat.Point2(-2147483644, -2147483645),
            new graphics.compat.Point2(0, 0),
            new graphics.compat.Point2(21600, 21600),
    };
    public static final int[] formatIds = {
            41988, 42244, 24576, 32768,
    };
    public static final graphics.compat.Point2[] labelPoints = {
            new graphics.compat.Point2(10800, -2147483633),
            new graphics.compat.Point2(-2147483636, -2147483635),
            new graphics.compat.Point2(10800, -2147483632),
            new graphics.compat.Point2(-2147483634, -2147483635),
    };
    public static final PathEntry[] seriesFormats = {
            new PathEntry(16394, 10800, 327, 0),
            new PathEntry(16393, 10800, 327, 0),
            new PathEntry(8192, 1024, 10800, 0),
            new PathEntry(8192, 1025, 10800, 0),
            new PathEntry(32768, 21600, 0, 1026),
            new PathEntry(32768, 10800, 0, 328),
            new PathEntry(16384, 10800, 328, 0),
            new PathEntry(24586, 1029, 327, 0),
            new PathEntry(24585, 1029, 327, 0),
            new PathEntry(24586, 1035, 327, 0),
            new PathEntry(24585, 1035, 327, 0),
            new PathEntry(16386, 10800, 328, 0),
            new PathEntry(8192, 1033, 10800, 0),
            new PathEntry(8192, 1034, 10800, 0),
            new PathEntry(32768, 21600, 0, 1036),
            new PathEntry(8198, 1024, 21600, 0),
            new PathEntry(57350, 1024, 1030, 1029),
    };

    /**
     * Adjust values, replaced on each draw whose element has style items and kept otherwise, so a
     * later draw without items reuses the last values set.
     */
    public int[] gapSizes = {
            0x00B40000, 5400
    };

    public ChartWriter(AbstractCanvas interpreter, float y, float x, FormWidget composite) {
        super(interpreter, y, x, composite);
    }

    @Override
    public final void drawDecorations() {
        FormWidget composite = this.element;
        // The element's box is truncated to ints; its width and height also size the renderer
        // below.
        int i = (int) composite.left;
        int j = (int) composite.top;
        int k = (int) composite.width;
        int l = (int) composite.height;
        Rect2 bounds = new Rect2(i, j, k, l);

        AbstractCanvas cd = canvas;
        // Paired with restoreState at the end of the method, around all drawing done here.
        cd.saveState();

        if (composite.styleRef.items.size() > 0) {

            int i0, t;

            // Item kinds 327 and 328 set the first and second value; kind 329 only counts as a
            // second item. One item: 327 gives (its value, 5400), 328 gives (0x00B40000, its
            // value), any other kind gives (0, 0). Two items: 327+328 takes both values, 327+329
            // gives (first value, 5400), 328+329 gives (0x00B40000, first value), other pairs give
            // (0, 0); a 329 item's value is never read. Three or more items give the defaults
            // whatever their kinds.
            switch (composite.styleRef.items.size()) {
                case 1:
                    if (composite.styleRef.items.get(0).kind == 327) {
                        i0 = CommonUtils.toInt(composite.styleRef.items.get(0).value);
                        t = 5400;
                    } else if (composite.styleRef.items.get(0).kind == 328) {
                        i0 = 0x00B40000;
                        t = CommonUtils.toInt(composite.styleRef.items.get(0).value);
                    } else {
                        i0 = 0;
                        t = 0;
                    }
                    break;
                case 2:
                    if (composite.styleRef.items.get(0).kind == 327 &&
                            composite.styleRef.items.get(1).kind == 328) {
                        i0 = CommonUtils.toInt(composite.styleRef.items.get(0).value);
                        t = CommonUtils.toInt(composite.styleRef.items.get(1).value);
                    } else if (composite.styleRef.items.get(0).kind == 327 &&
                            composite.styleRef.items.get(1).kind == 329) {
                        i0 = CommonUtils.toInt(composite.styleRef.items.get(0).value);
                        t = 5400;
                    } else if (composite.styleRef.items.get(0).kind == 328 &&
                            composite.styleRef.items.get(1).kind == 329) {
                        i0 = 0x00B40000;
                        t = CommonUtils.toInt(composite.styleRef.items.get(0).value);
                    } else {
                        i0 = 0;
                        t = 0;
                    }
                    break;
                default:
                    t = 5400;
                    i0 = 0x00B40000;
                    break;
            }
            gapSizes = new int[]{i0, t};

        }

        ShapeFormulas overlay = new ShapeFormulas(
                axisOffsets, formatIds, seriesFormats,
                gapSizes, null, 21600, 21600,
                Integer.MIN_VALUE, Integer.MIN_VALUE, labelPoints);
        CalcState ctx = composite.styleState;
        // With no style state, white is written into its settings before the renderer reads them;
        // this changes the element's own state object.
        if (ctx.isEmpty()) {
            ctx.settings = Color2.white();
        }
        PathRenderer3 renderer = new PathRenderer3(95, k, l,
                composite.zoom.font, composite.zoom.scale, ctx.settings, overlay);
        renderer.draw(cd, composite, bounds);
        cd.restoreState();
    }

}
