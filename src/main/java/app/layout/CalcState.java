package app.layout;

import app.chart2.AxisRenderer;

public final class CalcState {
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
}
