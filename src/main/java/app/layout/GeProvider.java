package app.layout;

/** The drawing-group state a measurer makes for itself when it was built without one. */
public class GeProvider extends IdCounterState {
}
