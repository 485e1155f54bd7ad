package app.layout;

/** A chart element's line or fill format as an axis hands out its grid lines, ticks and labels. */
public interface ElementStyle extends ChartElementApi {
}
