package app.graphics;

import android.graphics.Path;

import com.airbnb.lottie.utils.Utils;

/** Path steps of the animation library (Lottie's Utils). */
public final class PathUtils {
    private PathUtils() {
    }

    /** Keeps the part of the path from start to end (fractions of its length), shifted by offset. */
    public static void applyTrim(Path path, float start, float end, float offset) {
        Utils.applyTrimPathIfNeeded(path, start, end, offset);
    }
}
