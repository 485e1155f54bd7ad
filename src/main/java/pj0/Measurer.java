package pj0;

/** Turns a column width in characters into the unit a layout measures in. */
public interface Measurer {
    int measure(double width);
}
