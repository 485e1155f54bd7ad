package app.layout;

/** The drawing-group state of a workbook's style measurer, whose record table holds the pictures. */
public final class MeasureHandler extends GeProvider {
    public final TextMeasurer owner;

    public MeasureHandler(TextMeasurer owner) {
        this.owner = owner;
    }
}
