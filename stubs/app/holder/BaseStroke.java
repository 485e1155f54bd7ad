package app.holder;

import android.graphics.Paint;

import com.airbnb.lottie.LottieDrawable;
import com.airbnb.lottie.animation.content.OpenStrokeContent;
import com.airbnb.lottie.model.animatable.AnimatableFloatValue;
import com.airbnb.lottie.model.animatable.AnimatableIntegerValue;
import com.airbnb.lottie.model.layer.BaseLayer;
import com.airbnb.lottie.value.LottieValueCallback;

import java.util.List;

/**
 * A stroke of a shape's path (the animation library's stroke content): paint is what draw strokes
 * with; a value callback is set with the callback first.
 */
public abstract class BaseStroke extends OpenStrokeContent {
    public final Paint paint;

    protected BaseStroke(LottieDrawable drawable, BaseLayer layer, Paint.Cap cap, Paint.Join join, float miterLimit,
            AnimatableIntegerValue opacity, AnimatableFloatValue width, List<AnimatableFloatValue> dashPattern,
            AnimatableFloatValue offset) {
        super(drawable, layer, cap, join, miterLimit, opacity, width, dashPattern, offset);
        this.paint = strokePaint();
    }

    @Override
    public <T> void addValueCallback(T property, LottieValueCallback<T> callback) {
        addValueCallback(callback, property);
    }

    public void addValueCallback(LottieValueCallback callback, Object property) {
        super.addValueCallback(property, callback);
    }
}
