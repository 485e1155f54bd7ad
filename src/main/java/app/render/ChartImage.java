package app.render;

/**
 * STAND-IN for the chart renderer, which the sources do not hold and which is not rebuilt: the
 * picture a RenderSession builds of a chart. It carries nothing; the stand-in session draws no chart.
 */
public final class ChartImage {
}
