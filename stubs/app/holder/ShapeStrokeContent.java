package app.holder;

import com.airbnb.lottie.LottieDrawable;
import com.airbnb.lottie.animation.content.GradientStrokeContent;
import com.airbnb.lottie.model.content.GradientStroke;
import com.airbnb.lottie.model.content.GradientType;
import com.airbnb.lottie.model.content.ShapeStroke.LineCapType;
import com.airbnb.lottie.model.content.ShapeStroke.LineJoinType;
import com.airbnb.lottie.model.layer.BaseLayer;

import app.shape.ShapeStroke;

/**
 * The content that strokes with a gradient: the animation library's gradient stroke content. The
 * model's fields in order are the gradient type, colours, opacity, start and end points, width,
 * line cap, line join, miter limit, dashes and dash offset.
 */
public final class ShapeStrokeContent extends GradientStrokeContent {
    public ShapeStrokeContent(LottieDrawable drawable, BaseLayer layer, ShapeStroke stroke) {
        super(drawable, layer, new GradientStroke(stroke.name, GradientType.values()[stroke.lineCap - 1], stroke.color,
                stroke.opacity, stroke.width, stroke.offset, stroke.dashPhase,
                LineCapType.values()[stroke.lineJoin - 1], LineJoinType.values()[stroke.dashCount - 1],
                stroke.miterLimit, stroke.dashes, stroke.dashOffset, stroke.hidden));
    }
}
