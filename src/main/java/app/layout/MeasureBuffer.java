/*
 * Holds sixteen int cells plus six edge and gap values, all starting at zero.
 */
package app.layout;

public final class MeasureBuffer {
    public final int[] cells;
    public int top;
    public int left;
    public int padding;
    public int spacing;
    public int right;
    public int bottom;

    public MeasureBuffer() {
        this.cells = new int[16];
    }
}
