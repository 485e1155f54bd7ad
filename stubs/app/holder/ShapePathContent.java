package app.holder;

import com.airbnb.lottie.LottieDrawable;
import com.airbnb.lottie.animation.content.ShapeContent;
import com.airbnb.lottie.model.layer.BaseLayer;

import app.shape.ShapePath;

/** The content that draws a shape path: the animation library's shape content. */
public final class ShapePathContent extends ShapeContent {
    public ShapePathContent(LottieDrawable drawable, BaseLayer layer, ShapePath path) {
        super(drawable, layer, new com.airbnb.lottie.model.content.ShapePath(path.name, path.index, path.shape, path.hidden));
    }
}
