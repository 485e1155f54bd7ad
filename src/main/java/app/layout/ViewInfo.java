package app.layout;

/** The collection of a chart's or shape's parts as the chart model hands it out. */
public interface ViewInfo {
}
