/*
 * Routes clicks for several screens through one listener, where actionId picks the action and
 * target must be the object that action works on. Id 0 passes a merge-list row's path and position
 * to the adapter's listener. Id 1 finishes the permission activity, and id 3 calls onBackPressed
 * on the main activity. Id 2 moves the how-to pager back one page. Any other id dismisses the g_2
 * dialog and sets the static HomeFragment2.dialogDismissed flag.
 */
package unnamed;

import android.util.Log;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.app.pdfconverter.compresspdf.mergepdffiles.fillandsign.pdfsigner.docusign.activities.ActivityPermission;
import com.app.pdfconverter.compresspdf.mergepdffiles.fillandsign.pdfsigner.docusign.activities.HowToUseActivity;
import com.app.pdfconverter.compresspdf.mergepdffiles.fillandsign.pdfsigner.docusign.activities.Sign.ActivityMain;

import e3.g_2;

import app.exceltopdf.HomeFragment2;

import kotlin.jvm.internal.Intrinsics;

/**
 * One instance serves one action, fixed at construction, so each view gets its own handler.
 */
public final class ClickHandler implements View.OnClickListener {
    public final int actionId;
    /**
     * Cast in onClick to the type its actionId expects; a mismatched pair fails with
     * ClassCastException on the first click.
     */
    public final Object target;

    public ClickHandler(int actionId, Object target) {
        this.actionId = actionId;
        this.target = target;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.actionId) {
            case 0:

                MergeFilesAdapter.FileViewHolder viewHolder = (MergeFilesAdapter.FileViewHolder) this.target;
                Intrinsics.checkNotNullParameter(viewHolder, "this$0");
                    Log.e("checkFlow", "Checkbox clicked in Fragment");
                    // An adapter position of -1 means the holder has no current row, so the click
                    // is dropped before mFilePaths.get is called with -1.
                    if (viewHolder.getAdapterPosition() != -1) {
                        viewHolder.outer.listener.onItemClick(viewHolder.outer.mFilePaths.get(viewHolder.getAdapterPosition()), viewHolder.getAdapterPosition());
                    }
                return;
            case 1:
                ActivityPermission activityPermission = (ActivityPermission) this.target;
                int permissionState = ActivityPermission.state;
                Intrinsics.checkNotNullParameter(activityPermission, "this$0");
                activityPermission.finish();
                return;
            case 2:
                HowToUseActivity howToUseActivity = (HowToUseActivity) this.target;
                int howToUseState = HowToUseActivity.FIRST_PAGE;
                Intrinsics.checkNotNullParameter(howToUseActivity, "this$0");
                // The pager moves only when offsetFromCurrent(0) is positive; otherwise the click
                // does nothing.
                if (howToUseActivity.offsetFromCurrent(0) > 0) {
                    ViewPager viewPager = howToUseActivity.viewPager;
                    // Throws if the pager was never set, rather than calling setCurrentItem on
                    // null.
                    Intrinsics.checkNotNull(viewPager);
                    int item = howToUseActivity.offsetFromCurrent(-1);
                    // The true argument animates the scroll to the earlier page.
                    viewPager.setCurrentItem(item, true);
                    return;
                }
                return;
            case 3:
                ActivityMain activityMain = (ActivityMain) this.target;
                int mainState = ActivityMain.state;
                Intrinsics.checkNotNullParameter(activityMain, "this$0");
                activityMain.onBackPressed();
                return;
            default:
                g_2 progressDialog = (g_2) this.target;
                boolean statusFlag = HomeFragment2.statusFlag;
                progressDialog.dismiss();
                // Set after the dismiss, so a reader of this static flag sees true only once the
                // dialog has been told to close.
                HomeFragment2.dialogDismissed = true;
                return;
        }
    }
}
