package app.layout;

public class ViewHolder extends DrawingShape2 {
    /**
     * The owning chart is set once in the constructor and never changes.
     */
    public final Chart owner;
    // the same chart, as the workbook's style pass reads it
    public final Chart chart;

    public ViewHolder(DrawingList tree, Chart th) {
        super(tree, 5, tree);
        owner = th;
        chart = th;
        sheet = th.sheet;
    }

    /** The sheet the chart stands on. */
    public final Worksheet sheet;
}
