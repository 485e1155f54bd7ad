package app.layout;

/** A series' hotspots as the chart model hands them out. */
public interface NodeCollection {
}
