package app.layout;

import app.pdf.render.DisplayInfo;
import app.pdf.render.PathOperation;
import java.util.ArrayList;
import java.util.Iterator;

/** What the text layouts share: the zoom text is measured at and how runs are prepared. */
public abstract class LayoutUtil2 {
    /** The zoom text is measured at when none is given: 100 %. */
    public static final float defaultScale = 1.0F;
    /** The size of subscript and superscript text, as a share of the run's size. */
    public static final float scriptScale = 2.0F / 3.0F;

    /** Drops the runs without text and joins neighbouring runs that share one style. */
    public static void normalizeRuns(ArrayList<StyledText> runs) {
        StyledText previous = null;
        for (Iterator<StyledText> it = runs.iterator(); it.hasNext(); ) {
            StyledText run = it.next();
            if (run.text == null || run.text.isEmpty()) {
                it.remove();
            } else if (previous != null && previous.style == run.style) {
                previous.text = previous.text + run.text;
                it.remove();
            } else {
                previous = run;
            }
        }
    }

    /** The pixels per inch the cell's box is given in (also read as resolution and DPI). */
    public static final float dpi = DisplayInfo.density;
    public static final float resolution = dpi;
    public static final float DPI = dpi;
    /** Italic and underlined runs are measured this much wider: their slant and underline take room. */
    public static final float SCALE_FACTOR = 1.05F;

    /** Text that may break into several lines: wrapped, justified or distributed, or stacked (rotation 255). */
    public static boolean isRotated(CellFormat2 format) {
        return format.isWrapText() || format.rotation == 255 || format.horizontalAlignment == 5
                || format.horizontalAlignment == 7 || format.verticalAlignment == 3 || format.verticalAlignment == 4;
    }

    // The layout of one cell's text into lines, as the label layouts share it.

    public final LineState state;
    /** The lines laid out (TextWidthCalculator), top first. */
    public final ArrayList lines = new ArrayList();
    /** The width of the widest line and the height of all lines, in points. */
    public float textWidth;
    public float textHeight;
    /** The cell's box, in pixels at dpi: its width (also areaWidth) and height (spacing, areaHeight). */
    public final float width;
    public final float areaWidth;
    public final float spacing;
    public final float areaHeight;
    /** The zoom the text is measured at (also read as lineHeight). */
    public final float scale;
    public final float lineHeight;
    public final double[] weights;
    /**
     * The alignments as the layouts test them: 0 bottom, 1 centre, 2 centre across, 3 distributed, 4
     * fill, 5 general, 6 justify, 7 left, 8 right, 9 top.
     */
    public final int horizontalAlignment;
    public final int verticalAlignment;
    /** The text starts at the box's left edge whatever its alignment. */
    public boolean leftAnchored;
    /** Whether the previous line ended on a forced break, passed from line to line. */
    public final boolean[] bullets = {false};
    /** The number of the first line, and how far the text is moved down, in points. */
    public int lineIndex;
    public float topOffset;

    protected LayoutUtil2(LineState state, float width, float height, float scale, double[] weights) {
        this.state = state;
        this.width = this.areaWidth = width;
        this.spacing = this.areaHeight = height;
        this.scale = this.lineHeight = scale;
        this.weights = weights;
        this.lineState = state;
        this.boxWidth = width;
        this.boxHeight = height;
        this.zoom = scale;
        // the format keeps the file's codes: horizontal general, left, centre, right, fill, justify,
        // centre across, distributed; vertical top, centre, bottom, justify, distributed
        this.horizontalAlignment = layoutAlignment(state.format.horizontalAlignment);
        this.verticalAlignment = new int[] {9, 1, 0, 6, 3, 0, 0, 0}[state.format.verticalAlignment & 7];
        this.alignment = this.horizontalAlignment;
        this.align = this.horizontalAlignment;
    }

    /** Breaks the runs still to place into lines. */
    public abstract void layoutRows(double[] heights);

    /** Sums the lines' sizes into textWidth and textHeight. */
    public abstract void measure();

    /** Places the lines in the box by the alignments. */
    public abstract void applyLayout(LineState state);

    /** Called once the text's style is set on the operation it is drawn into. */
    public abstract void onStyleApplied(PathOperation operation);

    // The names the vertical text layout reads the same values by.
    public final LineState lineState;
    public final float boxWidth;
    public final float boxHeight;
    public final float zoom;
    public final boolean[] breakFlags = bullets;

    /** The horizontal alignment, as the vertical text layout switches on it. */
    public final int alignment;

    /** layoutRows, measure, applyLayout and onStyleApplied under the names the vertical text layout overrides. */
    public void wrapText(double[] heights) {
        layoutRows(heights);
    }

    public void collectLineMetrics() {
        measure();
    }

    public void alignLines(LineState state) {
        applyLayout(state);
    }

    public void drawText(PathOperation operation) {
        onStyleApplied(operation);
    }

    // The names the label renderer reads the same values by.
    public final boolean[] flags = bullets;
    public final int align;
    /** The size of superscript and subscript text (scriptScale), as the label renderer scales it. */
    public static final float BOLD_SCALE = scriptScale;

    /** The horizontal alignment as the layouts test it, from the format's code (see horizontalAlignment). */
    public static int layoutAlignment(int formatAlignment) {
        return new int[] {5, 7, 1, 8, 4, 6, 2, 3}[formatAlignment & 7];
    }

    /** layoutRows and onStyleApplied under the names the label renderer overrides. */
    public void layout(double[] heights) {
        layoutRows(heights);
    }

    public void paint(PathOperation operation) {
        onStyleApplied(operation);
    }
}
