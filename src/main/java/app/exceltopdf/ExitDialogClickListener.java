/*
 * On click, marks user interaction, sets ActivitySplash.launchCount to 1, sends a back press to
 * the owner's activity and then dismisses the dialog.
 */
package app.exceltopdf;

import android.view.View;

import com.app.pdfconverter.compresspdf.mergepdffiles.fillandsign.pdfsigner.docusign.activities.ActivitySplash;

public final class ExitDialogClickListener implements View.OnClickListener {
    public final HomeFragment2 owner;
    public final e3.g_2 dialog;

    public ExitDialogClickListener(HomeFragment2 homeFragment2, e3.g_2 progressDialog) {
        this.owner = homeFragment2;
        this.dialog = progressDialog;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        HomeFragment2.userInteracted = true;
        ActivitySplash.launchCount = 1;
        // requireActivity throws if the fragment is not attached, and in that case the dialog is
        // not dismissed.
        this.owner.requireActivity().onBackPressed();
        this.dialog.dismiss();
    }
}
