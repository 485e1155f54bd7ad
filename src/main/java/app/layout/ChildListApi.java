package app.layout;

/** The data points of a series as the chart model hands them out. */
public interface ChildListApi {
}
