/*
 * Describes a gradient fill: color stops, opacity, start and end points, path fill type and hidden
 * flag. toContent turns the 1-based gradientType code into a library GradientType and wraps
 * everything in the library's GradientFill model inside a GradientFillContent.
 */
package app.shape;

import com.airbnb.lottie.model.content.ContentModel;

import android.graphics.Path;

import com.airbnb.lottie.animation.content.Content;
import com.airbnb.lottie.animation.content.GradientFillContent;
import com.airbnb.lottie.model.content.GradientType;
import com.airbnb.lottie.model.layer.BaseLayer;
import com.airbnb.lottie.LottieDrawable;
import com.airbnb.lottie.model.animatable.AnimatableGradientColorValue;
import com.airbnb.lottie.model.animatable.AnimatablePointValue;
import com.airbnb.lottie.model.animatable.AnimatableIntegerValue;

/**
 * Immutable gradient fill. Every toContent call builds a new GradientFillContent from a copy of
 * this shape.
 */
public final class GradientFill implements ContentModel {

    public final String name;
    public final Path.FillType fillType;
    public final int gradientType;
    public final AnimatableGradientColorValue colorStops;
    public final AnimatableIntegerValue opacity;
    public final AnimatablePointValue startPoint;
    public final AnimatablePointValue endPoint;
    public final boolean hidden;

    /**
     * The argument order differs from the field order: gradientType comes before fillType here.
     */
    public GradientFill(String name, int gradientType, Path.FillType fillType,
                        AnimatableGradientColorValue colorStops, AnimatableIntegerValue opacity,
                        AnimatablePointValue startPoint, AnimatablePointValue endPoint, boolean hidden) {
        this.gradientType = gradientType;
        this.fillType = fillType;
        this.colorStops = colorStops;
        this.opacity = opacity;
        this.startPoint = startPoint;
        this.endPoint = endPoint;
        this.name = name;
        this.hidden = hidden;
    }

    @Override
    public final Content toContent(
            LottieDrawable drawable, BaseLayer layer) {
        // gradientType is 1-based, so 1 selects the first GradientType constant and 2 the second.
        // A value of 0, a negative value or one past the constant count throws
        // ArrayIndexOutOfBoundsException when toContent runs, not when the object is built.
        return new GradientFillContent(drawable, layer, new com.airbnb.lottie.model.content.GradientFill(name,
                GradientType.values()[gradientType - 1], fillType, colorStops, opacity, startPoint, endPoint, null, null,
                hidden));
    }
}
