package app.holder;

import com.airbnb.lottie.LottieDrawable;
import com.airbnb.lottie.model.layer.BaseLayer;

import app.shape.RectangleShape;

/** The content that draws a rectangle: the animation library's rectangle content. */
public final class RectangleContent extends com.airbnb.lottie.animation.content.RectangleContent {
    public RectangleContent(LottieDrawable drawable, BaseLayer layer, RectangleShape rectangle) {
        super(drawable, layer, new com.airbnb.lottie.model.content.RectangleShape(rectangle.name, rectangle.position,
                rectangle.size, rectangle.cornerRadius, rectangle.hidden));
    }
}
