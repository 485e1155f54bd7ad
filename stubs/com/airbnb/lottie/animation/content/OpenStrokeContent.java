package com.airbnb.lottie.animation.content;

import android.graphics.Paint;

import com.airbnb.lottie.LottieDrawable;
import com.airbnb.lottie.model.animatable.AnimatableFloatValue;
import com.airbnb.lottie.model.animatable.AnimatableIntegerValue;
import com.airbnb.lottie.model.layer.BaseLayer;

import java.util.List;

/**
 * The animation library's stroke content, open to strokes outside its package (app.holder.StrokeContent):
 * its constructor and paint are the library's own, package-private ones.
 */
public abstract class OpenStrokeContent extends BaseStrokeContent {
    protected OpenStrokeContent(LottieDrawable drawable, BaseLayer layer, Paint.Cap cap, Paint.Join join, float miterLimit,
            AnimatableIntegerValue opacity, AnimatableFloatValue width, List<AnimatableFloatValue> dashPattern,
            AnimatableFloatValue offset) {
        super(drawable, layer, cap, join, miterLimit, opacity, width, dashPattern, offset);
    }

    protected final Paint strokePaint() {
        return paint;
    }
}
