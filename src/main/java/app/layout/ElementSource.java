package app.layout;

/** The child elements of a chart shape as it hands them out. */
public interface ElementSource extends ViewInfo {
}
