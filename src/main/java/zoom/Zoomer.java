package zoom;

/** The zoom a page's gesture handler (PageGestures) is built for; the handler only requires one. */
public final class Zoomer {
}
