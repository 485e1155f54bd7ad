/*
 * Holds one mutable int; code sharing the same IntHolder sees changes to value.
 */
package app.pdf.render;

public final class IntHolder {
    public int value;
}
