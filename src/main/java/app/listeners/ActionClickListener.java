/*
 * Dispatches one View.OnClickListener to one of five actions, chosen by the type given at
 * construction. onClick casts the stored target to the host that type expects and calls into it.
 * Types 0 and 3 are gated by a flag on the host that the action then clears, so repeat taps do
 * nothing until that flag is true again. Any type outside 0–3 cancels a Dialog. A type and target
 * that do not match fail with ClassCastException at click time.
 */
package app.listeners;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.view.View;

import app.ui.binding.HomeLayoutBinding;
import app.ui.binding.MergeFilesBinding;
import app.exceltopdf.MergeFilesFragment;
import app.launcher.HostFragmentController;

import com.app.pdfconverter.compresspdf.mergepdffiles.fillandsign.pdfsigner.docusign.R;
import com.app.pdfconverter.compresspdf.mergepdffiles.fillandsign.pdfsigner.docusign.activities.ActivityHome;
import com.app.pdfconverter.compresspdf.mergepdffiles.fillandsign.pdfsigner.docusign.activities.ActivityImageEditing;
import com.app.pdfconverter.compresspdf.mergepdffiles.fillandsign.pdfsigner.docusign.activities.ActivityRePage;
import com.google.android.material.snackbar.Snackbar;

import java.util.ArrayList;
import kotlin.jvm.internal.Intrinsics;

public final class ActionClickListener implements View.OnClickListener {

    public final int type;
    /**
     * Typed as OnCreateContextMenuListener because activities, fragments and dialogs all implement
     * it. Its runtime class must be the one the current type casts to.
     */
    public final View.OnCreateContextMenuListener target;

    @Override
    public final void onClick(View view) {
        int i = this.type;
        View.OnCreateContextMenuListener onCreateContextMenuListener = target;
        switch (i) {
            case 0:
                // Type 0 sets the interstitial flag on every tap. The drawer closes and fragment
                // mode 3 loads only while homeVisible is true, and clearing homeVisible afterwards
                // turns further taps into no-ops.
                ActivityHome activityHome = (ActivityHome) onCreateContextMenuListener;
                boolean interstitialShown = ActivityHome.interstitialShown;
                Intrinsics.checkNotNullParameter(activityHome, "this$0");
                ActivityHome.interstitialShown = true;
                if (ActivityHome.homeVisible) {
                    activityHome.getTitleView().setText(activityHome.getResources().getText(R.string.viewFiles));
                    HomeLayoutBinding homeLayoutBinding = activityHome.binding;
                    Intrinsics.checkNotNull(homeLayoutBinding);
                    homeLayoutBinding.drawerLayout.closeDrawers();
                    HostFragmentController hostFragmentController = activityHome.pagerAdapter;
                    Intrinsics.checkNotNull(hostFragmentController);
                    hostFragmentController.loadFragmentForMode(3);
                    ActivityHome.homeVisible = false;
                    return;
                }
                return;
            case 1:
                ActivityImageEditing activityImageEditing = (ActivityImageEditing) onCreateContextMenuListener;
                int saveRequestCode = ActivityImageEditing.saveRequestCode;
                Intrinsics.checkNotNullParameter(activityImageEditing, "this$0");
                if (activityImageEditing.saveRequested) {
                    // Steps forward with wrap-around. For example, with imageCount 4 and
                    // currentIndex 3, (3 + 1) % 4 = 0 shows the first image. An imageCount of 0
                    // throws ArithmeticException.
                    activityImageEditing.showImageAt((activityImageEditing.currentIndex + 1) % activityImageEditing.imageCount);
                    return;
                } else {
                    // Until a save has been requested, navigation is refused and the user is asked
                    // to save first. DialogClickListener type 1 is what sets saveRequested.
                    Snackbar.make(activityImageEditing.findViewById(android.R.id.content), R.string.save_first, Snackbar.LENGTH_LONG).show();
                    return;
                }
            case 2:
                ActivityRePage activityRePage = (ActivityRePage) onCreateContextMenuListener;
                ArrayList<Bitmap> arrayList = ActivityRePage.pageBitmaps;
                Intrinsics.checkNotNullParameter(activityRePage, "this$0");
                // Type 2 only asks the re-page activity to rebuild its pages.
                activityRePage.refreshPages();
                return;
            case 3:
                MergeFilesFragment mergeFilesFragment = (MergeFilesFragment) onCreateContextMenuListener;
                MergeFilesBinding mergeFilesBinding = MergeFilesFragment.binding;
                Intrinsics.checkNotNullParameter(mergeFilesFragment, "this$0");
                // clickEnabled is cleared after the name prompt opens, so a second tap cannot open
                // another save prompt until clickEnabled is set true again.
                if (mergeFilesFragment.clickEnabled) {
                    mergeFilesFragment.askFileNameAndSave();
                    mergeFilesFragment.clickEnabled = false;
                    return;
                }
                return;
            default:
                // Any type other than 0–3 treats the target as a Dialog. cancel() also fires the
                // dialog's cancel listener, if one is set.
                Dialog dialog = (Dialog) onCreateContextMenuListener;
                Intrinsics.checkNotNullParameter(dialog, "$dialog_feedback");
                dialog.cancel();
                return;
        }
    }

    /**
     * Arguments are the target first and the type second.
     */
    public ActionClickListener(View.OnCreateContextMenuListener listener, int i) {
        this.type = i;
        this.target = listener;
    }
}
