package app.layout;

import app.chart2.AxisRenderer;

public class CalcState {
    public boolean ready = false;

    public Color2 settings = new Color2();

    public TextMeasurer cache = null;

    public boolean dirty = false;

    public boolean locked = false;

    public final boolean isReady() {
        if (AxisRenderer.isNullOrFlagged(this.settings)) {
            if (this.getOrCreateCache() == null) {
                return true;
            }
        }
        return this.ready;
    }

    /** isReady under the names the shape files ask it by: the fill has nothing to paint. */
    public final boolean isEmpty() {
        return isReady();
    }

    public final boolean isUnset() {
        return isReady();
    }

    public final boolean isNone() {
        return isReady();
    }

    public final boolean needsReset() {
        return isReady();
    }

    public final boolean needsDefault() {
        return isReady();
    }

    public final boolean isStale() {
        return isReady();
    }

    public final boolean isDirty() {
        return isReady();
    }

    public final boolean isAuto() {
        return isReady();
    }

    /** The fill's format, under the names the shapes read it by. */
    public final TextMeasurer getStyle() {
        return getOrCreateCache();
    }

    public final TextMeasurer getFill() {
        return getOrCreateCache();
    }

    public final TextMeasurer current() {
        return getOrCreateCache();
    }

    /** The paint the fill gives for a path. */
    public final app.graphics.Paint2 createFillPaint(app.drawing.GraphicsPath path) {
        return ShapeBounds.createPaintForPath(this, path);
    }

    /** The fill's colour. */
    public final Color2 getFillColor() {
        return settings;
    }

    /** isReady under the gauge's name: the fill is left to the default colour. */
    public final boolean usesDefault() {
        return isReady();
    }

    public final TextMeasurer getGradient() {
        return getOrCreateCache();
    }

    // Returns the cache, or a new one that is not stored.
    public final TextMeasurer getOrCreateCache() {
        // The new instance is not kept, so callers that need it later must assign it to cache
        // themselves.
        TextMeasurer count = this.cache;
        if (count == null) {
            count = new TextMeasurer(this);
        }
        return count;
    }

    /** The position of the shape the fill belongs to (its parent's), as the style conversion sets it. */
    public int index;
    /** The fill takes part in drawing. */
    public boolean enabled;

    /** A new fill format (gradient, picture or pattern) for this fill; the caller stores it in cache. */
    public final TextMeasurer createStyle() {
        return new TextMeasurer(this);
    }

    /** Readies the fill for drawing: keeps a fill format (cache) made for it, so what the drawing changes on it holds. */
    public final void beginDraw() {
        if (this.cache == null) {
            this.cache = createStyle();
        }
    }
}
