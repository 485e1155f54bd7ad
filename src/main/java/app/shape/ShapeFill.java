package app.shape;

import android.graphics.Path;

import app.holder.Content;
import app.holder.ShapeFillContent;
import app.layer.Layer;
import app.render.BaseLayout;
import app.value.AnimatableColorValue;
import app.value.AnimatableScalarValue;

/**
 * fillEnabled and hidden are only stored here. toContent builds a ShapeFillContent whatever their
 * values.
 */
public final class ShapeFill implements ShapeContent {
    @Override
    public final Content toContent(BaseLayout baseLayout, Layer layer) {
        return new ShapeFillContent(baseLayout, layer, this);
    }

    public ShapeFill(String name, boolean fillEnabled, Path.FillType fillType, AnimatableColorValue color, AnimatableScalarValue opacity, boolean hidden) {
        this.name = name;
        this.fillEnabled = fillEnabled;
        this.fillType = fillType;
        this.color = color;
        this.opacity = opacity;
        this.hidden = hidden;
    }

    @Override
    public final String toString() {
        final StringBuilder ret = new StringBuilder("ShapeFill{");
        ret.append("color=");
        ret.append(", fillEnabled=").append(fillEnabled);
        ret.append('}');
        return ret.toString();
    }

    public final String name;
    public final AnimatableColorValue color;
    public final AnimatableScalarValue opacity;
    public final boolean fillEnabled;
    public final Path.FillType fillType;
    public final boolean hidden;
}
