/*
 * Holds page dimensions with a per-axis scale, and gives the size in 72-per-inch units by dividing
 * by the scale. For example, width 1700 at scaleX 200 gives 612.
 */
package app.pdf.render;

public final class PageSize {
    public int height;
    public double scaleX;
    public double scaleY;
    public int width;

    public PageSize(int width, int height, double scaleX, double scaleY) {
        this.width = width;
        this.height = height;
        this.scaleX = scaleX;
        this.scaleY = scaleY;
    }

    /**
     * Its parameter order differs from the constructor: the scales come first here, then width and
     * height.
     */
    public static PageSize of(double scaleX, double scaleY, int width, int height) {
        return new PageSize(width, height, scaleX, scaleY);
    }

    public final double widthPoints() {
        return (this.width / this.scaleX) * 72.0d;
    }

    public final double heightPoints() {
        return (this.height / this.scaleY) * 72.0d;
    }
}
