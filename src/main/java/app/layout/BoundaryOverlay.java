/*
 * Draws a widget's outline shape from fixed point, flag, formula and range tables plus two
 * adjustable values taken from the widget's style items. On each drawDecorations call the style
 * items choose the two values held in bounds. Those values and the static tables go into a new
 * ShapeFormulas, and a PathRenderer3 then draws that shape into the widget's box, truncated to
 * integers. The canvas state is saved before drawing and restored after drawContent. bounds is
 * instance state kept across calls, so a widget with no style items reuses whatever the previous
 * draw picked.
 */
package app.layout;

import app.chart3.CommonUtils;
import graphics.compat.Point2;
import app.graphics.Rect2;
import app.layout.Bounds;

public final class BoundaryOverlay extends ElementDrawer {
    /**
     * Shared by all instances and built once in the static block. It holds a long run of points
     * whose last point repeats its first, then groups of four points, most of which start on a
     * point of that run, then six points whose twelve values count up by one from
     * Integer.MIN_VALUE. Every non-negative coordinate lies between 0 and 21600, the value passed
     * twice to ShapeFormulas.
     */
    public static final Point2[] CURVES;
    /**
     * Handed unchanged to ShapeFormulas together with CURVES; no code in this class reads its
     * entries.
     */
    public static final int[] FLAGS;
    /**
     * Several entries take 327 or 328 as an operand, the same numbers drawDecorations matches
     * against style item ids. The values 1036 to 1047 recur as operands across entries.
     */
    public static final PathEntry[] ZONES;
    /**
     * A single Bounds made of two points, passed to ShapeFormulas with the other tables.
     */
    public static final Bounds[] PAIRS;
    /**
     * Four points that each have one coordinate at 10800, half of 21600, followed by one entry
     * near Integer.MIN_VALUE.
     */
    public static final Point2[] RANGES;
    /**
     * The two adjustable values given to ShapeFormulas. drawDecorations only ever replaces the
     * whole array and never writes single elements, and it leaves the array as is when the widget
     * has no style items.
     */
    public int[] bounds;

    public BoundaryOverlay(AbstractCanvas canvas, float x, float y, FormWidget formWidget) {
        super(canvas, x, y, formWidget);
        // These defaults stay until a style item overrides them, and they are restored when three
        // or more style items are present.
        this.bounds = new int[]{1350, 25920};
    }

    @Override
    public final void drawDecorations() {
        FormWidget widget = this.element;
        // The float position and size are cast to int, truncating toward zero, so a left of 12.9
        // becomes 12.
        int left = (int) widget.left;
        int top = (int) widget.top;
        int width = (int) widget.width;
        int height = (int) widget.height;
        Rect2 container = new Rect2(left, top, width, height);
        AbstractCanvas graphics = this.canvas;
        // The state is saved before any drawing and restored only at the end, after drawContent.
        graphics.saveState();
        // With no style items this branch is skipped, and bounds keeps the pair from the
        // constructor or from the previous draw.
        if (widget.styleRef.items.size() > 0) {
            if (widget.styleRef.items.size() == 1) {
                // With one item, id 327 sets the first value and 328 sets the second, keeping the
                // other at its default. For example, id 328 with a value converting to 20000 gives
                // {1350, 20000}. Any other id gives {0, 0}.
                if (widget.styleRef.items.get(0).id == 327) {
                    this.bounds = new int[]{CommonUtils.toInt(widget.styleRef.items.get(0).value), 25920};
                } else if (widget.styleRef.items.get(0).id == 328) {
                    this.bounds = new int[]{1350, CommonUtils.toInt(widget.styleRef.items.get(0).value)};
                } else {
                    this.bounds = new int[]{0, 0};
                }
            } else if (widget.styleRef.items.size() == 2) {
                // Two items are matched by position, so their order matters. 327 then 328 sets
                // both values. 327 then 329, or 328 then 329, sets only the slot named by the
                // first item, using the first item's value. Any other order, such as 328 then 327,
                // gives {0, 0}.
                if (widget.styleRef.items.get(0).id == 327 && widget.styleRef.items.get(1).id == 328) {
                    this.bounds = new int[]{CommonUtils.toInt(widget.styleRef.items.get(0).value), CommonUtils.toInt(
                                    widget.styleRef.items.get(1).value
                                )};
                } else if (widget.styleRef.items.get(0).id == 327 && widget.styleRef.items.get(1).id == 329) {
                    this.bounds = new int[]{CommonUtils.toInt(widget.styleRef.items.get(0).value), 25920};
                } else if (widget.styleRef.items.get(0).id == 328 && widget.styleRef.items.get(1).id == 329) {
                    this.bounds = new int[]{1350, CommonUtils.toInt(widget.styleRef.items.get(0).value)};
                } else {
                    this.bounds = new int[]{0, 0};
                }
            } else {
                // Three or more items reset both values to the defaults, whatever their ids.
                this.bounds = new int[]{1350, 25920};
            }
        }

        // A new ShapeFormulas is built on every draw so it reflects the current bounds; the same
        // static tables are passed each time.
        ShapeFormulas customShapeCommand = new ShapeFormulas(
                CURVES, FLAGS, ZONES, this.bounds, PAIRS, 21600, 21600, Integer.MIN_VALUE, Integer.MIN_VALUE, RANGES
        );
        CalcState cache = widget.styleState;
        // An empty style state gets white settings written into the widget's own state object, so
        // the change outlasts this draw.
        if (cache.isEmpty()) {
            cache.settings = Color2.white();
        }

        // The renderer receives the truncated width and height, the widget's zoom font and scale,
        // the style settings and the shape formulas.
        PathRenderer3 renderer = new PathRenderer3(
                106,
                width,
                height,
                widget.zoom.font,
                widget.zoom.scale,
                cache.settings,
                customShapeCommand
        );
        renderer.draw(graphics, widget, container);
        // Content is drawn after the shape and before the canvas state is restored, so it runs
        // under the same saved state.
        this.drawContent();
        graphics.restoreState();
    }

