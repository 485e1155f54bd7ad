package app.layout;

/** Settings applied to a series as a whole. */
public interface Attributes {
}
