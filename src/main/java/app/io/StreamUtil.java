package app.io;

import java.io.IOException;
import java.io.InputStream;

/** Stream helpers. */
public final class StreamUtil {
    private StreamUtil() {
    }

    /** Skips count bytes, or to the end of the stream when it has fewer. */
    public static void skipFully(int count, InputStream in) throws IOException {
        long left = count;
        while (left > 0) {
            long skipped = in.skip(left);
            if (skipped <= 0) {
                // skip may stop short without the stream ending; a read tells the two apart
                if (in.read() < 0) {
                    return;
                }
                skipped = 1;
            }
            left -= skipped;
        }
    }
}
