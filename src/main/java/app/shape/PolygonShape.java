package app.shape;

import com.airbnb.lottie.model.content.ContentModel;

import com.airbnb.lottie.animation.content.Content;
import com.airbnb.lottie.animation.content.RepeaterContent;
import com.airbnb.lottie.model.layer.BaseLayer;
import com.airbnb.lottie.LottieDrawable;
import com.airbnb.lottie.model.animatable.AnimatableFloatValue;
import com.airbnb.lottie.model.animatable.AnimatableTransform;

/**
 * Immutable polygon description. Every toContent call builds a new RepeaterContent from a copy of
 * this shape.
 */
public final class PolygonShape implements ContentModel {
    @Override
    public final Content toContent(LottieDrawable baseLayout, BaseLayer layer) {
        return new RepeaterContent(baseLayout, layer, new com.airbnb.lottie.model.content.Repeater(name, points, rotation,
                roundedness, hidden));
    }

    public PolygonShape(String name, AnimatableFloatValue points, AnimatableFloatValue rotation,
                        AnimatableTransform roundedness, boolean hidden) {
        this.name = name;
        this.points = points;
        this.rotation = rotation;
        this.roundedness= roundedness;
        this.hidden = hidden;
    }

    public final String name;
    public final AnimatableFloatValue points;
    public final AnimatableFloatValue rotation;
    public final AnimatableTransform roundedness;
    public final boolean hidden;
}
