/*
 * Runs when the delete confirmation's OK is pressed. It deletes the file, reloads ActivityMain's
 * file list and tells the adapter the whole data set changed.
 */
package app.ixravo;

import android.content.DialogInterface;

import com.app.pdfconverter.compresspdf.mergepdffiles.fillandsign.pdfsigner.docusign.activities.Sign.ActivityMain;

import java.io.File;

public final class DeleteConfirmClickListener implements DialogInterface.OnClickListener {
    public final File file;
    public final ActivityMain activity;

    public DeleteConfirmClickListener(ActivityMain activityMain, File file) {
        this.file = file;
        this.activity = activityMain;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        File file = this.file;
        ActivityMain activity = this.activity;
        // The list is reloaded from disk afterwards, so it reflects whatever delete actually did.
        file.delete();
        activity.loadFiles();
        activity.adapter.notifyDataSetChanged();
    }
}
