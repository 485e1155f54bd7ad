package app.layout;

/** The colour scale of a conditional format rule: two or three thresholds, each with its colour. */
public final class ColorScale {
    public final Workbook workbook;
    public final FormatRule rule;
    public CellValue minValue, midValue, maxValue;
    public Colour minColor, midColor, maxColor;

    public ColorScale(Workbook workbook, FormatRule rule) {
        this.workbook = workbook;
        this.rule = rule;
    }
}
