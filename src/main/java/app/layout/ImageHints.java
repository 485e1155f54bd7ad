package app.layout;

/**
 * How a picture fill is tiled: the offsets of the tile from each edge of the shape and its scale
 * across and down (1 is the picture's own size).
 */
public final class ImageHints {
    public double offsetLeft;
    public double offsetRight;
    public double offsetTop;
    public double offsetBottom;
    public double scaleX = 1.0;
    public double scaleY = 1.0;
}
