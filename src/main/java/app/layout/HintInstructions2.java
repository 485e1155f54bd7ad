package app.layout;

/**
 * One entry of a chart's series list in write order: the object written (a series cell, a trend
 * line's style or an error bar's snapshot), its kind (0 series, 1 trend line, 2 error bar), the
 * series and item it belongs to, and whether an error bar starts at its starting cell.
 */
public final class HintInstructions2 {
    public final Object value;
    public final byte kind;
    public int seriesIndex;
    public int itemIndex;
    public boolean useStart;

    public HintInstructions2(Object value, byte kind) {
        this.value = value;
        this.kind = kind;
    }
}
