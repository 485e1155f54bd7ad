package app.layout;

/** The members of a value by index with its style the chart code uses. */
public interface ValueProvider {
    int getStyleIndex(int column);
    Object get();
}
