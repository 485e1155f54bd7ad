package app.layout;

/**
 * A shape's text smoothing: while it is on, text drawn over a see-through fill is drawn in a
 * canvas state of its own, so the smoothing it takes there is not left behind.
 */
public final class TextSmoothing {
    public boolean enabled = true;

    public boolean isEnabled() {
        return enabled;
    }
}
