/*
 * Holds a single shared instance, a, that builds BackEvent objects and reads back their progress,
 * swipe edge and touch coordinates. BackEventCompat's constructor reads through this instance.
 * Each reader runs the Kotlin null check on its argument before calling the platform getter.
 */
package androidx.activity;

import android.window.BackEvent;

import kotlin.jvm.internal.Intrinsics;

/**
 * Helper class for creating a BackEvent instance and reading its values.
 */
public final class a_2 {
    public static final a_2 a = new a_2();

    /**
     * Builds the event from the four values in the same order the readers return them: touchX,
     * touchY, progress, swipeEdge.
     */
    public final BackEvent a(float touchX, float touchY, float progress, int swipeEdge) {
        return new BackEvent(touchX, touchY, progress, swipeEdge);
    }

    public final float b(BackEvent backEvent) {
        Intrinsics.checkNotNullParameter(backEvent, "backEvent");
        return backEvent.getProgress();
    }

    public final int c(BackEvent backEvent) {
        Intrinsics.checkNotNullParameter(backEvent, "backEvent");
        return backEvent.getSwipeEdge();
    }

    public final float d(BackEvent backEvent) {
        Intrinsics.checkNotNullParameter(backEvent, "backEvent");
        return backEvent.getTouchX();
    }

    public final float e(BackEvent backEvent) {
        Intrinsics.checkNotNullParameter(backEvent, "backEvent");
        return backEvent.getTouchY();
    }
}
