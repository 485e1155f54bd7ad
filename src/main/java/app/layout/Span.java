/*
 * Holds a start and end index pair, both starting at zero.
 */
package app.layout;

public final class Span {
    public int start = 0;
    public int end = 0;
}
