package app.holder;

import com.airbnb.lottie.LottieDrawable;
import com.airbnb.lottie.model.content.GradientType;
import com.airbnb.lottie.model.layer.BaseLayer;

import app.shape.GradientFill;

/**
 * The content that fills with a gradient: the animation library's gradient fill content. The
 * model's fields in order are the opacity, start point and end point; it has no highlight.
 */
public final class GradientFillContent extends com.airbnb.lottie.animation.content.GradientFillContent {
    public GradientFillContent(LottieDrawable drawable, BaseLayer layer, GradientFill fill) {
        super(drawable, layer, new com.airbnb.lottie.model.content.GradientFill(fill.name,
                GradientType.values()[fill.gradientType - 1], fill.fillType, fill.colorStops, fill.startPoint,
                fill.endPoint, fill.opacity, null, null, fill.hidden));
    }
}
