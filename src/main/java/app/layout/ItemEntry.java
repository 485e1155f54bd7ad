package app.layout;

import graphics.compat.Font;

/**
 * One entry of a drawn chart's legend (a row of its ParagraphLayout): the series node it stands
 * for (type 1, also its shape) or a trendline's frame (type 2), its index among the chart's
 * series, whether the legend leaves it out, and the font and colour its text is drawn in (the
 * legend's font unless one is set).
 */
public final class ItemEntry implements SessionApi {
    public final ConstraintContainer container;
    public final ParagraphLayout legend;
    public final int index;
    public int type = 1;
    public ShapeNode3 node;
    public ShapeNode3 shape;
    public FrameNode frame;
    public boolean hidden;
    public Font font;
    public Color2 color;
    public StyleFlags buffer;

    public ItemEntry(ConstraintContainer container, ParagraphLayout legend, int index) {
        this.container = container;
        this.legend = legend;
        this.index = index;
        ItemList6 nodes = container.shapeNodes;
        if (nodes != null && index >= 0 && index < nodes.size()) {
            this.node = this.shape = nodes.get(index);
        }
    }

    public final Font getFont() {
        return this.font != null ? this.font : this.legend.pageView.resolveFont();
    }

    /** The entry's text offsets, made on first use. */
    @Override
    public final StyleFlags getBuffer() {
        if (this.buffer == null) {
            this.buffer = new StyleFlags();
        }
        return this.buffer;
    }

    @Override
    public final void setVisible(boolean visible) {
        this.hidden = !visible;
    }

    @Override
    public final void setConfig(Color2 color) {
        this.color = color;
    }

    @Override
    public final void setHandle(Font font) {
        this.font = font;
    }

    /** The legend controller's name for release. */
    public final void setReleased(boolean disposing) {
        release(disposing);
    }

    /** Drops what the entry drew with; the legend calls it when it is released. */
    public final void release(boolean disposing) {
        this.font = null;
        this.buffer = null;
    }
}
