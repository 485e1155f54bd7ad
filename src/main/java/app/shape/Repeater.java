/*
 * Holds a name and an animated radius. toContent turns them into a RoundedCornersContent, passing
 * this object itself rather than a library model.
 */
package app.shape;

import com.airbnb.lottie.model.content.ContentModel;

import com.airbnb.lottie.animation.content.Content;
import app.holder.RoundedCornersContent;
import com.airbnb.lottie.model.layer.BaseLayer;
import com.airbnb.lottie.LottieDrawable;
import com.airbnb.lottie.model.animatable.AnimatableFloatValue;
import com.airbnb.lottie.model.animatable.AnimatableValue;

public final class Repeater implements ContentModel {
    @Override
    public final Content toContent(LottieDrawable drawable, BaseLayer layer) {
        return new RoundedCornersContent(drawable, layer, this);
    }

    public Repeater(String name, AnimatableFloatValue radius) {
        this.name = name;
        this.radius = radius;
    }

    public final String name;
    public final AnimatableValue<Float, Float> radius;
}
