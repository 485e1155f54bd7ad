/*
 * Describes a gradient stroke: gradient colors and end points, opacity, width, dash pattern and
 * offset, cap and join styles, and miter limit. toContent maps three 1-based integer codes onto
 * library enums. It then builds the library's GradientStroke model, which a GradientStrokeContent
 * wraps for the layer.
 */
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
    public final Content toContent(LottieDrawable drawable, BaseLayer layer) {
        // gradientType, capType and joinType are each 1-based: 1 selects the first constant of
        // GradientType, LineCapType or LineJoinType. A 0 or a value past the constant count throws
        // ArrayIndexOutOfBoundsException, so bad codes surface only when content is built.
        return new GradientStrokeContent(drawable, layer, new GradientStroke(name, GradientType.values()[gradientType - 1], color,
                opacity, startPoint, endPoint, width, LineCapType.values()[capType - 1], LineJoinType.values()[joinType - 1],
                miterLimit, dashes, dashOffset, hidden));
    }

    /**
     * dashes is a raw ArrayList stored by reference as List<AnimatableFloatValue>. Its elements
     * are not checked here and must be float animatables.
     */
    public ShapeStroke(String name, int gradientType, AnimatableGradientColorValue color, AnimatableIntegerValue opacity,
                       AnimatablePointValue startPoint, AnimatablePointValue endPoint, AnimatableFloatValue width, int capType,
                       int joinType, float miterLimit, ArrayList dashes, AnimatableFloatValue dashOffset, boolean hidden) {
        this.name = name;
        this.gradientType = gradientType;
        this.color = color;
        this.opacity = opacity;
        this.startPoint = startPoint;
        this.endPoint = endPoint;
        this.width = width;
        this.capType = capType;
        this.joinType = joinType;
        this.miterLimit = miterLimit;
        this.dashes = dashes;
        this.dashOffset = dashOffset;
        this.hidden = hidden;
    }

    public final String name;
    public final int gradientType;
    public final AnimatableGradientColorValue color;
    public final AnimatableIntegerValue opacity;
    public final AnimatablePointValue startPoint;
    public final AnimatablePointValue endPoint;
    public final AnimatableFloatValue width;
    public final int capType;
    public final int joinType;
    /**
     * A plain float, fixed for the whole animation, unlike width and opacity.
     */
    public final float miterLimit;
    public final List<AnimatableFloatValue> dashes;
    public final AnimatableFloatValue dashOffset;
    public final boolean hidden;
}
