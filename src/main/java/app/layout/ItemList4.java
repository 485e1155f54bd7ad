/*
 * A typed view of the inherited items list that casts each fetched entry to FrameSource.
 */
package app.layout;

public final class ItemList4 extends ItemList5 {
    public final FrameSource getItem(int index) {
        return (FrameSource) this.items.get(index);
    }
}
