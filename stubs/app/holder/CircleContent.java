package app.holder;

import com.airbnb.lottie.LottieDrawable;
import com.airbnb.lottie.animation.content.EllipseContent;
import com.airbnb.lottie.model.layer.BaseLayer;

import app.shape.CircleShape;

/** The content that draws a circle shape: the animation library's ellipse content, built from it. */
public final class CircleContent extends EllipseContent {
    public CircleContent(LottieDrawable drawable, BaseLayer layer, CircleShape circle) {
        super(drawable, layer, new com.airbnb.lottie.model.content.CircleShape(circle.name, circle.position,
                circle.size, circle.isReversed, circle.hidden));
    }
}
