/*
 * Opens the file in a viewer the user picks from a chooser, through a FileProvider content URI
 * typed application/pdf with read access granted. The options dialog closes only if the chooser
 * starts.
 */
package app.ixravo;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.view.View;

import androidx.core.content.FileProvider;

import com.app.pdfconverter.compresspdf.mergepdffiles.fillandsign.pdfsigner.docusign.activities.Sign.ActivityMain;

import java.io.File;

public final class OpenFileClickListener implements View.OnClickListener {
    public final File file;
    public final ActivityMain activity;

    public OpenFileClickListener(ActivityMain activityMain, File file) {
        this.activity = activityMain;
        this.file = file;
    }

    @Override
    public final void onClick(View view) {
        ActivityMain activity = this.activity;
        File file = this.file;
        activity.actionClicked = true;
        Intent intent = new Intent("android.intent.action.VIEW");
        // The authority passed is the package name itself, so the provider must be declared with
        // that authority; getUriForFile throws IllegalArgumentException for a file outside the
        // provider's configured paths.
        intent.setDataAndType(FileProvider.getUriForFile(activity.getApplicationContext(), activity.getApplicationContext().getPackageName(), file),
                "application/pdf");
        // setFlags replaces all flags, so the read grant
        // must be added afterwards, or it would be wiped.
        intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // createChooser shows the picker even when the user has set a default viewer.
        Intent chooser = Intent.createChooser(intent, "Open File");
        try {
            activity.startActivity(chooser);
            activity.optionsDialog.dismiss();
        } catch (ActivityNotFoundException e) {
            // No app can open the file; the dialog stays open
        }
    }
}
