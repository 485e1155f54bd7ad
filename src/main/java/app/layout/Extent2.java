package app.layout;

/**
 * Plain holder; new instances start at width 0 and disabled.
 */
public final class Extent2 {
    public int width;
    public boolean enabled;
}
