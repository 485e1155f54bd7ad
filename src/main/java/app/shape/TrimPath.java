/*
 * Describes a trim step by a type code and animated start, end and offset values, and turns it
 * into a TrimPathContent for the layer. toString reports start, end and offset through their own
 * toString.
 */
package app.shape;

import com.airbnb.lottie.model.content.ContentModel;

import com.airbnb.lottie.animation.content.Content;
import app.holder.TrimPathContent;
import com.airbnb.lottie.model.layer.BaseLayer;
import com.airbnb.lottie.LottieDrawable;
import com.airbnb.lottie.model.animatable.AnimatableFloatValue;

public final class TrimPath implements ContentModel {
    @Override
    public final Content toContent(LottieDrawable drawable, BaseLayer layer) {
        // Unlike the other shapes, the drawable is not passed on. TrimPathContent receives only the
        // layer and this shape.
        return new TrimPathContent(layer, this);
    }

    /**
     * type is kept as a raw integer with no range check, and this class does no enum lookup on it.
     */
    public TrimPath(String name, int type, AnimatableFloatValue start, AnimatableFloatValue end, AnimatableFloatValue offset, boolean hidden) {
        this.name = name;
        this.type = type;
        this.start = start;
        this.end = end;
        this.offset = offset;
        this.hidden = hidden;
    }

    public final String name;
    public final int type;
    public final AnimatableFloatValue start;
    public final AnimatableFloatValue end;
    public final AnimatableFloatValue offset;
    public final boolean hidden;

    @Override
    public final String toString() {
        return "Trim Path: {start: " + start + ", end: " + end + ", offset: " + offset + "}";
    }
}
