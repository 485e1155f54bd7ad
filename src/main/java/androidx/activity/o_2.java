/*
 * A Runnable with a kind v and two captured objects. The constructor takes them in the order
 * first, kind, second. Kind 0 attaches an i_2 observer that, on ON_CREATE, registers the
 * dispatcher's onBackPressed with the activity's OnBackInvokedDispatcher. Kind 1 hands a list of
 * files to a load task's adapter. Any other kind runs a runnable and reports success or failure
 * through the completer. The objects must match the kind's classes, or run throws
 * ClassCastException.
 */
package androidx.activity;

import adapters.FilesAdapter;


import java.util.List;

import app.pdf.FileLoadTask;

import kotlin.jvm.internal.Intrinsics;

public final class o_2 implements Runnable {
    public final int v;
    public final Object w;
    public final Object x;

    public o_2(Object first, int i, Object second) {
        this.v = i;
        this.w = first;
        this.x = second;
    }

    @Override
    public final void run() {
        int kind = this.v;

        Object second = this.x;
        Object first = this.w;

        switch (kind) {

            case 0:
                {
                    ComponentActivity activity = (ComponentActivity) first;
                    OnBackPressedDispatcher dispatcher = (OnBackPressedDispatcher) second;
                    Intrinsics.checkNotNullParameter(activity, "this$0");
                    Intrinsics.checkNotNullParameter(dispatcher, "$dispatcher");
                    // i_2 takes the activity first and the dispatcher second, matching its
                    // constructor.
                    i_2 observer = new i_2(activity, dispatcher);
                    // A newly added observer is brought up to the lifecycle's current state, so it
                    // still receives ON_CREATE if the activity is already past it.
                    activity.getLifecycle().addObserver(observer);
                    return;
                }

            case 1:
                {
                    FileLoadTask task = (FileLoadTask) first;
                    List files = (List) second;
                    FilesAdapter adapter = task.adapter;
                    // The new list is in place before the list is redrawn.
                    adapter.setData(files);
                    return;
                }

            default:
                {
                    Runnable runnable = (Runnable) first;
                    fb.l_2.b_2 completer = (fb.l_2.b_2) second;
                    try {
                        runnable.run();
                        ((fb.l_2.a) completer).this$0.s(null);
                    } catch (Exception e) {
                        ((fb.l_2.a) completer).this$0.u(e);
                    }
                    return;
                }
        }
    }
}
