/*
 * Groups child content models under a name and turns them into the library's ContentGroup through
 * the library's ShapeGroup model. toString prints the name and each child's own toString.
 */
package app.shape;

import com.airbnb.lottie.model.content.ContentModel;

import com.airbnb.lottie.animation.content.Content;
import com.airbnb.lottie.animation.content.ContentGroup;
import com.airbnb.lottie.model.layer.BaseLayer;
import com.airbnb.lottie.LottieDrawable;

import java.util.Arrays;
import java.util.List;

public final class ShapeGroup implements ContentModel {
    @Override
    public final Content toContent(LottieDrawable drawable, BaseLayer layer) {
        return new ContentGroup(drawable, layer, new com.airbnb.lottie.model.content.ShapeGroup(name, shapes, hidden));
    }

    /**
     * The list is kept by reference, so later changes to the caller's list also reach this group.
     */
    public ShapeGroup(String name, List<ContentModel> items, boolean hidden) {
        this.name = name;
        this.shapes = items;
        this.hidden = hidden;
    }

    @Override
    public final String toString() {
        // A null shapes list throws NullPointerException here.
        return "ShapeGroup{" + "name='" + name + "' Shapes: " + Arrays.toString(shapes.toArray()) + '}';
    }

    public final String name;
    public final List<ContentModel> shapes;
    public final boolean hidden;
}
