package app.layout;

/** StyleFill as the chart model hands it out, with what it adds to TextSink. */
public interface StyleFillApi extends TextSink {
    void addImage(ByteSource2 cell);
    void addRun(ByteSource2 run);
    StyleProperties getStyle();
    void releaseDeferred();
}
