package app.layout;

/** A value a shape carries through a copy unread (the placeholder shapes of type 29 keep it). */
public final class ShapeInfo {
    public Object value;
}
