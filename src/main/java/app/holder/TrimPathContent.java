/*
 * Holds an animated trim (start, end, offset) and keeps the inherited TrimSegment fields in step
 * with its three animations. Each animation change first copies the new values into the segment,
 * then notifies every registered listener, such as a ShapeFillContent that reads the segment when
 * it rebuilds its path. ShapeFillContent reads type and picks up only type 1 trims.
 */
package app.holder;

import com.airbnb.lottie.animation.content.Content;

import app.shape.TrimPath;

import com.airbnb.lottie.animation.keyframe.FloatKeyframeAnimation;
import com.airbnb.lottie.animation.keyframe.BaseKeyframeAnimation;

import com.airbnb.lottie.model.layer.BaseLayer;

import java.util.ArrayList;
import java.util.List;

public final class TrimPathContent extends TrimSegment implements Content, BaseKeyframeAnimation.AnimationListener {
    public final ArrayList<BaseKeyframeAnimation.AnimationListener> listeners = new ArrayList<>();
    public final int type;
    public final FloatKeyframeAnimation startAnimation;
    public final FloatKeyframeAnimation endAnimation;
    public final FloatKeyframeAnimation offsetAnimation;
    public final String name;

    public TrimPathContent(BaseLayer layer, TrimPath trimPath) {
        this.hidden = trimPath.hidden;
        this.name = trimPath.name;
        this.type = trimPath.type;
        this.startAnimation = (FloatKeyframeAnimation) trimPath.start.createAnimation();
        this.endAnimation = (FloatKeyframeAnimation) trimPath.end.createAnimation();
        this.offsetAnimation = (FloatKeyframeAnimation) trimPath.offset.createAnimation();

        layer.addAnimation(startAnimation);
        layer.addAnimation(endAnimation);
        layer.addAnimation(offsetAnimation);

        startAnimation.addUpdateListener(this);
        endAnimation.addUpdateListener(this);
        offsetAnimation.addUpdateListener(this);
        // Seeds the segment so it holds values before any animation change arrives.
        updateSegment();
    }

    @Override
    public void onValueChanged() {
        // Updating before notifying means listeners that read the segment again see the new
        // values.
        updateSegment();
        for (int i = 0; i < listeners.size(); i++) {
            listeners.get(i).onValueChanged();
        }
    }

    @Override
    public void setContents(List<Content> contentsBefore, List<Content> contentsAfter) {
    }

    @Override
    public String getName() {
        return name;
    }

    /**
     * Duplicates are kept and no listener is ever removed, so registering twice notifies twice.
     */
    public void addListener(BaseKeyframeAnimation.AnimationListener listener) {
        listeners.add(listener);
    }

    /** The trim the segment holds: the three animations' current values. */
    private void updateSegment() {
        start = startAnimation.getValue();
        end = endAnimation.getValue();
        offset = offsetAnimation.getValue();
    }
}
