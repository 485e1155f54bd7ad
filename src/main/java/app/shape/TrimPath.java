package app.shape;

import app.holder.Content;
import app.holder.TrimPathContent;
import app.layer.Layer;
import app.render.BaseLayout;
import app.value.AnimatableFloatValue;

public final class TrimPath implements ShapeContent {
    @Override
    public final Content toContent(BaseLayout baseLayout, Layer layer) {
        // Unlike the other shapes, the layout is not passed on. TrimPathContent receives only the
        // layer and this shape.
        return new TrimPathContent(layer, this);
    }

    public TrimPath(String name, int type, AnimatableFloatValue start, AnimatableFloatValue end, AnimatableFloatValue offset, boolean hidden) {
        this.type = type;
        this.start = start;
        this.end = end;
        this.offset = offset;
        this.hidden = hidden;
    }

    public final int type;
    public final AnimatableFloatValue start;
    public final AnimatableFloatValue end;
    public final AnimatableFloatValue offset;
    public final boolean hidden;

    @Override
    public final String toString() {
        return "Trim Path: {start: " + start + ", end: " + end + ", offset: " + offset + "}";
    }
}
