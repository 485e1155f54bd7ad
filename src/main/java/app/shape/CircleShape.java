package app.shape;

import android.graphics.PointF;

import app.holder.CircleContent;
import app.holder.Content;
import app.layer.Layer;
import app.render.BaseLayout;
import app.value.AnimatablePointValue;
import app.value.AnimatableValue;

/**
 * Immutable circle description. Every toContent call builds a new CircleContent that holds this
 * shape.
 */
public final class CircleShape implements ShapeContent {
    @Override
    public final Content toContent(BaseLayout baseLayout, Layer layer) {
        return new CircleContent(baseLayout, layer, this);
    }

    /**
     * Values are stored as given, with no null checks.
     */
    public CircleShape(String shapeName, AnimatableValue<PointF, PointF> position, AnimatablePointValue size, boolean isReversed, boolean hidden) {
        this.name = shapeName;
        this.position = position;
        this.size = size;
        this.isReversed = isReversed;
        this.hidden = hidden;
    }

    public final String name;
    public final AnimatableValue<PointF, PointF> position;
    public final AnimatablePointValue size;
    public final boolean isReversed;
    public final boolean hidden;
}
