package androidx.activity;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import pf.Intrinsics;

public final class f_2 implements LifecycleEventObserver {
    public final ComponentActivity v;

    public f_2(ComponentActivity componentActivity) {
        this.v = componentActivity;
    }

    @Override
    public final void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
        ComponentActivity componentActivity = this.v;
        Intrinsics.f("this$0", componentActivity);

        if (event == Lifecycle.Event.ON_DESTROY) {
            // Cleared on every destroy.
            componentActivity.w.b = null;

            // z().a() runs only when the destroy is not part of a configuration change; A.a()
            // below runs on every destroy.
            if (!componentActivity.isChangingConfigurations()) {
                componentActivity.z().a();
            }

            componentActivity.A.a();
        }
    }
}
