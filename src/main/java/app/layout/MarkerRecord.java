package app.layout;

/**
 * A line chart group's record (4120) of the .xls chart substream: bit 0 of its flags stacks the
 * lines, bit 1 shows them in percent, bit 2 gives them a shadow. Kind 1 is the only one the chart
 * writer makes.
 */
public final class MarkerRecord extends BaseLink {
    public final int kind;

    public MarkerRecord(int kind) {
        this.kind = kind;
        this.recordType = (short) 4120;
        this.length = 2;
        this.data = new byte[2];
    }
}
