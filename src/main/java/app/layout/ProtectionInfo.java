package app.layout;

/** What a chart's protection locks: its object, data, formatting, selection and user interface. */
public final class ProtectionInfo {
    public final Chart chart;
    public boolean chartObject;
    public boolean data;
    public boolean formatting;
    public boolean selection;
    public boolean userInterface;

    public ProtectionInfo(Chart chart) {
        this.chart = chart;
    }

    public void copyFrom(ProtectionInfo source, SheetCopier copier) {
        chartObject = source.chartObject;
        data = source.data;
        formatting = source.formatting;
        selection = source.selection;
        userInterface = source.userInterface;
    }
}
