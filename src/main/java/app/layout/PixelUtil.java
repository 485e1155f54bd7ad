package app.layout;

import app.io.SeekableStream;
import app.render.ChartImage;

/**
 * Points to pixels for the chart pictures, and (STAND-IN for the chart renderer, which is not
 * rebuilt) the writing of a built chart picture: it writes nothing.
 */
public final class PixelUtil {
    private PixelUtil() {
    }

    /** At 96 pixels an inch, 72 points an inch. */
    public static double pointsToPixels(double points) {
        return points * 96.0 / 72.0;
    }

    /** Stand-in: the renderer that would draw the picture at (x, y) into the stream is not rebuilt. */
    public static void writeImage(int x, int y, RenderParams params, ChartImage image, SeekableStream stream) {
    }
}
