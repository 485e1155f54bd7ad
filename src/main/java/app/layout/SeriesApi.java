package app.layout;

/** A data cell's text settings as the chart model hands them out. */
public interface SeriesApi {
}
