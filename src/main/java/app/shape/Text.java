package app.shape;

import app.holder.Content;
import app.holder.StrokeContent;
import app.layer.Layer;
import app.render.BaseLayout;
import app.value.AnimatableColorValue;
import app.value.AnimatableFloatValue;
import app.value.AnimatableScalarValue;

import java.util.ArrayList;
import java.util.List;

public final class Text implements ShapeContent {
    @Override
    public final Content toContent(BaseLayout baseLayout, Layer layer) {
        return new StrokeContent(baseLayout, layer, this);
    }

    /**
     * animators is a raw ArrayList kept by reference as List<AnimatableFloatValue>. Callers must
     * supply only those elements. toContent builds a StrokeContent.
     */
    public Text(String name, AnimatableFloatValue fontSize, ArrayList animators, AnimatableColorValue color, AnimatableScalarValue strokeColor, AnimatableFloatValue strokeWidth, int justification, int tracking, float lineHeight, boolean hidden) {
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
    public final AnimatableScalarValue strokeColor;
    public final AnimatableFloatValue strokeWidth;
    public final int justification;
    public final int tracking;
    public final float lineHeight;
    public final boolean hidden;
}
