package app.layout;

/** ConstraintContainer as the chart model hands it out, with what it adds to MediaController. */
public interface ChartApi extends MediaController {
    void markFrozenNow();
    void setClipped(boolean z2);
    void setLooping(boolean z2);
    void setLivePlayback(boolean live);
    void setDuration(int duration);
    void setTrackSelector(DateValue mediaSource);
    void setShuffle(boolean shuffle);
    void setMinSize(int minSize);
    Layout getOuterLayout();
    int getVolume();
    ChildContainer getPlaybackState();
    int getWidth();
}
