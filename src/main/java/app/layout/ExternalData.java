package app.layout;

/** The workbook a chart's data comes from, by its relationship id, and whether it updates itself. */
public final class ExternalData {
    public final Chart chart;
    public String relationId;
    public boolean autoUpdate;

    public ExternalData(Chart chart) {
        this.chart = chart;
    }

    public void copyFrom(ExternalData source, SheetCopier copier) {
        relationId = source.relationId;
        autoUpdate = source.autoUpdate;
    }
}
