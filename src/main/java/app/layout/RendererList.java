package app.layout;

/** The frames a chart shape renders with. */
public interface RendererList extends LayerList {
}
