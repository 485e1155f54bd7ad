/*
 * Draws one preset shape by handing a PathRenderer3 a fixed formula set. That set has four adjust
 * handles, two path flags, one path entry and a single adjust value taken from the shape's first
 * style segment. The renderer gets the shape's integer size, the stroke style's font and scale,
 * and the fill settings, then draws into a float rectangle at the start position.
 */
package app.layout;

import app.chart3.CommonUtils;
import app.geom.IntPoint;
import app.graphics.Rect2;

import java.util.ArrayList;

public final class PresetShape extends ElementDrawer {
    public PresetShape(final AbstractCanvas canvas, final float x, final float y, final FormWidget element) {
        super(canvas, x, y, element);
    }

    public static final IntPoint[] emptyPts = new IntPoint[0];

    // default boundary
    private static final int defaultMaxX = 21600;
    private static final int defaultMaxY = 21600;
    private static final int defaultMinX = Integer.MIN_VALUE;
    private static final int defaultMinY = Integer.MIN_VALUE;
    public static final IntPoint[] defaultAdjustHandles = {
            new IntPoint(0, 0),
            new IntPoint(defaultMinX, 0),
            new IntPoint(defaultMinX, defaultMaxY),
            new IntPoint(defaultMaxX, defaultMaxY)
    };
    public static final int[] defaultPathFlags = {3, 32768};
    public static final PathEntry[] defaultPaths ={
            new PathEntry(8192, 327, 0, 0)
    };

    @Override
    public final void drawDecorations() {
        final FormWidget shape = element;

        final float x = startX;
        final float y = startY;
        final float depth = shape.depth;
        // These sizes are truncated to int for the renderer, while the drawing rectangle below
        // keeps the float sizes. A width of 100.7 thus gives the renderer 100 and the rectangle
        // 100.7.
        final int width = (int) shape.width;
        final int height = (int) shape.height;

        ArrayList<ArcSegment> s = shape.styleRef.segments;
        // The first segment supplies the adjust value only when its type is 327, the code the
        // single default PathEntry also carries. An empty list or any other type uses 0x2a30.
        int[] adjustValues = { (s.size() > 0 && s.get(0).type == 327)? CommonUtils.toInt(Integer.valueOf(s.get(0).value)) : 0x2a30 };

        PathRenderer3 path = new PathRenderer3(34, width, height, shape.zoom.font, shape.zoom.scale, shape.styleState.settings,
                new ShapeFormulas(defaultAdjustHandles, defaultPathFlags, defaultPaths, adjustValues, null,
                        defaultMaxX, defaultMaxY, defaultMinX, defaultMinY, emptyPts));

        Rect2 bounds = new Rect2(x, y, shape.width, shape.height);
        path.draw(canvas, shape, bounds);
    }
}
