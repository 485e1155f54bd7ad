package app.layout;

/** The style index of a column of a value holder. */
public interface StyleLookup {
    int getStyleIndex(int column);
}
