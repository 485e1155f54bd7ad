package app.layout.chart;

/** A decoration drawn over a chart shape after its plot, as over-chart shapes are drawn over a chart. */
public abstract class Decoration extends ElementModel {
}
