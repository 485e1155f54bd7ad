package app.shape;

import app.holder.Content;
import app.holder.ShapePathContent;
import app.layer.Layer;
import app.render.BaseLayout;
import app.value.AnimatableShapeValue;

public final class ShapePath implements ShapeContent {
    @Override
    public final Content toContent(BaseLayout baseLayout, Layer layer) {
        return new ShapePathContent(baseLayout, layer, this);
    }

    public ShapePath(String name, int index, AnimatableShapeValue path, boolean hidden) {
        this.name = name;
        this.index = index;
        // The path argument is stored in the field named shape.
        this.shape = path;
        this.hidden = hidden;
    }

    @Override
    public final String toString() {
        return "ShapePath{" + "name=" + name + ", index=" + index + '}';
    }

    public final String name;
    public final int index;
    public final AnimatableShapeValue shape;
    public final boolean hidden;
}
