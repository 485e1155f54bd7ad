package app.units;

import app.text.ViewFinder;

/** A font size at a zoom, as the text layouts scale it. */
public final class Scaler {
    private Scaler() {
    }

    public static float scale(double size, float zoom) {
        return ViewFinder.scaleSize(size, zoom);
    }
}
