package app.holder;

import com.airbnb.lottie.LottieDrawable;
import com.airbnb.lottie.animation.content.PolystarContent;
import com.airbnb.lottie.model.content.PolystarShape;
import com.airbnb.lottie.model.layer.BaseLayer;

import app.shape.Star;

/**
 * The content that draws a star or a polygon: the animation library's polystar content (its
 * version has no reversed direction).
 */
public final class StarContent extends PolystarContent {
    public StarContent(LottieDrawable drawable, BaseLayer layer, Star star) {
        super(drawable, layer, new PolystarShape(star.name, PolystarShape.Type.values()[star.type - 1], star.points,
                star.position, star.rotation, star.innerRadius, star.outerRadius, star.innerRoundedness,
                star.outerRoundedness, star.hidden));
    }
}
