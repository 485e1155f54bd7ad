package androidx.activity;

import android.os.Bundle;

import androidx.activity.result.ActivityResultRegistry;
import androidx.savedstate.SavedStateRegistry;

import kotlin.jvm.internal.Intrinsics;

public final class g_2 implements SavedStateRegistry.SavedStateProvider {
    public final ComponentActivity a;

    public g_2(ComponentActivity componentActivity) {
        this.a = componentActivity;
    }

    @Override
    public final Bundle saveState() {
        ComponentActivity componentActivity = this.a;
        Intrinsics.checkNotNullParameter(componentActivity, "this$0");
        Bundle bundle = new Bundle();
        ActivityResultRegistry resultRegistry = componentActivity.getActivityResultRegistry();
        // getClass() only forces a NullPointerException when the registry is null.
        resultRegistry.getClass();
        // The registry saves its request codes and keys paired, its launched keys and a copy of
        // its pending results.
        resultRegistry.onSaveInstanceState(bundle);
        return bundle;
    }
}
