package androidx.activity;

import android.window.OnBackInvokedDispatcher;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import kotlin.jvm.internal.Intrinsics;

public final class i_2 implements LifecycleEventObserver {
    public final OnBackPressedDispatcher v;
    public final ComponentActivity w;

    public i_2(ComponentActivity componentActivity, OnBackPressedDispatcher onBackPressedDispatcher) {
        this.v = onBackPressedDispatcher;
        this.w = componentActivity;
    }

    @Override
    public final void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
        OnBackPressedDispatcher dispatcher = this.v;
        Intrinsics.checkNotNullParameter(dispatcher, "$dispatcher");
        ComponentActivity activity = this.w;
        Intrinsics.checkNotNullParameter(activity, "this$0");
        // Only ON_CREATE triggers this; every other event is ignored.
        if (event == Lifecycle.Event.ON_CREATE) {
            OnBackInvokedDispatcher invoker = activity.getOnBackInvokedDispatcher();
            Intrinsics.checkNotNullParameter(invoker, "invoker");
            // The system's back gesture always goes to the dispatcher, which hands it to the
            // callback enabled at that time or, with none, to its fallback (the activity's own
            // back).
            invoker.registerOnBackInvokedCallback(OnBackInvokedDispatcher.PRIORITY_DEFAULT, dispatcher::onBackPressed);
        }
    }
}
