package app.layout;

public final class DrawStyles {

    public Object font;
    public Object textPaint;
    public int textSize;
    public Object linePaint;
    public int lineWidth;

    /**
     * The font comes from the state's parent. The line paint value 16711680 is 0xFF0000.
     */
    /** The negative-bar settings of a data bar kept as a Pivot; the font comes from its rule. */
    public DrawStyles(Pivot state) {
        this(state.context);
    }

    public DrawStyles(ChartState state) {
        this(state.parent);
    }

    private DrawStyles(FormatRule parent) {

        font = parent;

        textPaint = new Colour(false);
        ((Colour) textPaint).setType(2, 0);
        textSize = 1;

        linePaint = new Colour(false);
        ((Colour) linePaint).setType(2, 16711680);
        lineWidth = 1;
    }
}
