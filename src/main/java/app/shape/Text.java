/*
 * Describes a solid-color stroke: color, opacity, width, dash pattern and offset, cap and join
 * codes, miter limit and hidden flag. toContent turns it into a StrokeContent that receives this
 * object itself. Unlike ShapeStroke, no library model is built and the codes stay raw integers.
 */
package app.shape;

import com.airbnb.lottie.model.content.ContentModel;

import com.airbnb.lottie.animation.content.Content;
import app.holder.StrokeContent;
import com.airbnb.lottie.model.layer.BaseLayer;
import com.airbnb.lottie.LottieDrawable;
import com.airbnb.lottie.model.animatable.AnimatableColorValue;
import com.airbnb.lottie.model.animatable.AnimatableFloatValue;
import com.airbnb.lottie.model.animatable.AnimatableIntegerValue;

import java.util.ArrayList;
import java.util.List;

public final class Text implements ContentModel {
    @Override
    public final Content toContent(LottieDrawable drawable, BaseLayer layer) {
        return new StrokeContent(drawable, layer, this);
    }

    /**
     * dashes is a raw ArrayList kept by reference as List<AnimatableFloatValue>. Callers must
     * supply only those elements. toContent builds a StrokeContent.
     */
    public Text(String name, AnimatableFloatValue dashOffset, ArrayList dashes, AnimatableColorValue color, AnimatableIntegerValue opacity, AnimatableFloatValue width, int capType, int joinType, float miterLimit, boolean hidden) {
        this.name = name;
        this.dashOffset = dashOffset;
        this.dashes = dashes;
        this.color = color;
        this.opacity = opacity;
        this.width = width;
        this.capType = capType;
        this.joinType = joinType;
        this.miterLimit = miterLimit;
        this.hidden = hidden;
    }

    public final String name;
    public final AnimatableFloatValue dashOffset;
    public final List<AnimatableFloatValue> dashes;
    public final AnimatableColorValue color;
    public final AnimatableIntegerValue opacity;
    public final AnimatableFloatValue width;
    /**
     * The cap and join codes are stored with no range check, and no conversion to line styles
     * happens in this class.
     */
    public final int capType;
    public final int joinType;
    public final float miterLimit;
    public final boolean hidden;
}
