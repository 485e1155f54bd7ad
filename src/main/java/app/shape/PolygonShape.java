/*
 * Describes a repeater: a copy count, an offset and a per-copy transform, plus name and hidden
 * flag. toContent passes all values unchanged, in the same order, to the library's Repeater model
 * inside a RepeaterContent, and the library does the repetition.
 */
package app.shape;

import com.airbnb.lottie.model.content.ContentModel;

import com.airbnb.lottie.animation.content.Content;
import com.airbnb.lottie.animation.content.RepeaterContent;
import com.airbnb.lottie.model.layer.BaseLayer;
import com.airbnb.lottie.LottieDrawable;
import com.airbnb.lottie.model.animatable.AnimatableFloatValue;
import com.airbnb.lottie.model.animatable.AnimatableTransform;

/**
 * Immutable repeater description. Every toContent call builds a new RepeaterContent from a copy of
 * this shape.
 */
public final class PolygonShape implements ContentModel {
    @Override
    public final Content toContent(LottieDrawable drawable, BaseLayer layer) {
        // The library Repeater model is meant here, not this project's Repeater class, hence the
        // fully qualified name.
        return new RepeaterContent(drawable, layer, new com.airbnb.lottie.model.content.Repeater(name, copies, offset,
                transform, hidden));
    }

    public PolygonShape(String name, AnimatableFloatValue copies, AnimatableFloatValue offset,
                        AnimatableTransform transform, boolean hidden) {
        this.name = name;
        this.copies = copies;
        this.offset = offset;
        this.transform= transform;
        this.hidden = hidden;
    }

    public final String name;
    public final AnimatableFloatValue copies;
    public final AnimatableFloatValue offset;
    public final AnimatableTransform transform;
    public final boolean hidden;
}
