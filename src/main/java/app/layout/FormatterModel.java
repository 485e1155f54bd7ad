package app.layout;

/** A series' data labels as the chart model hands them out. */
public interface FormatterModel {
}
