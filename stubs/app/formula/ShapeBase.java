package app.formula;

/**
 * The animation library's (Lottie) frame of an animated value, handed to a value callback: the
 * keyframe's start and end progress and values, and the linear, eased and overall progress of the
 * animation.
 */
public final class ShapeBase<T> {
    public float start;
    public float end;
    public T startValue;
    public T endValue;
    public float linearProgress;
    public float easedProgress;
    public float overallProgress;
}
