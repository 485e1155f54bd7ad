/*
 * Holds width, source range, count and index (-1 when unset); default size 10.
 */
package app.layout;

public final class Slot2 extends SizeDefaults {
    public int width = 0;
    public CellRange2 source;
    public int count;
    public int index = -1;

    @Override
    public final int defaultSize() {
        return 10;
    }
}
