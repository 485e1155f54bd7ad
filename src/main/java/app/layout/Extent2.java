package app.layout;

/**
 * Plain holder; new instances start at xFactor 0 and disabled.
 */
public final class Extent2 {
    public int xFactor;
    public boolean enabled;
}
