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
    public final Content toContent(LottieDrawable baseLayout, BaseLayer layer) {
        return new StrokeContent(baseLayout, layer, this);
    }

    /**
     * animators is a raw ArrayList kept by reference as List<AnimatableFloatValue>. Callers must
     * supply only those elements. toContent builds a StrokeContent.
     */
    public Text(String name, AnimatableFloatValue fontSize, ArrayList animators, AnimatableColorValue color, AnimatableIntegerValue strokeColor, AnimatableFloatValue strokeWidth, int justification, int tracking, float lineHeight, boolean hidden) {
        this.name = name;
        this.fontSize = fontSize;
        this.animators = animators;
        this.color = color;
        this.strokeColor = strokeColor;
        this.strokeWidth = strokeWidth;
        this.justification = justification;
        this.tracking = tracking;
        this.lineHeight = lineHeight;
        this.hidden = hidden;
    }

    public final String name;
    public final AnimatableFloatValue fontSize;
    public final List<AnimatableFloatValue> animators;
    public final AnimatableColorValue color;
    public final AnimatableIntegerValue strokeColor;
    public final AnimatableFloatValue strokeWidth;
    public final int justification;
    public final int tracking;
    public final float lineHeight;
    public final boolean hidden;
}
