/*
 * When the options dialog is dismissed, this drops ActivityMain's reference to it and sets
 * actionClicked. Other listeners call optionsDialog.dismiss() directly, so they need that
 * reference to still be set while the dialog is showing.
 */
package app.ixravo;

import android.content.DialogInterface;

import com.app.pdfconverter.compresspdf.mergepdffiles.fillandsign.pdfsigner.docusign.activities.Sign.ActivityMain;

public final class ActivityDismissListener implements DialogInterface.OnDismissListener {
    public final ActivityMain activity;

    public ActivityDismissListener(ActivityMain activityMain) {
        this.activity = activityMain;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        ActivityMain activity = this.activity;
        activity.optionsDialog = null;
        activity.actionClicked = true;
    }
}
