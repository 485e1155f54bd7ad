/*
 * Strokes a layer's shape with an animated color and an optional animated color filter, delegating
 * the rest of the stroke to OpenStrokeContent. The constructor maps the model's integer cap and
 * join codes to Paint values for the superclass and registers the color animation with the layer.
 * addValueCallback swaps in caller-supplied values for color or color filter. draw pushes the
 * current color and filter into the stroke paint before the superclass draws.
 */
package app.holder;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;

import com.airbnb.lottie.value.LottieValueCallback;
import app.shape.Text;

import com.airbnb.lottie.LottieDrawable;
import com.airbnb.lottie.LottieProperty;

import com.airbnb.lottie.animation.content.OpenStrokeContent;
import com.airbnb.lottie.animation.keyframe.ColorKeyframeAnimation;
import com.airbnb.lottie.animation.keyframe.ValueCallbackKeyframeAnimation;

import com.airbnb.lottie.model.layer.BaseLayer;

/**
 * Strokes a shape with a color.
 */
public final class StrokeContent extends OpenStrokeContent {

    public final BaseLayer layer;
    public final String name;
    public final boolean hidden;
    public final ColorKeyframeAnimation colorAnimation;

    public ValueCallbackKeyframeAnimation colorFilterAnimation;

    /**
     * The cap comes from capType and the join from joinType. A value of 0 for either throws
     * during construction.
     */
    public StrokeContent(LottieDrawable drawableCallback, BaseLayer layer, Text stroke) {
        super(drawableCallback, layer, capFor(stroke.capType), joinFor(stroke.joinType),
                stroke.miterLimit, stroke.opacity, stroke.width, stroke.dashes,
                stroke.dashOffset);

        this.layer = layer;
        name = stroke.name;
        hidden = stroke.hidden;

        colorAnimation = (ColorKeyframeAnimation) stroke.color.createAnimation();
        colorAnimation.addUpdateListener(this);
        layer.addAnimation(colorAnimation);
    }


    /**
     * 1 gives BUTT, 2 gives ROUND, and any other nonzero value, negatives included, gives SQUARE.
     */
    private static Paint.Cap capFor(int cap) {
        if (cap == 0) {
            throw new NullPointerException();
        }
        switch (cap) {
            case 1:
                return Paint.Cap.BUTT;
            case 2:
                return Paint.Cap.ROUND;
            default:
                return Paint.Cap.SQUARE;
        }
    }

    /**
     * 1 gives MITER, 2 gives ROUND and 3 gives BEVEL; any other nonzero value returns null to the
     * superclass.
     */
    private static Paint.Join joinFor(int join) {
        if (join == 0) {
            throw new NullPointerException();
        }
        switch (join) {
            case 1:
                return Paint.Join.MITER;
            case 2:
                return Paint.Join.ROUND;
            case 3:
                return Paint.Join.BEVEL;
        }
        return null;
    }

    @SuppressWarnings("ConstantConditions")
    @Override
    public void addValueCallback(Object property, LottieValueCallback callback) {
        super.addValueCallback(property, callback);
        // The superclass sees every property first; only COLOR and COLOR_FILTER are also handled
        // here.
        if (property == LottieProperty.COLOR) {
            colorAnimation.setValueCallback(callback);
        } else if (property == LottieProperty.COLOR_FILTER) {
            // The old filter animation leaves the layer first, so a replacement never leaves two
            // registered; a null callback only removes the filter.
            if (colorFilterAnimation != null) {
                layer.removeAnimation(colorFilterAnimation);
            }

            if (callback == null) {
                colorFilterAnimation = null;
            } else {
                colorFilterAnimation = new ValueCallbackKeyframeAnimation(callback, null);
                colorFilterAnimation.addUpdateListener(this);
                layer.addAnimation(colorFilterAnimation);
            }
        }
    }

    @Override
    public void draw(Canvas canvas, Matrix parentMatrix, int parentAlpha) {
        if (hidden) {
            return;
        }

        int color = (colorAnimation.getIntValue());
        strokePaint().setColor(color);

        // Without a filter animation, the paint's color filter is not touched here.
        if (colorFilterAnimation != null) {
            strokePaint().setColorFilter((ColorFilter) colorFilterAnimation.getValue());
        }

        super.draw(canvas, parentMatrix, parentAlpha);
    }

    @Override
    public String getName() {
        return name;
    }
}
