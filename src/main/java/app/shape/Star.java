/*
 * Describes a star or polygon by a 1-based type code, point count, position, rotation, inner and
 * outer radii, and inner and outer roundedness. toContent turns it into the library's
 * PolystarContent through a PolystarShape model. All animatable values are stored by reference and
 * passed on in constructor order.
 */
package app.shape;

import com.airbnb.lottie.model.content.ContentModel;

import android.graphics.PointF;

import com.airbnb.lottie.animation.content.Content;
import com.airbnb.lottie.animation.content.PolystarContent;
import com.airbnb.lottie.model.content.PolystarShape;
import com.airbnb.lottie.model.layer.BaseLayer;
import com.airbnb.lottie.LottieDrawable;
import com.airbnb.lottie.model.animatable.AnimatableFloatValue;
import com.airbnb.lottie.model.animatable.AnimatableValue;

/**
 * Immutable star description. Every toContent call builds a new PolystarContent from a copy of this
 * shape.
 */
public final class Star implements ContentModel {
    @Override
    public final Content toContent(LottieDrawable drawable, BaseLayer layer) {
        // Type 1 selects the first PolystarShape.Type constant and 2 the second. A 0 or a value
        // past the constant count throws ArrayIndexOutOfBoundsException when toContent runs.
        return new PolystarContent(drawable, layer, new PolystarShape(name, PolystarShape.Type.values()[type - 1], points,
                position, rotation, innerRadius, outerRadius, innerRoundedness, outerRoundedness, hidden));
    }

    /**
     * position is a raw AnimatableValue assigned to a field typed AnimatableValue<PointF, PointF>.
     * Its values must be PointF, since the raw type is not checked here.
     */
    public Star(String name, int type, AnimatableFloatValue points, AnimatableValue position,
                AnimatableFloatValue rotation, AnimatableFloatValue innerRadius , AnimatableFloatValue outerRadius,
                AnimatableFloatValue innerRoundedness, AnimatableFloatValue outerRoundedness, boolean isReversed, boolean hidden) {
        this.name = name;
        this.type = type;
        this.points = points;
        this.position = position;
        this.rotation = rotation;
        this.innerRadius = innerRadius;
        this.outerRadius = outerRadius;
        this.innerRoundedness = innerRoundedness;
        this.outerRoundedness = outerRoundedness;
        this.isReversed = isReversed;
        this.hidden = hidden;
    }

    public final String name;
    public final int type;
    public final AnimatableFloatValue points;
    public final AnimatableValue<PointF, PointF> position;
    public final AnimatableFloatValue rotation;
    public final AnimatableFloatValue innerRadius;
    public final AnimatableFloatValue outerRadius;
    public final AnimatableFloatValue innerRoundedness;
    public final AnimatableFloatValue outerRoundedness;
    public final boolean isReversed;
    public final boolean hidden;
}