    static {
        // Runs once when the class is initialised, before any instance can read the tables.
        CURVES = new Point2[]{
                new Point2(1930, 7160),
                new Point2(1530, 4490),
                new Point2(3400, 1970),
                new Point2(5270, 1970),
                new Point2(5860, 1950),
                new Point2(6470, 2210),
                new Point2(6970, 2600),
                new Point2(7450, 1390),
                new Point2(8340, 650),
                new Point2(9340, 650),
                new Point2(10004, 690),
                new Point2(10710, 1050),
                new Point2(11210, 1700),
                new Point2(11570, 630),
                new Point2(12330, 0),
                new Point2(13150, 0),
                new Point2(13840, 0),
                new Point2(14470, 460),
                new Point2(14870, 1160),
                new Point2(15330, 440),
                new Point2(16020, 0),
                new Point2(16740, 0),
                new Point2(17910, 0),
                new Point2(18900, 1130),
                new Point2(19110, 2710),
                new Point2(20240, 3150),
                new Point2(21060, 4580),
                new Point2(21060, 6220),
                new Point2(21060, 6720),
                new Point2(21000, 7200),
                new Point2(20830, 7660),
                new Point2(21310, 8460),
                new Point2(21600, 9450),
                new Point2(21600, 10460),
                new Point2(21600, 12750),
                new Point2(20310, 14680),
                new Point2(18650, 15010),
                new Point2(18650, 17200),
                new Point2(17370, 18920),
                new Point2(15770, 18920),
                new Point2(15220, 18920),
                new Point2(14700, 18710),
                new Point2(14240, 18310),
                new Point2(13820, 20240),
                new Point2(12490, 21600),
                new Point2(11000, 21600),
                new Point2(9890, 21600),
                new Point2(8840, 20790),
                new Point2(8210, 19510),
                new Point2(7620, 20000),
                new Point2(7930, 20290),
                new Point2(6240, 20290),
                new Point2(4850, 20290),
                new Point2(3570, 19280),
                new Point2(2900, 17640),
                new Point2(1300, 17600),
                new Point2(480, 16300),
                new Point2(480, 14660),
                new Point2(480, 13900),
                new Point2(690, 13210),
                new Point2(1070, 12640),
                new Point2(380, 12160),
                new Point2(0, 11210),
                new Point2(0, 10120),
                new Point2(0, 8590),
                new Point2(840, 7330),
                new Point2(1930, 7160),
                new Point2(1930, 7160),
                new Point2(1950, 7410),
                new Point2(2040, 7690),
                new Point2(2090, 7920),
                new Point2(6970, 2600),
                new Point2(7200, 2790),
                new Point2(7480, 3050),
                new Point2(7670, 3310),
                new Point2(11210, 1700),
                new Point2(11130, 1910),
                new Point2(11080, 2160),
                new Point2(11030, 2400),
                new Point2(14870, 1160),
                new Point2(14720, 1400),
                new Point2(14640, 1720),
                new Point2(14540, 2010),
                new Point2(19110, 2710),
                new Point2(19130, 2890),
                new Point2(19230, 3290),
                new Point2(19190, 3380),
                new Point2(20830, 7660),
                new Point2(20660, 8170),
                new Point2(20430, 8620),
                new Point2(20110, 8990),
                new Point2(18660, 15010),
                new Point2(18740, 14200),
                new Point2(18280, 12200),
                new Point2(17000, 11450),
                new Point2(14240, 18310),
                new Point2(14320, 17980),
                new Point2(14350, 17680),
                new Point2(14370, 17360),
                new Point2(8220, 19510),
                new Point2(8060, 19250),
                new Point2(7960, 18950),
                new Point2(7860, 18640),
                new Point2(2900, 17640),
                new Point2(3090, 17600),
                new Point2(3280, 17540),
                new Point2(3460, 17450),
                new Point2(1070, 12640),
                new Point2(1400, 12900),
                new Point2(1780, 13130),
                new Point2(2330, 13040),
                new Point2(Integer.MIN_VALUE, -2147483647),
                new Point2(-2147483646, -2147483645),
                new Point2(-2147483644, -2147483643),
                new Point2(-2147483642, -2147483641),
                new Point2(-2147483640, -2147483639),
                new Point2(-2147483638, -2147483637)
        };
        FLAGS = new int[]{
                8214,
                24576,
                '耀',
                8193,
                '耀',
                8193,
                '耀',
                8193,
                '耀',
                8193,
                '耀',
                8193,
                '耀',
                8193,
                '耀',
                8193,
                '耀',
                8193,
                '耀',
                8193,
                '耀',
                8193,
                '耀',
                8193,
                '耀',
                46338,
                24576,
                '耀',
                46338,
                24576,
                '耀',
                46338,
                24576,
                '耀'
        };
        ZONES = new PathEntry[]{
                new PathEntry(16384, 9000, 1036, 0),
                new PathEntry(16384, 9000, 1037, 0),
                new PathEntry(16384, 12600, 1036, 0),
                new PathEntry(16384, 12600, 1037, 0),
                new PathEntry(16384, 9600, 1038, 0),
                new PathEntry(16384, 9600, 1039, 0),
                new PathEntry(16384, 12000, 1038, 0),
                new PathEntry(16384, 12000, 1039, 0),
                new PathEntry(8192, 327, 0, 600),
                new PathEntry(8192, 328, 0, 600),
                new PathEntry(8192, 327, 600, 0),
                new PathEntry(8192, 328, 600, 0),
                new PathEntry(57355, 1040, 1046, 1047),
                new PathEntry(57356, 1040, 1046, 1047),
                new PathEntry(57355, 1041, 1046, 1047),
                new PathEntry(57356, 1041, 1046, 1047),
                new PathEntry(8192, 1043, 12600, 0),
                new PathEntry(8192, 1042, 15600, 0),
                new PathEntry(8193, 1043, 2, 0),
                new PathEntry(8193, 1044, 1, 3),
                new PathEntry(8192, 1045, 0, 17400),
                new PathEntry(24704, 1046, 1047, 0),
                new PathEntry(8192, 327, 0, 10800),
                new PathEntry(8192, 328, 0, 10800),
                new PathEntry(8192, 327, 0, 0),
                new PathEntry(8192, 328, 0, 0)
        };
        PAIRS = new Bounds[]{new Bounds(new Point2(3000, 3320), new Point2(17110, 17330))};
        RANGES = new Point2[]{
                new Point2(10800, 1220),
                new Point2(50, 10800),
                new Point2(10800, 21600),
                new Point2(21600, 10800),
                new Point2(-2147483624, -2147483623)
        };
    }
}
