package app.shape;

import app.holder.Content;
import app.holder.RoundedCornersContent;
import app.layer.Layer;
import app.render.BaseLayout;
import app.value.AnimatableFloatValue;
import app.value.AnimatableValue;

/**
 * Holds only a radius. Each toContent call builds a new RoundedCornersContent from it.
 */
public final class Repeater implements ShapeContent {
    @Override
    public final Content toContent(BaseLayout baseLayout, Layer layer) {
        return new RoundedCornersContent(baseLayout, layer, this);
    }

    public Repeater(String name, AnimatableFloatValue radius) {
        this.radius = radius;
    }

    public final AnimatableValue<Float, Float> radius;
}
