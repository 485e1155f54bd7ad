/*
 * Mutable holder of a label, offset, count and priority, starting at 0 and -1.
 */
package app.layout;

public final class ParseCursor {
    public String label;
    public int offset;
    public int count = 0;
    public int priority = -1;
}
