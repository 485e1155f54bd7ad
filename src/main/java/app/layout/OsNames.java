package app.layout;

/** The above/below average settings of a rule as the binary sheet writer reads them. */
public final class OsNames {
    /** How many standard deviations from the average. */
    public final int stdDev;
    public final boolean above;
    /** Whether values equal to the average count. */
    public final boolean equal;

    public OsNames(FormatRule.Average average) {
        this.stdDev = average.deviations;
        this.above = average.above;
        this.equal = average.inclusive;
    }
}
