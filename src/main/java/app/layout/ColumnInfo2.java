/*
 * Holds a column's name, index, width and flag bits as plain fields.
 */
package app.layout;

public final class ColumnInfo2 {
    public String name;
    public int index;
    public int width;
    public int flags;

    public ColumnInfo2() {
    }
}
