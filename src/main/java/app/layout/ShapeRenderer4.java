package app.layout;

public interface ShapeRenderer4 {
    public void setVisible(boolean visible);

    public default boolean isEmpty() {
        return isEnabled();
    }

    /** isEmpty under the name the form widgets write it by; a renderer writes one of the two. */
    default boolean isEnabled() {
        return isEmpty();
    }

    public default void bindCanvas(AbstractCanvas canvas) {
        setPainter(canvas);
    }

    /** bindCanvas under the name the form widgets write it by. */
    default void setPainter(AbstractCanvas canvas) {
        bindCanvas(canvas);
    }

    public void setClipped(boolean clipped);

    public void reset();
}
