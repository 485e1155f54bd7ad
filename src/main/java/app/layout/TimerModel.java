package app.layout;

/** A series' display timing as the chart model hands it out. */
public interface TimerModel {
}
