/*
 * Mutable holder for a scale factor and an integer count.
 */
package app.layout;

public final class Measurement {
    public double scale;
    public int count;
}
