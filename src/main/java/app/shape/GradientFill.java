package app.shape;

import android.graphics.Path;

import app.holder.Content;
import app.holder.GradientFillContent;
import app.layer.Layer;
import app.render.BaseLayout;
import app.value.AnimatableGradientColorValue;
import app.value.AnimatablePointValue;
import app.value.AnimatableScalarValue;

/**
 * Immutable gradient fill. Every toContent call builds a new GradientFillContent that holds this
 * shape.
 */
public final class GradientFill implements ShapeContent {

    public final String name;
    public final Path.FillType fillType;
    public final int gradientType;
    public final AnimatableGradientColorValue colorStops;
    public final AnimatableScalarValue startPoint;
    public final AnimatablePointValue endPoint;
    public final AnimatablePointValue opacity;
    public final boolean hidden;

    /**
     * The parameter order puts gradientType before fillType, unlike the field order, so callers
     * must match this signature. Values are stored unchecked.
     */
    public GradientFill(String name, int gradientType, Path.FillType fillType,
                        AnimatableGradientColorValue colorStops, AnimatableScalarValue startPoint,
                        AnimatablePointValue endPoint, AnimatablePointValue opacity, boolean hidden) {
        this.gradientType = gradientType;
        this.fillType = fillType;
        this.colorStops = colorStops;
        this.startPoint = startPoint;
        this.endPoint = endPoint;
        this.opacity = opacity;
        this.name = name;
        this.hidden = hidden;
    }

    @Override
    public final Content toContent(
            BaseLayout baseLayout, Layer layer) {
        return new GradientFillContent(baseLayout, layer, this);
    }
}
