/*
 * A Runnable whose kind v, fixed at construction, picks the action. Kind 0 calls onBackPressed on
 * a ComponentActivity and swallows two exceptions by exact message. Any other kind calls s on a
 * g4.k_2 target. The target must be of the matching class, or run throws ClassCastException.
 */
package androidx.activity;

import kotlin.jvm.internal.Intrinsics;

public final class n_2 implements Runnable {
    public final int v;
    public final Object w;

    public n_2(int i, Object target) {
        this.v = i;
        this.w = target;
    }

    @Override
    public final void run() {
        int kind = this.v;
        Object target = this.w;
        switch (kind) {
            case 0:
                {
                    ComponentActivity activity = (ComponentActivity) target;
                    Intrinsics.checkNotNullParameter(activity, "this$0");
                    // Only these two known failures are ignored; anything else is rethrown. With no
                    // back callback enabled, the activity's back press is the Activity's own.
                    try {
                        activity.onBackPressed();
                    } catch (IllegalStateException e) {
                        // The message must match exactly. Any other IllegalStateException,
                        // including one with a null message, is rethrown.
                        if (!Intrinsics.areEqual(e.getMessage(), "Can not perform this action after onSaveInstanceState")) {
                            throw e;
                        }
                    } catch (NullPointerException e) {
                        // The same exact-match rule applies to NullPointerException. Other
                        // messages propagate.
                        if (!Intrinsics.areEqual(e.getMessage(),
                                "Attempt to invoke virtual method 'android.os.Handler android.app.FragmentHostCallback.getHandler()' on a null object reference")) {
                            throw e;
                        }
                    }
                    return;
                }
            default:
                ((g4.k_2) target).s();
                return;
        }
    }
}
