/*
 * Turns an animated shape into a cached Android Path for filling. setContents, given the contents
 * that come before this one, routes type 1 trim paths into trimPaths and listens to them, and
 * hands every other ShapeModifier to the shape animation. Any change from the shape animation or a
 * trim path clears pathValid, so the next getPath rebuilds the path.
 */
package app.holder;

import android.graphics.Path;

import com.airbnb.lottie.LottieDrawable;

import com.airbnb.lottie.animation.content.Content;
import com.airbnb.lottie.animation.keyframe.BaseKeyframeAnimation;
import k3.ShapeKeyframeAnimation;

import com.airbnb.lottie.model.layer.BaseLayer;

import app.shape.ShapePath;

import java.util.ArrayList;
import java.util.List;

public final class ShapeFillContent implements PathContent, BaseKeyframeAnimation.AnimationListener {
    public final Path path = new Path();
    public final boolean hidden;
    public final LottieDrawable drawableCallback;
    public final ShapeKeyframeAnimation shapeAnimation;
    public boolean pathValid;
    public final DataHolder trimPaths = new DataHolder(0);

    public ShapeFillContent(LottieDrawable drawableCallback, BaseLayer layer, ShapePath fill) {
        this.hidden = fill.hidden;
        this.drawableCallback = drawableCallback;

        this.shapeAnimation = new ShapeKeyframeAnimation((List) fill.shape.getKeyframes());
        layer.addAnimation(shapeAnimation);
        shapeAnimation.addUpdateListener(this);
    }

    @Override
    public void setContents(List<Content> contentsBefore, List<Content> contentsAfter) {
        // This stays null when no modifier is found, so the shape animation's modifiers become
        // null rather than an empty list.
        List<ShapeModifier> shapeModifiers = null;
        for (int i = 0; i < contentsBefore.size(); i++) {
            Content content = contentsBefore.get(i);
            if (content instanceof TrimPathContent && ((TrimPathContent) content).type == 1) {
                TrimPathContent trimPath = (TrimPathContent) content;
                ((List) trimPaths.data).add(trimPath);
                trimPath.addListener(this);
            } else if (content instanceof ShapeModifier) {
                if (shapeModifiers == null) {
                    shapeModifiers = new ArrayList<>();
                }
                shapeModifiers.add((ShapeModifier) content);
            }
        }

        shapeAnimation.modifiers = shapeModifiers;
    }

    @Override
    public void onValueChanged() {
        pathValid = false;
        drawableCallback.invalidateSelf();
    }

    @Override
    public Path getPath() {
        if (pathValid) {
            return path;
        }

        path.reset();
        // A hidden fill caches an empty path.
        if (hidden) {
            pathValid = true;
            return path;
        }
        Path path = shapeAnimation.getValue();
        // A null shape value returns the reset, empty path without setting pathValid, so the next
        // call tries again.
        if (path == null) {
            return this.path;
        }
        this.path.set(path);
        // Even-odd filling is forced whatever the source path's fill type, and the trim is applied
        // after it.
        this.path.setFillType(Path.FillType.EVEN_ODD);
        trimPaths.transformPath(this.path);
        pathValid = true;
        return this.path;
    }

}
