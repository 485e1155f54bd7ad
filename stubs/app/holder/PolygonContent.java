package app.holder;

import com.airbnb.lottie.LottieDrawable;
import com.airbnb.lottie.animation.content.RepeaterContent;
import com.airbnb.lottie.model.content.Repeater;
import com.airbnb.lottie.model.layer.BaseLayer;

import app.shape.PolygonShape;

/**
 * The content that repeats the contents before it: the animation library's repeater content. The
 * model's fields in order are the copies, the offset and the transform of each copy.
 */
public final class PolygonContent extends RepeaterContent {
    public PolygonContent(LottieDrawable drawable, BaseLayer layer, PolygonShape shape) {
        super(drawable, layer, new Repeater(shape.name, shape.points, shape.rotation, shape.roundedness, shape.hidden));
    }
}
