package app.shape;

import com.airbnb.lottie.model.content.ContentModel;

import com.airbnb.lottie.animation.content.Content;
import com.airbnb.lottie.animation.content.GradientStrokeContent;
import com.airbnb.lottie.model.content.GradientStroke;
import com.airbnb.lottie.model.content.GradientType;
import com.airbnb.lottie.model.content.ShapeStroke.LineCapType;
import com.airbnb.lottie.model.content.ShapeStroke.LineJoinType;
import com.airbnb.lottie.model.layer.BaseLayer;
import com.airbnb.lottie.LottieDrawable;
import com.airbnb.lottie.model.animatable.AnimatableFloatValue;
import com.airbnb.lottie.model.animatable.AnimatableGradientColorValue;
import com.airbnb.lottie.model.animatable.AnimatablePointValue;
import com.airbnb.lottie.model.animatable.AnimatableIntegerValue;

import java.util.ArrayList;
import java.util.List;

/**
 * Immutable stroke description. Every toContent call builds a new GradientStrokeContent from a copy
 * of this shape.
 */
public final class ShapeStroke implements ContentModel {
    @Override
    public final Content toContent(LottieDrawable baseLayout, BaseLayer layer) {
        return new GradientStrokeContent(baseLayout, layer, new GradientStroke(name, GradientType.values()[lineCap - 1], color,
                opacity, width, offset, dashPhase, LineCapType.values()[lineJoin - 1], LineJoinType.values()[dashCount - 1],
                miterLimit, dashes, dashOffset, hidden));
    }

    /**
     * dashes is a raw ArrayList kept by reference in a List<AnimatableFloatValue> field. Callers
     * must put only AnimatableFloatValue elements in it and leave it unchanged afterwards.
     */
    public ShapeStroke(String name, int lineCap, AnimatableGradientColorValue color, AnimatableIntegerValue opacity,
                       AnimatablePointValue width, AnimatablePointValue offset, AnimatableFloatValue dashPhase, int lineJoin,
                       int dashCount, float miterLimit, ArrayList dashes, AnimatableFloatValue dashOffset, boolean hidden) {
        this.name = name;
        this.lineCap = lineCap;
        this.color = color;
        this.opacity = opacity;
        this.width = width;
        this.offset = offset;
        this.dashPhase = dashPhase;
        this.lineJoin = lineJoin;
        this.dashCount = dashCount;
        this.miterLimit = miterLimit;
        this.dashes = dashes;
        this.dashOffset = dashOffset;
        this.hidden = hidden;
    }

    public final String name;
    public final int lineCap;
    public final AnimatableGradientColorValue color;
    public final AnimatableIntegerValue opacity;
    public final AnimatablePointValue width;
    public final AnimatablePointValue offset;
    public final AnimatableFloatValue dashPhase;
    public final int lineJoin;
    public final int dashCount;
    public final float miterLimit;
    public final List<AnimatableFloatValue> dashes;
    public final AnimatableFloatValue dashOffset;
    public final boolean hidden;
}
