package app.layout;

/** A series' item state as the chart model hands it out. */
public interface StateModel extends TextSink {
    SyncToken getStyle();
    void onComplete();
    void addImage(Colour colour);
    void addRun(Colour colour);
}
