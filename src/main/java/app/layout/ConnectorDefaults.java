package app.layout;

/** The chart layout constants (ChartConstants) by the name the pie's leader lines read them. */
public final class ConnectorDefaults extends ChartConstants {
}
