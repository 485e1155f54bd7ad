package app.layout;

/** The layout code's name for the chart helpers of ChartConstants. */
public final class LayoutUtil extends ChartConstants {
    private LayoutUtil() {
    }
}
