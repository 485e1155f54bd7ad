/*
 * A lifecycle observer that, on ON_STOP only, cancels pending input events on the activity
 * window's decor view. It does nothing when the window or its decor view is missing.
 */
package androidx.activity;

import android.app.Activity;
import android.view.View;
import android.view.Window;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import kotlin.jvm.internal.Intrinsics;

public final class e_2 implements LifecycleEventObserver {
    public final ComponentActivity v;

    public e_2(ComponentActivity componentActivity) {
        this.v = componentActivity;
    }

    @Override
    public final void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
        Activity activity = this.v;
        Intrinsics.checkNotNullParameter(activity, "this$0");

        if (event == Lifecycle.Event.ON_STOP) {

            Window window = activity.getWindow();

            if (window != null) {
                // Unlike getDecorView, peekDecorView does not create a decor view, so a window
                // without one is skipped here.
                View view = window.peekDecorView();

                if (view != null) {
                    view.cancelPendingInputEvents();
                }
            }
        }
    }
}
