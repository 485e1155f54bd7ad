package app.layout;

/**
 * State 1 is set at construction, and 0 means no value (getValue returns a fresh Color2). States
 * 3, 4 and 5 are terminal. setIndent writes any int without checking.
 */
public final class ItemState implements TextSink, StateModel {
    public final ShapeNode host;
    public final SyncToken sync;
    public int state;
    public Color2 pendingValue;
    public Color2 activeValue;
    public boolean cancelRequested;
    public boolean active;
    public boolean released = false;

    /** Fills the box with the area's colour, when it has one (state 0 has none). */
    public void paint(AbstractCanvas canvas, app.graphics.Rect3 box) {
        if (this.state != 0) {
            canvas.fillRect(new app.graphics.ChartPainter(getValue()), box);
        }
    }

    /**
     * The paint the area fills a shape with: its colour, flat over the box (state 0, no colour, gives an empty
     * one). The box and the flag would only place a gradient or picture, which this state does not hold.
     */
    public app.graphics.Paint2 createBrush(app.graphics.Rect3 box, boolean flag) {
        return new app.graphics.ChartPainter(getValue());
    }

    /** A gradient, picture or pattern area (the final states 3, 4 and 5), which the text drawing saves the canvas state for. */
    public boolean hasEffects() {
        return isTerminal();
    }

    public Color2 getValue() {
        if (this.state == 0) {
            return new Color2();
        }
        return this.activeValue;
    }

    /**
     * Ignored in every state but 1; setAlign writes activeValue without this check.
     */
    public void setActiveValue(Color2 value) {
        if (this.state == 1) {
            this.activeValue = value;
        }
    }

    public boolean canUse() {
        if (isTerminal()) {
            return false;
        }
        if (this.state == 0) {
            return true;
        }
        // only values that are not almost opaque can be used
        return (this.activeValue.getAlpha() & 255) <= 250;
    }

    @Override
    public int getSize() {
        return this.state;
    }

    /**
     * Two live items match on state plus both colours, and in state 0 the stored colours are
     * ignored. A live item and a terminal one never match. Two terminal items are compared only
     * through their sync tokens, never their state.
     */
    public boolean isEquivalentTo(ItemState other) {
        if (!isTerminal() && !other.isTerminal()) {
            int state = this.state;
            if (state != other.state) {
                return false;
            }
            Color2 pending = state == 0 ? new Color2() : this.pendingValue;
            Color2 otherPending = other.state == 0 ? new Color2() : other.pendingValue;
            return pending.equals(otherPending) && getValue().equals(other.getValue());
        }
        if (isTerminal() != other.isTerminal()) {
            return false;
        }
        return this.sync.matches(other.sync);
    }

    public ItemState(ShapeNode host) {
        this.host = host;
        this.pendingValue = Color2.white();
        this.activeValue = Color2.white();
        this.cancelRequested = false;
        this.active = true;
        this.state = 1;
        this.sync = new SyncToken(this);
    }

    // states 3, 4 and 5 are final
    public boolean isTerminal() {
        int state = this.state;
        return state == 3 || state == 5 || state == 4;
    }

    @Override
    public void setCursor(Color2 value) {
        this.pendingValue = value;
    }

    /**
     * Runs at most once; later calls do nothing, even with notify true. finalize passes false, so
     * collection never disposes the token.
     */
    public void release(boolean notify) {
        if (!this.released) {
            if (notify) {
                SyncToken sync = this.sync;
                if (sync != null) {
                    sync.dispose(true);
                }
            }
            this.released = true;
        }
    }

    @Override
    public SyncToken getStyle() {
        return this.sync;
    }

    @Override
    public void onComplete() {
        release(true);
    }

    @Override
    public void addImage(Colour colour) {
    }

    @Override
    public void setIndent(int state) {
        this.state = state;
    }

    @Override
    public void setBold(boolean cancel) {
        this.cancelRequested = cancel;
        this.active = false;
    }

    @Override
    public void addRun(Colour colour) {
    }

    @Override
    public void setAlign(Color2 value) {
        this.activeValue = value;
    }

    @Override
    public void setItalic(boolean enabled) {
    }

    @Override
    public void setUnderline(boolean enabled) {
    }

    @Override
    public void finalize() {
        release(false);
    }

    /** The name the owning chart parts release this with: runs once; {@code all} releases what it holds. */
    public final void reset(boolean all) {
        release(all);
    }

    /** The paint of the area's colour with its red, green and blue scaled by opacity (alpha kept): 0.5 shades a side. */
    public final app.graphics.Paint2 createShader(float opacity) {
        Color2 base = getValue();
        return new app.graphics.ChartPainter(Color2.fromArgb(base.getAlpha() & 255, (int) ((base.getRed() & 255) * opacity),
                (int) ((base.getGreen() & 255) * opacity), (int) ((base.argb & 255) * opacity)));
    }
}
