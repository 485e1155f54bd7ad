/*
 * Draws one preset outline for a form element by passing fixed geometry tables and eight
 * adjustable values to a formula-driven path renderer. drawDecorations first reads the element's
 * style entries and overrides the eight adjustment defaults by entry id. It then builds a
 * ShapeFormulas from the static tables and renders through PathRenderer3. The element's content is
 * drawn last, and all of it happens inside one canvas save/restore pair.
 */
package app.layout;

import app.chart3.CommonUtils;
import graphics.compat.Point2;
import app.graphics.Rect3;
import app.layout.Bounds;

import java.util.ArrayList;

public final class AdjustedShape extends ElementDrawer {

    /**
     * Eight adjustment values, one for each handle id from 327 to 334 in that order. The array is
     * replaced only when the element carries style entries, so an element without entries keeps
     * the values last stored here.
     */
    public int[] adjustValues;
    public static final Point2[] ANCHOR_POINTS;
    public static final int[] PATH_FLAGS;
    public static final PathEntry[] ADJUST_HANDLES;
    public static final Point2[] GUIDE_POINTS;
    public static final Bounds[] TEXT_RECTS;

    public AdjustedShape(AbstractCanvas canvas, float x, float y, FormWidget element) {
        super(canvas, x, y, element);
        this.adjustValues = new int[] {23400, 24400, 25200, 21600, 25200, 4050, 23400, 4050};
    }

    @Override
    public final void drawDecorations() {
        int left   = (int)this.element.left;
        int top    = (int)this.element.top;
        int width  = (int)this.element.width;
        int height = (int)this.element.height;
        Rect3 rect = new Rect3(left, top, width, height);
        this.canvas.saveState();

        ArrayList<ArcSegment> adjustList = this.element.styleRef.entries;
        // When there are entries, every slot is first reset to its default, so values stored by an
        // earlier draw do not carry over.
        if (adjustList.size() > 0) {
            int adj1 = 23400;
            int adj2 = 24400;
            int adj3 = 25200;
            int adj4 = 21600;
            int adj5 = 25200;
            int adj6 = 4050;
            int adj7 = 23400;
            int adj8 = 4050;

            // Each id fills exactly one slot and ids outside 327–334 are ignored. A missing id
            // leaves its default, and a repeated id keeps the last value in list order.
            for (ArcSegment seg : adjustList) {
                if (seg.id == 327) adj1 = CommonUtils.toInt(seg.value);
                if (seg.id == 328) adj2 = CommonUtils.toInt(seg.value);
                if (seg.id == 329) adj3 = CommonUtils.toInt(seg.value);
                if (seg.id == 330) adj4 = CommonUtils.toInt(seg.value);
                if (seg.id == 331) adj5 = CommonUtils.toInt(seg.value);
                if (seg.id == 332) adj6 = CommonUtils.toInt(seg.value);
                if (seg.id == 333) adj7 = CommonUtils.toInt(seg.value);
                if (seg.id == 334) adj8 = CommonUtils.toInt(seg.value);
            }
            this.adjustValues = new int[]{adj1, adj2, adj3, adj4, adj5, adj6, adj7, adj8};
        }

        // The anchor points and the text rectangle span 0 to 21600, the same value passed here as
        // both size arguments.
        ShapeFormulas formulas = new ShapeFormulas(ANCHOR_POINTS, PATH_FLAGS, ADJUST_HANDLES,
                this.adjustValues, TEXT_RECTS, 21600, 21600, Integer.MIN_VALUE, Integer.MIN_VALUE, GUIDE_POINTS);

        CalcState formState = this.element.styleState;
        // An empty style state gets a white setting written into the element's own state, so later
        // draws no longer see it as empty.
        if (formState.isEmpty()) {
            formState.settings = Color2.white();
        }

        PathRenderer3 renderer = new PathRenderer3(46, width, height,
                this.element.zoom.font, this.element.zoom.scale, formState.settings, formulas);
        renderer.draw(this.canvas, this.element, rect);
        // Content is drawn after the outline and before restoreState, so it is drawn under the
        // same saved canvas state.
        this.drawContent();
        this.canvas.restoreState();
    }

    static {
        ANCHOR_POINTS = new Point2[] {
                new Point2(0, 0), new Point2(21600, 0), new Point2(21600, 21600),
                new Point2(0, 21600), new Point2(0, 0), new Point2(Integer.MIN_VALUE, -2147483647),
                new Point2(-2147483646, -2147483645), new Point2(-2147483644, -2147483643),
                new Point2(-2147483642, -2147483641), new Point2(-2147483642, 0), new Point2(-2147483642, 21600)
        };
        PATH_FLAGS = new int[] {4, 24576, 32784, 3, 43520, 32768, 1, 43520, 32803};
        GUIDE_POINTS = new Point2[] {
                new Point2(10800, 0), new Point2(0, 10800), new Point2(10800, 21600),
                new Point2(21600, 10800), new Point2(Integer.MIN_VALUE, -2147483647)
        };
        // Handle ids are listed in the same order as the slots of adjustValues and the checks in
        // drawDecorations.
        ADJUST_HANDLES = new PathEntry[] {
                new PathEntry(8192, 327, 0, 0), new PathEntry(8192, 328, 0, 0),
                new PathEntry(8192, 329, 0, 0), new PathEntry(8192, 330, 0, 0),
                new PathEntry(8192, 331, 0, 0), new PathEntry(8192, 332, 0, 0),
                new PathEntry(8192, 333, 0, 0), new PathEntry(8192, 334, 0, 0)
        };
        TEXT_RECTS = new Bounds[] { new Bounds(0, 0, 21600, 21600) };
    }
}
