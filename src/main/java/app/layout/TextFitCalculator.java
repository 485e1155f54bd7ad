/*
 * Answers how much text fits a width, for each format slot of the workbook. The constructor builds
 * a TextMeasurer2 and a digit width per slot, sharing the default font's measurer wherever a
 * slot's font matches it. The fit methods read the slot chosen by currentIndex, using the mutable
 * availableWidth, textSize and useKerning fields.
 */
package app.layout;

import app.text.StringUtil;

public final class TextFitCalculator extends measure.BaseState {
    public final TextMeasurer2[] metricsPerLevel;
    public final double[] widthPerLevel;
    public final double scale;
    public final TextMeasurer2 defaultMetrics;
    public double textSize;
    public double availableWidth;
    public boolean useKerning;
    public int currentIndex;

    /**
     * At least one slot is required, since index 0 is written unconditionally. Slot 0 always gets
     * the default digit width, and its measurer is null when the data model is hidden.
     */
    public TextFitCalculator(Workbook workbook, boolean kerning) {
        super(6);
        this.textSize = 1.0;
        this.useKerning = false;
        this.useKerning = kerning;
        TextStyle3 defaultFont = workbook.getDataModel().getFont();
        this.defaultMetrics = new TextMeasurer2(defaultFont.fontName, defaultFont.getSize(), defaultFont.getStyle(), true, null);
        // Digit width is the width of the ten digits at size 1.0 without kerning, divided by 10.
        double defaultDigitWidth = this.defaultMetrics.textWidth(1.0, "0123456789", false) / 10.0;
        SlotTable slotTable = workbook.sheetList.sheetOrder;
        int count = slotTable.size();
        this.metricsPerLevel = new TextMeasurer2[count];
        this.widthPerLevel = new double[count];
        if (workbook.getDataModel().isHidden())
            this.metricsPerLevel[0] = null;
        else
            this.metricsPerLevel[0] = this.defaultMetrics;
        this.widthPerLevel[0] = defaultDigitWidth;
        this.scale = 1.0;
        // availableWidth starts at 12 default digit widths.
        this.availableWidth = defaultDigitWidth * 12.0;
        for (int i = 1; i < this.widthPerLevel.length; ++i) {
            CellFormat2 entry = slotTable.getSlot(i);
            // Null or hidden slots get a null measurer and keep width 0; a font that differs in
            // size, style or name gets its own measurer.
            if (entry == null || entry.isHidden())
                this.metricsPerLevel[i] = null;
            else if (entry.font != null && (entry.font.getSize() != this.defaultMetrics.size || entry.font.getStyle() != this.defaultMetrics.style || !StringUtil.areEqual(entry.font.fontName, this.defaultMetrics.fontName))) {
                this.metricsPerLevel[i] = new TextMeasurer2(entry.font.fontName, entry.font.getSize(), entry.font.getStyle(), false, this.defaultMetrics);
                this.widthPerLevel[i] = this.metricsPerLevel[i].textWidth(1.0, "0123456789", false) / 10.0;
            } else {
                this.metricsPerLevel[i] = this.defaultMetrics;
                this.widthPerLevel[i] = defaultDigitWidth;
            }
        }
    }

    // How many times s fits into the available width
    @Override
    public final int fitRepeats(String s) {
        TextMeasurer2 metrics;
        // A null measurer answers 1. Otherwise the count is truncated: 12 digit widths over a
        // string 3 digits wide gives 4.
        if ((metrics = this.metricsPerLevel[this.currentIndex]) == null)
            return 1;
        double a = this.availableWidth * this.scale;
        return (int) ((a - 0.0) / metrics.textWidth(this.textSize, s, this.useKerning));
    }

    // How many digits fit after the prefix s
    @Override
    public final int fitDigits(String s) {
        TextMeasurer2 metrics;
        if ((metrics = this.metricsPerLevel[this.currentIndex]) == null)
            return 11;
        // With kerning, the digit width is measured again at textSize; without it, the slot's
        // cached size-1.0 width is used whatever textSize is.
        var predictedWidth = this.useKerning ? metrics.textWidth(this.textSize, "0123456789", useKerning) / 10.0 / scale : widthPerLevel[currentIndex];
        double textWidth = 0.0;
        if (s != null && !s.equals(""))
            textWidth = metrics.textWidth(this.textSize, s, this.useKerning) / this.scale;
        // For example, with 12 digit widths available, a prefix 2 digits wide, no kerning,
        // textSize 1 and scale 1.0, 10 digits fit.
        return (int) ((this.availableWidth - textWidth) / predictedWidth);
    }

    // How many characters c fit after the prefix s
    @Override
    public final int fitChars(char c, String s) {
        TextMeasurer2 metrics;
        if ((metrics = this.metricsPerLevel[this.currentIndex]) == null)
            return 1;
        // Subtracts the prefix width and divides the rest by the width of c; a null measurer
        // answers 1.
        double a = this.availableWidth * this.scale;
        double textWidth = 0.0;
        if (s != null && !s.equals(""))
            textWidth = metrics.textWidth(this.textSize, s, this.useKerning);
        return (int) ((a - textWidth) / metrics.charWidth(c, this.useKerning, this.textSize));
    }
}
