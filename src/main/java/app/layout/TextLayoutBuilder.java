/*
 * Draws a widget's decoration as a path defined by fixed static tables plus one adjustment value.
 * drawDecorations reads the widget's bounds, takes the adjustment from the first style entry only
 * when that entry's kind is 327, and otherwise uses 0. It then builds ShapeFormulas from the
 * tables and hands them to a PathRenderer3, which draws onto the canvas.
 */
package app.layout;

import app.chart3.CommonUtils;
import graphics.compat.Point2;
import app.graphics.Rect3;
import java.util.ArrayList;

public final class TextLayoutBuilder extends ShapeBase2 {
    /**
     * These tables are shared by every instance and passed unchanged into ShapeFormulas on each
     * draw; only the adjustment array differs between calls.
     */
    public static final Point2[] TABS;
    public static final int[] FLAGS;
    public static final PathEntry[] DEFAULT_SPECS;
    public static final Point2[] EMPTY_TABS;

    static {
        TABS = new Point2[]{new Point2(0, 0), new Point2(Integer.MIN_VALUE, 0), new Point2(-2147483647, 5400), new Point2(-2147483647, 10800), new Point2(-2147483647, 16200), new Point2(-2147483646, 21600), new Point2(21600, 21600)};
        FLAGS = new int[]{8194, 32768};
        DEFAULT_SPECS = new PathEntry[]{new PathEntry(8193, 327, 1, 2), new PathEntry(8192, 327, 0, 0), new PathEntry(8193, 1027, 1, 2), new PathEntry(8192, 327, 21600, 0)};
        EMPTY_TABS = new Point2[0];
    }

    @Override
    public final void drawDecorations() {
        FormWidget widget = this.element;
        // Casting truncates the float bounds, so a left of 10.7 becomes 10.
        int x = (int)widget.left;
        int y = (int)widget.top;
        int w = (int)widget.width;
        int h = (int)widget.height;
        Rect3 rect = new Rect3(x, y, w, h);
        ArrayList list = widget.styleRef.entries;
        int adj = 0;
        // Only the first entry is checked: an empty list, or a first entry of any other kind,
        // leaves the adjustment at 0.
        if(list.size() > 0 && ((ArcSegment)list.get(0)).kind == 327) {
            adj = CommonUtils.toInt(Integer.valueOf(((ArcSegment)list.get(0)).value));
        }

        int[] adjs = new int[]{adj};
        ShapeFormulas f = new ShapeFormulas(TABS, FLAGS, DEFAULT_SPECS, adjs, null, 21600, 21600, Integer.MIN_VALUE, Integer.MIN_VALUE, EMPTY_TABS);
        PathRenderer3 renderer = new PathRenderer3(38, w, h, widget.zoom.font, widget.zoom.scale, widget.styleState.settings, f);
        renderer.draw(this.canvas, widget, rect);
    }

    public TextLayoutBuilder(AbstractCanvas canvas, float left, float top, FormWidget widget) {
        super(canvas, left, top, widget);
    }
}
