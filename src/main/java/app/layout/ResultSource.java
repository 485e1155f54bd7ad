package app.layout;

/**
 * A running sum that scales a factor by itself (the axis widths' scale).
 */
public interface ResultSource {
    int scale(double factor);
}
