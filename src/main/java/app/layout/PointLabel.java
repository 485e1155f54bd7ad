package app.layout;

/** The data label a series gives one of its points: the point's index and the label. */
public final class PointLabel {
    public int index;
    public ShapeType value;
}
