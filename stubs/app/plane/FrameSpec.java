package app.plane;

/**
 * The layout of a video frame, as the ads code hands it to an ads-merged class: the width and
 * height of each plane.
 */
public class FrameSpec {
    public final Dimensions dimensions;

    public FrameSpec(Dimensions dimensions) {
        this.dimensions = dimensions;
    }

    /** Plane sizes by plane index. */
    public static final class Dimensions {
        private final int[] widths;
        private final int[] heights;

        public Dimensions(int[] widths, int[] heights) {
            this.widths = widths;
            this.heights = heights;
        }

        public int width(int plane) {
            return widths[plane];
        }

        public int height(int plane) {
            return heights[plane];
        }
    }
}
