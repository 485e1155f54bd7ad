package app.layout;

import app.io.SeekableStream;
import app.render.ChartImage;

/**
 * STAND-IN for the chart renderer's session, which the sources do not hold and which is not
 * rebuilt: it requires no path for any chart, builds an empty picture and writes nothing.
 */
public final class RenderSession {
    public final Options options;

    public RenderSession(RenderParams params) {
        this.options = new Options(params);
    }

    /** Stand-in: with no renderer, no chart needs its path drawn. */
    public static boolean isPathRequired(Chart chart) {
        return false;
    }

    public final SeekableStream render(Chart chart, SeekableStream stream, RenderParams params) {
        return stream;
    }

    public final ChartImage buildPath(Chart chart) {
        return new ChartImage();
    }

    public final void finish(boolean release) {
    }

    /** The parameters the session was opened with. */
    public static final class Options {
        private final RenderParams params;

        Options(RenderParams params) {
            this.params = params;
        }

        public final RenderParams getDefaults() {
            return this.params;
        }
    }
}
