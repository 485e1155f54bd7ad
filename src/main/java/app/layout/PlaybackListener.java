package app.layout;

import graphics.compat.Font;

/** The members of a legend entry's settings the chart code uses. */
public interface PlaybackListener extends LabelOptions {
    void setPosition(int value);
    void setLevel(int value);
    void setEnabled(boolean enabled);
    void applyStyle(TextRecord settings);
    void setPaused(boolean paused);
    void setVolume(int value);
    void setMuted(boolean muted);
    void setTitle(String text);
    void onRelease();
    void setPendingState(Color2 state);
    void setPlayer(Font player);
    String getTitle();
}
