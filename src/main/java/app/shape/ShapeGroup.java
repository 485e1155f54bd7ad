package app.shape;

import app.holder.Content;
import app.holder.GroupContent;
import app.layer.Layer;
import app.render.BaseLayout;

import java.util.Arrays;
import java.util.List;

public final class ShapeGroup implements ShapeContent {
    @Override
    public final Content toContent(BaseLayout baseLayout, Layer layer) {
        return new GroupContent(baseLayout, layer, this);
    }

    public ShapeGroup(String name, List<ShapeContent> items, boolean hidden) {
        this.name = name;
        // items is kept by reference, so changes to the caller's list show up in this group.
        this.shapes = items;
        this.hidden = hidden;
    }

    @Override
    public final String toString() {
        // Calls each child's toString, so nested groups print recursively.
        return "ShapeGroup{" + "name='" + name + "' Shapes: " + Arrays.toString(shapes.toArray()) + '}';
    }

    public final String name;
    public final List<ShapeContent> shapes;
    public final boolean hidden;
}
