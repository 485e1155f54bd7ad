/*
 * A lifecycle observer that tears down state when its ComponentActivity is destroyed. On
 * ON_DESTROY it clears the context-aware helper's available context. It also clears the view model
 * store, but only when the activity is not being recreated for a configuration change.
 */
package androidx.activity;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import kotlin.jvm.internal.Intrinsics;

public final class f_2 implements LifecycleEventObserver {
    public final ComponentActivity v;

    public f_2(ComponentActivity componentActivity) {
        this.v = componentActivity;
    }

    @Override
    public final void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
        ComponentActivity componentActivity = this.v;
        Intrinsics.checkNotNullParameter(componentActivity, "this$0");

        if (event == Lifecycle.Event.ON_DESTROY) {
            // The context is cleared on every destroy, including configuration changes, before the
            // configuration check runs.
            componentActivity.mContextAwareHelper.clearAvailableContext();

            // The view models are cleared only when the destroy is not part of a configuration
            // change.
            if (!componentActivity.isChangingConfigurations()) {
                componentActivity.getViewModelStore().clear();
            }
        }
    }
}
