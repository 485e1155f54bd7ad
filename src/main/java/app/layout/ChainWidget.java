package app.layout;

/**
 * Chart text made of a chain of styled items (strict-mode files keep the style on each item). Its
 * size follows sizeRule: a FixedSizeRule keeps the text at its size, any other rule lets it scale
 * with the chart.
 */
public abstract class ChainWidget extends ImageInfo {
    public Object sizeRule;

    protected ChainWidget(Chart chart) {
        super(chart);
    }

    /**
     * Gives style the chart's default text style; text that scales with the chart also follows the
     * chart's auto-scaled font (a kind 10 bounds, as WidgetState gives inherited text).
     */
    public static void applyTypeStyle(Chart chart, BaseStyle style, boolean scales) {
        style.copyFrom(chart.defaults.resolveStyle(), null);
        if (scales) {
            style.connection = new CellBounds(10, chart, true);
        }
    }
}
