/*
 * Holds a row and column, a text and a row and column span.
 */
package app.layout;

public final class RangeInfo {
    public int row;
    public int column;
    public String text;
    public int rowSpan;
    public int columnSpan;
}
