package app.layout;

/** A series' item state as the chart model hands it out. */
public interface StateModel {
}
