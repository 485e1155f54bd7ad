/*
 * Mutable public holder that pairs an integer height with an integer width.
 */
package app.layout;

public final class Dimensions3 {
    /**
     * 高度
     */
    public int height;
    /**
     * 宽度
     */
    public int width;
}
