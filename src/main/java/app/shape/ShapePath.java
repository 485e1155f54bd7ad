/*
 * Describes one animated path by name, index, shape value and hidden flag. toContent turns it into
 * the library's ShapeContent through the library's ShapePath model, and toString shows only name
 * and index.
 */
package app.shape;

import com.airbnb.lottie.model.content.ContentModel;

import com.airbnb.lottie.animation.content.Content;
import com.airbnb.lottie.animation.content.ShapeContent;
import com.airbnb.lottie.model.layer.BaseLayer;
import com.airbnb.lottie.LottieDrawable;
import com.airbnb.lottie.model.animatable.AnimatableShapeValue;

public final class ShapePath implements ContentModel {
    @Override
    public final Content toContent(LottieDrawable drawable, BaseLayer layer) {
        return new ShapeContent(drawable, layer, new com.airbnb.lottie.model.content.ShapePath(name, index, shape, hidden));
    }

    /**
     * The path argument is stored in the field named shape, and index is kept as given with no
     * range check.
     */
    public ShapePath(String name, int index, AnimatableShapeValue path, boolean hidden) {
        this.name = name;
        this.index = index;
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
