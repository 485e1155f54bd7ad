/*
 * Describes a solid fill: name, fill-enabled flag, path fill type, animated color and opacity, and
 * hidden flag. All of them pass unchanged to the library's ShapeFill model, and toString lists
 * only color and fill-enabled.
 */
package app.shape;

import com.airbnb.lottie.model.content.ContentModel;

import android.graphics.Path;

import com.airbnb.lottie.animation.content.Content;
import com.airbnb.lottie.animation.content.FillContent;
import com.airbnb.lottie.model.layer.BaseLayer;
import com.airbnb.lottie.LottieDrawable;
import com.airbnb.lottie.model.animatable.AnimatableColorValue;
import com.airbnb.lottie.model.animatable.AnimatableIntegerValue;

/**
 * toContent builds a FillContent from these values.
 */
public final class ShapeFill implements ContentModel {
    @Override
    public final Content toContent(LottieDrawable drawable, BaseLayer layer) {
        // The library model shares this class's simple name, so it is named in full.
        return new FillContent(drawable, layer, new com.airbnb.lottie.model.content.ShapeFill(name, fillEnabled, fillType,
                color, opacity, hidden));
    }

    /**
     * Values are stored by reference without checks. fillType follows
     * android.graphics.Path.FillType rules, winding or even-odd, for overlapping areas.
     */
    public ShapeFill(String name, boolean fillEnabled, Path.FillType fillType, AnimatableColorValue color, AnimatableIntegerValue opacity, boolean hidden) {
        this.name = name;
        this.fillEnabled = fillEnabled;
        this.fillType = fillType;
        this.color = color;
        this.opacity = opacity;
        this.hidden = hidden;
    }

    @Override
    public final String toString() {
        final StringBuilder ret = new StringBuilder("ShapeFill{");
        ret.append("color=").append(color);
        ret.append(", fillEnabled=").append(fillEnabled);
        ret.append('}');
        return ret.toString();
    }

    public final String name;
    public final AnimatableColorValue color;
    public final AnimatableIntegerValue opacity;
    public final boolean fillEnabled;
    public final Path.FillType fillType;
    public final boolean hidden;
}
