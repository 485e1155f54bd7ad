package app.layout;

public interface ShapeRenderer4 {
    public void setVisible(boolean visible);

    public boolean isEmpty();

    public void bindCanvas(AbstractCanvas canvas);

    public void setClipped(boolean clipped);

    public void reset();
}
