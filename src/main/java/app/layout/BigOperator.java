package app.layout;

/**
 * An n-ary operator node (kind 11, a sum or integral sign): the symbol with its lower (kind 12) and
 * upper (kind 4) limits and its body (kind 3). The other fields are measured by MathLayout.
 */
public final class BigOperator extends Shape {
    public String symbol = "\u222B";
    /** the symbol is drawn smaller (1.8 instead of 2 times the font size) */
    public boolean large;
    /** 1 puts the limits to the right of the symbol, other values above and below it */
    public int limitMode;
    public boolean hideLower;
    public boolean hideUpper;

    public float symbolWidth, symbolAdvance, spacing, totalWidth, totalHeight;
    public float bodyWidth, bodyHeight, bodyAscent, bodyDescent;
    public float upperWidth, upperHeight, lowerWidth, lowerHeight;

    public BigOperator(Object parent, Workbook workbook) {
        super(11, parent, workbook);
    }

    @Override
    public void copyFrom(Shape other, SheetCopier copier) {
        BigOperator source = (BigOperator) other;
        this.symbol = source.symbol;
        this.large = source.large;
        this.limitMode = source.limitMode;
        this.hideLower = source.hideLower;
        this.hideUpper = source.hideUpper;
        super.copyFrom(other, copier);
    }
}
