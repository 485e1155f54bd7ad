/*
 * Keeps playback-listener state for a LayoutNode: title, volume, level, position, priority,
 * enabled flag, a Font and a pending Color2. Most listener calls just store their value, while the
 * pause, mute and style calls do nothing. The Font is built from the owner's host on the first
 * getPlayer call, and release acts only once.
 */
package app.layout;

import graphics.compat.Font;

public final class PlaybackController implements PlaybackListener {
    public Font player;
    public String title;
    public int volume;
    public int level;
    public final LayoutNode owner;
    public Color2 pendingState;
    public int position;
    public boolean enabled = true;
    /**
     * Stays true until setPosition or markSet runs. While it is true, getStoredPosition reports 0,
     * whatever position holds.
     */
    public boolean unset = true;
    public int priority = 0;
    public boolean released;

    public final boolean isEnabled() {
        return enabled;
    }

    public final void setPriority(int priority) {
        this.priority = priority;
    }

    public final Font getPlayer() {
        if (player == null) {
            // Creating the Font also resets pendingState to the host's main view format, replacing
            // anything setPendingState stored earlier.
            player = ChartConstants.createFont(owner.host.getPageSize());
            pendingState = owner.host.mainView.format;
        }
        return player;
    }

    public final boolean isUnset() {
        return unset;
    }

    /**
     * Clears unset whatever b is.
     */
    public final void markSet(boolean b) {
        unset = false;
    }

    public PlaybackController(LayoutNode node) {
        this.released = false;
        this.owner = node;
        pendingState = Color2.createDefault();
        title = "";
        volume = 100;
        position = 0;
    }

    @Override
    public final void setPosition(int value) {
        this.position = value;
        unset = false;
    }

    @Override
    public final void setLevel(int value) {
        this.level = value;
    }

    @Override
    public final void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    @Override
    public final void applyStyle(TextRecord settings) {
    }

    @Override
    public final void setPaused(boolean paused) {
    }

    public final int getVolume() {
        return volume;
    }

    @Override
    public final void setVolume(int value) {
        this.volume = value;
    }

    @Override
    public final void setMuted(boolean muted) {
    }

    /**
     * The released flag lets only the first call act. player.getClass() runs only when the call
     * passes true and a player exists; onRelease passes true and finalize passes false.
     */
    public final void release(boolean fromRelease) {
        if (!released) {
            if (fromRelease && player != null) {
                player.getClass();
            }
            released = true;
        }
    }

    @Override
    public final void setTitle(String text) {
        this.title = text;
    }

    @Override
    public final void onRelease() {
        release(true);
    }

    @Override
    public final void finalize() {
        release(false);
    }

    @Override
    public final void setPendingState(Color2 state) {
        this.pendingState = state;
    }

    public final int getPriority() {
        return priority;
    }

    @Override
    public final void setPlayer(Font player) {
        this.player = player;
    }

    /**
     * Before any setPosition or markSet this gives 0; after setPosition(5) it gives 5.
     */
    public final int getStoredPosition() {
        return unset ? 0 : position;
    }

    @Override
    public final String getTitle() {
        return title;
    }
}
