package app.layout;

/**
 * The drawing shape that holds a chart on its sheet: a ViewHolder under the name the chart gives
 * its own holder.
 */
public final class ChartViewHolder extends ViewHolder {

    public ChartViewHolder(DrawingList tree, Chart chart) {
        super(tree, chart);
    }
}
