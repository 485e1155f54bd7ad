/*
 * Holds fill, line, scale, visibility and lock settings for a shape owned by a cell, and can copy
 * them from another instance. A copy gets its own effects object instead of sharing the source's.
 */
package app.layout;

/**
 * Shape formatting attributes that can be copied from another instance.
 */
public final class ShapeStyleSnapshot extends CellProperties {

    public final Cell owner2;

    public int fillMode = 1, lineMode = 2;
    public HintInstructions lineStyle, fillStyle;
    public Listener effects;
    public double scale;
    public boolean visible = true, enabled = true, locked;

    public ShapeStyleSnapshot(Cell owner2, boolean locked) {
        super((Chart) owner2.glyphs.chart, owner2);
        this.owner2 = owner2;
        this.locked = locked;
    }

    /**
     * Copy the attributes of {@code src}; {@code visible} is left unchanged.
     */
    public final void copyFrom(ShapeStyleSnapshot src, SheetCopier ctx) {
        // Base fields are copied first, and the line and fill styles are copied by reference.
        // Effects get a new Listener bound to this instance. If the source has none, the current
        // effects are kept.
        this.copyFrom(src);
        fillMode = src.fillMode;
        scale = src.scale;
        lineMode = src.lineMode;
        lineStyle = src.lineStyle;
        fillStyle = src.fillStyle;
        enabled = src.enabled;
        locked = src.locked;
        if (src.effects != null) {
            effects = new Listener((Chart) owner2.glyphs.chart, this, 7);
            effects.copyFrom(src.effects, ctx);
        }
    }
}
