package app.layout;

/** The members of a collection of chart parts the chart code uses. */
public interface Container extends ViewInfo {
}
