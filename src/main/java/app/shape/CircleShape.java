/*
 * Holds an ellipse's name, animated position and size, and reversed and hidden flags. It turns
 * them into the animation library's EllipseContent for a layer by wrapping the stored fields in
 * the library's own CircleShape model.
 */
package app.shape;

import com.airbnb.lottie.model.content.ContentModel;

import android.graphics.PointF;

import com.airbnb.lottie.animation.content.EllipseContent;
import com.airbnb.lottie.animation.content.Content;
import com.airbnb.lottie.model.layer.BaseLayer;
import com.airbnb.lottie.LottieDrawable;
import com.airbnb.lottie.model.animatable.AnimatablePointValue;
import com.airbnb.lottie.model.animatable.AnimatableValue;

/**
 * Immutable circle description. Every toContent call builds a new EllipseContent from a copy of
 * this shape.
 */
public final class CircleShape implements ContentModel {
    @Override
    public final Content toContent(LottieDrawable drawable, BaseLayer layer) {
        // The library model is named in full because this class's simple name CircleShape hides
        // it.
        return new EllipseContent(drawable, layer, new com.airbnb.lottie.model.content.CircleShape(name, position,
                size, isReversed, hidden));
    }

    /**
     * Arguments are stored as given, with no null checks, and the animatable values stay shared by
     * reference with the caller.
     */
    public CircleShape(String shapeName, AnimatableValue<PointF, PointF> position, AnimatablePointValue size, boolean isReversed, boolean hidden) {
        this.name = shapeName;
        this.position = position;
        this.size = size;
        this.isReversed = isReversed;
        this.hidden = hidden;
    }

    public final String name;
    public final AnimatableValue<PointF, PointF> position;
    public final AnimatablePointValue size;
    public final boolean isReversed;
    public final boolean hidden;
}
