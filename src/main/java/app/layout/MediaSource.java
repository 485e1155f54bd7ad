package app.layout;

/** A part format of a series (line, fill or text) as the chart model hands it out. */
public interface MediaSource {
}
