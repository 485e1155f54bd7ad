package app.holder;

/**
 * The animation library's (Lottie) trim of a path: the part kept, from start to end (percent of
 * its length) shifted by offset (degrees); hidden ones trim nothing.
 */
public abstract class TrimSegment {
    public boolean hidden;
    public Float start = 0f;
    public Float end = 100f;
    public Float offset = 0f;
}
