package app.holder;

import app.shape.ShapeData;

public interface ShapeModifier extends MultiBufferStream {
    /**
     * Takes a shape and returns the shape to draw in its place.
     */
    ShapeData modifyShape(ShapeData shape);
}
