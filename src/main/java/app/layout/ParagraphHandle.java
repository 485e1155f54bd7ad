package app.layout;

/** ParagraphLayout as the chart model hands it out, with what it adds to WorkbookView. */
public interface ParagraphHandle extends WorkbookView {
    void setLevel(int level);
    void setCached(boolean cached);
    void setSuppressed(boolean suppressed);
    void disposeNow();
    WorksheetHandle getPaintTarget();
    ItemList getHeaderSink();
}
