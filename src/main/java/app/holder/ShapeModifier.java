/*
 * Content that maps one ShapeData to another; ShapeFillContent gathers these for its shape
 * animation.
 */
package app.holder;

import com.airbnb.lottie.animation.content.Content;

import app.shape.ShapeData;

public interface ShapeModifier extends Content {
    ShapeData modifyShape(ShapeData shape);
}
