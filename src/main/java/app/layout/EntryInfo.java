/*
 * Pairs a Workbook2 and a FormatFlags fixed at construction with mutable rank, index, title,
 * subtitle and selection fields.
 */
package app.layout;

public final class EntryInfo {
    public int rank;
    public String subtitle;
    public final Workbook2 first;
    public int index;
    public String title;
    public final FormatFlags second;
    public boolean selected;

    public EntryInfo(Workbook2 right1TabConfig, FormatFlags right1TabState) {
        this.first = right1TabConfig;
        this.second = right1TabState;
    }
}
