/*
 * Handles the delete action in the options dialog. It closes the options dialog and asks for
 * confirmation in an alert. That alert's OK hands the file to DeleteConfirmClickListener and its
 * Cancel does nothing.
 */
package app.ixravo;

import android.app.AlertDialog;
import android.view.View;

import com.app.pdfconverter.compresspdf.mergepdffiles.fillandsign.pdfsigner.docusign.activities.Sign.ActivityMain;

import java.io.File;

public final class DeleteFileClickListener implements View.OnClickListener {
    public final File file;
    public final ActivityMain activity;

    public DeleteFileClickListener(ActivityMain activityMain, File file) {
        this.activity = activityMain;
        this.file = file;
    }

    @Override
    public final void onClick(View view) {
        ActivityMain activity = this.activity;
        File file = this.file;
        activity.actionClicked = true;
        // optionsDialog must still be set when this runs, or the call throws NullPointerException.
        activity.optionsDialog.dismiss();
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setMessage("Are you sure want to delete this file?");
        // Not cancelable, so back or an outside touch cannot close it; only OK or Cancel end it.
        builder.setCancelable(false);
        builder.setPositiveButton("OK", new DeleteConfirmClickListener(activity, file));
        builder.setNegativeButton("Cancel", new NoOpCancelClickListener());
        builder.create().show();
    }
}
