package app.holder;

import com.airbnb.lottie.LottieDrawable;
import com.airbnb.lottie.model.layer.BaseLayer;

import app.shape.ShapeFill;

/** The content that fills with a colour: the animation library's fill content, built from the model. */
public final class FillContent extends com.airbnb.lottie.animation.content.FillContent {
    public FillContent(LottieDrawable drawable, BaseLayer layer, ShapeFill fill) {
        super(drawable, layer, new com.airbnb.lottie.model.content.ShapeFill(fill.name, fill.fillEnabled, fill.fillType,
                fill.color, fill.opacity, fill.hidden));
    }
}
