package k3;

import com.airbnb.lottie.animation.keyframe.BaseKeyframeAnimation;

/** The animation library's keyframe animations (Lottie's BaseKeyframeAnimation), as the shape contents name them. */
public interface KeyframeAnimation {
    /** Told when an animation's value changed. */
    interface AnimationListener extends BaseKeyframeAnimation.AnimationListener {
    }
}
