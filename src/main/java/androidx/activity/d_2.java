/*
 * A Runnable that takes one of four actions chosen by the kind v on the target w, both fixed at
 * construction. Kind 0 refreshes a ComponentActivity's options menu. Kind 1 marks an image editing
 * activity loaded and hides its progress bar. Kind 2 marks a merge files fragment ready. Any other
 * kind records an app start timing on an AppStartTrace. The target must be of the class that
 * matches the kind, or run fails with ClassCastException.
 */
package androidx.activity;

import android.app.Activity;
import android.view.View;

import com.app.pdfconverter.compresspdf.mergepdffiles.fillandsign.pdfsigner.docusign.activities.ActivityImageEditing;
import com.google.firebase.perf.metrics.AppStartTrace;

import app.exceltopdf.MergeFilesFragment;

import kotlin.jvm.internal.Intrinsics;

public final class d_2 implements Runnable {
    public final int v;
    public final Object w;

    public d_2(int i, Object target) {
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
                    // The target is cast to ComponentActivity but used only through the Activity
                    // method invalidateOptionsMenu.
                    Activity activity = (ComponentActivity) target;
                    Intrinsics.checkNotNullParameter(activity, "this$0");
                    activity.invalidateOptionsMenu();
                    return;
                }
            case 1:
                {
                    ActivityImageEditing editing = (ActivityImageEditing) target;
                    Intrinsics.checkNotNullParameter(editing, "this$0");
                    // isLoaded is set before the progress bar is checked, so it stays true even
                    // when the missing-bar exception follows.
                    editing.isLoaded = true;
                    View progressBar = editing.progress_bar;
                    if (progressBar == null) {
                        // This call throws, so setVisibility is never reached with a null bar.
                        Intrinsics.throwUninitializedPropertyAccessException("progress_bar");
                        throw null;
                    }
                    // Gone, so the bar also stops taking up layout space.
                    progressBar.setVisibility(View.GONE);
                    return;
                }
            case 2:
                {
                    MergeFilesFragment fragment = (MergeFilesFragment) target;
                    Intrinsics.checkNotNullParameter(fragment, "this$0");
                    fragment.isReady = true;
                    return;
                }
            default:
                {
                    // Any kind other than 0, 1 or 2 lands here, so a wrong kind with a
                    // non-AppStartTrace target throws ClassCastException.
                    AppStartTrace trace = (AppStartTrace) target;
                    // Take the timestamp only once and record the time elapsed since the start.
                    if (trace.J == null) {
                        // A null x fails here before J is assigned, so a later run tries again.
                        trace.x.getClass();
                        trace.J = new vc.i_2();
                        long startMicros = trace.f().v;
                        wc.m_2.a_2 builder = trace.z;
                        builder.K(startMicros);
                        vc.i_2 start = trace.f();
                        vc.i_2 end = trace.J;
                        start.getClass();
                        builder.P(end.w - start.w);
                        // h receives the builder only after both K and P have been called on it.
                        trace.h(builder);
                    }
                    return;
                }
        }
    }
}
