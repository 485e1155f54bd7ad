/*
 * Draws a preset shape whose outline comes from fixed path tables laid out in a 21600 by 21600
 * box, plus eight adjust values. drawDecorations rebuilds angleTable from the element's style
 * entries and packs it with the tables into a ShapeFormulas. It then hands that to a PathRenderer3
 * sized to the element. Canvas state is saved before drawing and restored after the shape and its
 * content are drawn, so state changes made while rendering end with this call.
 */
package app.layout;

import graphics.compat.Point2;
import app.graphics.Rect3;
import java.util.ArrayList;
import app.layout.Bounds;
import app.chart3.CommonUtils;

public final class ArcShape4 extends ElementDrawer {

    public static final Point2[] PATH_POINTS = new Point2[]{
            new Point2(0, 0), new Point2(21600, 0), new Point2(21600, 21600),
            new Point2(0, 21600), new Point2(0, 0),
            new Point2(-2147483648, -2147483647),
            new Point2(-2147483646, -2147483645), new Point2(-2147483644, -2147483643),
            new Point2(-2147483642, -2147483641), new Point2(-2147483642, 0),
            new Point2(-2147483642, 21600)};

    public static final int[] PATH_TYPES = new int[]{4, 24576, 32768, 3, 43520, 32768, 1, 43520, 32803};

    public static final Point2[] ARC_POINTS = new Point2[]{
            new Point2(10800, 0), new Point2(0, 10800),
            new Point2(10800, 21600), new Point2(21600, 10800),
            new Point2(-2147483648, -2147483647)};

    /**
     * Entries carry the adjust types 327 to 334 in order, the same order in which angleTable holds
     * their values.
     */
    public static final PathEntry[] CURVE_DATA = new PathEntry[]{
            new PathEntry(8192, 327, 0, 0),
            new PathEntry(8192, 328, 0, 0),
            new PathEntry(8192, 329, 0, 0),
            new PathEntry(8192, 330, 0, 0),
            new PathEntry(8192, 331, 0, 0),
            new PathEntry(8192, 332, 0, 0),
            new PathEntry(8192, 333, 0, 0),
            new PathEntry(8192, 334, 0, 0)};

    /**
     * A single rectangle spanning the whole 21600 by 21600 box, passed to ShapeFormulas.
     */
    public static final Bounds[] BOUNDS_RECT = new Bounds[]{new Bounds(0, 0, 21600, 21600)};

    /**
     * Defaults for the eight adjust values. drawDecorations replaces this array whenever the
     * element has any style entries and keeps it as it is when there are none.
     */
    public int[] angleTable = new int[]{23400, 24400, 25200, 21600, 25200, 4050, 23400, 4050};

    public ArcShape4(AbstractCanvas canvas, float startX, float startY, FormWidget element) {
        super(canvas, startX, startY, element);
    }

    @Override
    public final void drawDecorations() {
        FormWidget element = this.element;
        int left = (int) element.left;
        int top = (int) element.top;
        int width = (int) element.width;
        int height = (int) element.height;
        Rect3 bounds = new Rect3(left, top, width, height);
        AbstractCanvas canvas = this.canvas;
        canvas.saveState();
        ArrayList entries = element.styleRef.entries;
        if (entries.size() > 0) {
            // These equal the initial angleTable. Whenever entries exist, each call restarts from
            // them, so an adjust set by an earlier call does not carry over if the current entries
            // omit it.
            int adjust1 = 23400;
            int adjust7 = 23400;
            int adjust3 = 25200;
            int adjust5 = 25200;
            int adjust6 = 4050;
            int adjust8 = 4050;
            int adjust2 = 24400;
            int adjust4 = 21600;
            // Adjust values 327 to 334 override the defaults above.
            for (ArcSegment segment : (ArrayList<ArcSegment>) entries) {
                // Each check is independent, so a type that appears twice keeps the later entry's
                // value, and types outside 327 to 334 are ignored. Example: entries of type 328
                // then 332 give {23400, v328, 25200, 21600, 25200, v332, 23400, 4050}.
                if (segment.type == 327) {
                    adjust1 = CommonUtils.toInt(segment.value);
                }

                if (segment.type == 328) {
                    adjust2 = CommonUtils.toInt(segment.value);
                }

                if (segment.type == 329) {
                    adjust3 = CommonUtils.toInt(segment.value);
                }

                if (segment.type == 330) {
                    adjust4 = CommonUtils.toInt(segment.value);
                }

                if (segment.type == 331) {
                    adjust5 = CommonUtils.toInt(segment.value);
                }

                if (segment.type == 332) {
                    adjust6 = CommonUtils.toInt(segment.value);
                }

                if (segment.type == 333) {
                    adjust7 = CommonUtils.toInt(segment.value);
                }

                if (segment.type == 334) {
                    adjust8 = CommonUtils.toInt(segment.value);
                }
            }

            // A new array is assigned rather than the old one edited, so the array held before
            // this call is left unchanged.
            this.angleTable = new int[]{adjust1, adjust2, adjust3, adjust4, adjust5, adjust6, adjust7, adjust8};
        }

        // The reference size passed here is 21600 by 21600, the same extent as PATH_POINTS and
        // BOUNDS_RECT.
        ShapeFormulas formulas = new ShapeFormulas(PATH_POINTS, PATH_TYPES, CURVE_DATA, this.angleTable,
                BOUNDS_RECT, 21600, 21600, -2147483648, -2147483648, ARC_POINTS);
        CalcState styleState = element.styleState;
        // An empty style state is given white settings in place on the element, so the renderer
        // below and later readers of this state see white.
        if (styleState.isEmpty()) {
            styleState.settings = Color2.white();
        }

        // Width and height are the element's bounds truncated to int. They are passed along with
        // the zoom's font and scale.
        PathRenderer3 renderer = new PathRenderer3(52, width, height, element.zoom.font, element.zoom.scale, styleState.settings, formulas);
        // The renderer draws into the bounds rectangle. drawContent then adds the element's
        // content on top before the state saved above is restored.
        renderer.draw(canvas, element, bounds);
        this.drawContent();
        canvas.restoreState();
    }
}
