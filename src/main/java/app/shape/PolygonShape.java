package app.shape;

import app.holder.Content;
import app.holder.PolygonContent;
import app.layer.Layer;
import app.render.BaseLayout;
import app.value.AnimatableFloatValue;
import app.value.AnimatableTransform;

/**
 * Immutable polygon description. Every toContent call builds a new PolygonContent that holds this
 * shape.
 */
public final class PolygonShape implements ShapeContent {
    @Override
    public final Content toContent(BaseLayout baseLayout, Layer layer) {
        return new PolygonContent(baseLayout, layer, this);
    }

    public PolygonShape(String name, AnimatableFloatValue points, AnimatableFloatValue rotation,
                        AnimatableTransform roundedness, boolean hidden) {
        this.name = name;
        this.points = points;
        this.rotation = rotation;
        this.roundedness= roundedness;
        this.hidden = hidden;
    }

    public final String name;
    public final AnimatableFloatValue points;
    public final AnimatableFloatValue rotation;
    public final AnimatableTransform roundedness;
    public final boolean hidden;
}
