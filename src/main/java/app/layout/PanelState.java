package app.layout;

/** A chart part the chart hands out for its boxes: axis boxes, tracks and decoders. */
public interface PanelState {
}
