package app.layout;

/** Turns a column width in characters into pixels. */
public interface WidthResolver {
    int resolve(double width);
}
