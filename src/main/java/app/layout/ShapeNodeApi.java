package app.layout;

/** ShapeNode as the chart model hands it out, with what it adds to MediaController. */
public interface ShapeNodeApi extends MediaController {
    void setLoading(boolean bl);
    void setShutterClickVibrate(boolean bl);
    GroupCollection getGroups();
    void setAlpha(int n);
    void setLoadControl(DateValue dateValue);
    int getDuration();
    void setShowOnHover(boolean bl);
    void setLowLatency(boolean bl);
    void onFinalize();
    void setSeekMode(int n);
}
