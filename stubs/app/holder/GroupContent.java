package app.holder;

import com.airbnb.lottie.LottieDrawable;
import com.airbnb.lottie.animation.content.ContentGroup;
import com.airbnb.lottie.model.layer.BaseLayer;

import app.shape.ShapeGroup;

/** The content of a shape group: the animation library's content group of its shapes. */
public final class GroupContent extends ContentGroup {
    public GroupContent(LottieDrawable drawable, BaseLayer layer, ShapeGroup group) {
        super(drawable, layer, new com.airbnb.lottie.model.content.ShapeGroup(group.name, group.shapes, group.hidden));
    }
}
