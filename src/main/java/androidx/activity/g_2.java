package androidx.activity;

import android.os.Bundle;

import androidx.savedstate.SavedStateRegistry;

import java.util.ArrayList;
import java.util.LinkedHashMap;

import pf.Intrinsics;

public final class g_2 implements SavedStateRegistry.SavedStateProvider {
    public final ComponentActivity a;

    public g_2(ComponentActivity componentActivity) {
        this.a = componentActivity;
    }

    @Override
    public final Bundle saveState() {
        ComponentActivity componentActivity = this.a;
        Intrinsics.f("this$0", componentActivity);
        Bundle bundle = new Bundle();
        e.e_2 resultRegistry = componentActivity.C;
        // getClass() only forces a NullPointerException when the registry is null.
        resultRegistry.getClass();

        LinkedHashMap registered = resultRegistry.b;
        // Values and keys come from the same LinkedHashMap, so item i of each list refers to the
        // same entry; keep the two lists paired.
        bundle.putIntegerArrayList("KEY_COMPONENT_ACTIVITY_REGISTERED_RCS", new ArrayList(registered.values()));

        bundle.putStringArrayList("KEY_COMPONENT_ACTIVITY_REGISTERED_KEYS", new ArrayList(registered.keySet()));

        bundle.putStringArrayList("KEY_COMPONENT_ACTIVITY_LAUNCHED_KEYS", new ArrayList(resultRegistry.d));

        // A copy, so later changes to g do not alter the saved state.
        bundle.putBundle("KEY_COMPONENT_ACTIVITY_PENDING_RESULT", new Bundle(resultRegistry.g));
        return bundle;
    }
}
