package app.layout;

/** A series' text frame as the chart model hands it out. */
public interface TextInput {
}
