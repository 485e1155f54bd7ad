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
    public DrawStyles(ChartState state) {

        font = state.parent;

        textPaint = new Colour(false);
        ((Colour) textPaint).setType(2, 0);
        textSize = 1;

        linePaint = new Colour(false);
        ((Colour) linePaint).setType(2, 16711680);
        lineWidth = 1;
    }
}
