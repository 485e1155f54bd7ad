/*
 * Records an owner list and a fixed depth, with a settable connector and an order that starts at
 * -1.
 */
package app.layout;

public final class LayoutSlot {
    public CellFormat2 connector;
    public int order = -1;
    public final GlyphList owner;
    public final int depth;

    public LayoutSlot(GlyphList container, int offset) {
        this.owner = container;
        this.depth = offset;
    }
}
