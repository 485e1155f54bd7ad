/*
 * Describes a rectangle by name, animated position and size, corner radius and hidden flag.
 * toContent turns it into the library's RectangleContent through the library's RectangleShape
 * model, and toString reports only position and size.
 */
package app.shape;

import com.airbnb.lottie.model.content.ContentModel;

import android.graphics.PointF;

import com.airbnb.lottie.animation.content.Content;
import com.airbnb.lottie.animation.content.RectangleContent;
import com.airbnb.lottie.model.layer.BaseLayer;
import com.airbnb.lottie.LottieDrawable;
import com.airbnb.lottie.model.animatable.AnimatableFloatValue;
import com.airbnb.lottie.model.animatable.AnimatablePointValue;
import com.airbnb.lottie.model.animatable.AnimatableValue;

public final class RectangleShape implements ContentModel {
    @Override
    public final Content toContent(LottieDrawable drawable, BaseLayer layer) {
        return new RectangleContent(drawable, layer, new com.airbnb.lottie.model.content.RectangleShape(name, position,
                size, cornerRadius, hidden));
    }

    /**
     * position arrives as a raw AnimatableValue and is not type-checked here; its values must be
     * PointF to fit the PointF-typed field.
     */
    public RectangleShape(String name, AnimatableValue position, AnimatablePointValue size,
                   AnimatableFloatValue cornerRadius, boolean hidden) {
        this.name = name;
        this.position = position;
        this.size = size;
        this.cornerRadius = cornerRadius;
        this.hidden = hidden;
    }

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
