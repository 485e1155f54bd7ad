package app.shape;

import android.graphics.PointF;

import app.holder.Content;
import app.holder.RectangleContent;
import app.layer.Layer;
import app.render.BaseLayout;
import app.value.AnimatableFloatValue;
import app.value.AnimatablePointValue;
import app.value.AnimatableValue;

public final class RectangleShape implements ShapeContent {
    @Override
    public final Content toContent(BaseLayout baseLayout, Layer layer) {
        return new RectangleContent(baseLayout, layer, this);
    }

    /**
     * position is a raw AnimatableValue kept as a PointF-typed field, so callers must pass point
     * values.
     */
    public RectangleShape(String name, AnimatableValue position, AnimatablePointValue size,
                   AnimatableFloatValue cornerRadius, boolean hidden) {
        this.name = name;
        this.position = position;
        this.size = size;
        this.cornerRadius = cornerRadius;
        this.hidden = hidden;
    }

    /**
     * Output shows position and size only. name, cornerRadius and hidden are left out.
     */
    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("RectangleShape{");
        sb.append("position=").append(position);
        sb.append(", size=").append(size);
        sb.append('}');
        return sb.toString();
    }

    public final String name;
    public final AnimatableValue<PointF, PointF> position;
    public final AnimatableValue<PointF, PointF> size;
    public final AnimatableFloatValue cornerRadius;
    public final boolean hidden;
}
