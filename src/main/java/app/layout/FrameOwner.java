package app.layout;

/** What a frame (FrameProps) belongs to: the metrics it is measured with and the column it starts at. */
public class FrameOwner {
    public final LineMetrics metrics;
    public int start;

    public FrameOwner(LineMetrics metrics, int start) {
        this.metrics = metrics;
        this.start = start;
    }
}
