/*
 * Mutable holder pairing an index and item with start and end Colour values, each created with
 * false.
 */
package app.layout;

public final class LayoutState {
    public int index;
    public LayoutItem item;
    public Colour startRange;
    public Colour endRange;

    public LayoutState() {
        this.startRange = new Colour(false);
        this.endRange = new Colour(false);
    }

    public LayoutState(int index) {
        this();
        this.index = index;
    }
}
