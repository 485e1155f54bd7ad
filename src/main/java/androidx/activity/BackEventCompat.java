/*
 * Copies the four values of a platform BackEvent into final fields at construction and formats
 * them in toString. Each value is read through the shared a_2 instance.
 */
package androidx.activity;

import android.window.BackEvent;

import kotlin.jvm.internal.Intrinsics;

/**
 * Utility for compatibly receiving data from a back event.
 */
public final class BackEventCompat {

    public final float progress;

    public final float touchX;

    public final float touchY;

    public final int swipeEdge;

    public BackEventCompat(BackEvent backEvent) {
        // A null event fails here, before any getter runs.
        Intrinsics.checkNotNullParameter(backEvent, "backEvent");
        // Touch coordinates are read first, then progress and swipe edge. The fields are assigned
        // only after all four reads succeed.
        a_2 backEventFactory = a_2.a;
        float touchX = backEventFactory.d(backEvent);
        float touchY = backEventFactory.e(backEvent);
        float progress = backEventFactory.b(backEvent);
        int swipeEdge = backEventFactory.c(backEvent);
        this.touchX = touchX;
        this.touchY = touchY;
        this.progress = progress;
        this.swipeEdge = swipeEdge;
    }

    @Override
    public final String toString() {
        return "BackEventCompat{touchX=" + this.touchX + ", touchY=" + this.touchY + ", progress=" + this.progress + ", swipeEdge=" + this.swipeEdge + "}";
    }
}
