package app.layout;

/**
 * The data bar of a conditional format rule: the bar's shortest and longest length in percent of
 * the cell, whether the value is shown, the thresholds of its minimum and maximum, its colour, and
 * the options of the extended record: fill kind (0 solid, 1 gradient), direction (level), axis
 * position (offset), border, and the colours of negative bars (axis: a line width or text size
 * of 0 gives them their own border or fill colour).
 */
public final class ChartState {
    public final Workbook workbook;
    public final FormatRule parent;
    public int lowerBound = 10;
    public int upperBound = 90;
    public boolean autoScale = true;
    public CellValue minValue;
    public CellValue maxValue;
    public Colour color;
    public Colour fillColor = new Colour(false);
    public int kind = 1;
    public int level;
    public int offset;
    public final Border border = new Border();
    public final DrawStyles axis = new DrawStyles(this);

    public ChartState(Workbook workbook, FormatRule rule) {
        this.workbook = workbook;
        this.parent = rule;
    }

    /** The bar's border: mode 1 draws one in its colour. */
    public static final class Border {
        public int mode;
        public Colour color = new Colour(false);
    }
}
