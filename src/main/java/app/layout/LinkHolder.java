/*
 * Holds one ShapeProps reference in a public mutable field, null until set.
 */
package app.layout;

public final class LinkHolder {
    public ShapeProps link;
}
