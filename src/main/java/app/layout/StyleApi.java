package app.layout;

/** A series' error bars as the chart model hands them out. */
public interface StyleApi {
}
