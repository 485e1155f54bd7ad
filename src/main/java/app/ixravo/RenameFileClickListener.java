/*
 * Renames the file to the name typed in the dialog, moving it into the DigitalSignature folder
 * under "PDF Converter" on external storage. It then dismisses the dialog and reloads
 * ActivityMain's file list.
 */
package app.ixravo;

import android.content.DialogInterface;
import android.os.Environment;
import android.widget.EditText;

import com.app.pdfconverter.compresspdf.mergepdffiles.fillandsign.pdfsigner.docusign.activities.Sign.ActivityMain;

import java.io.File;


public final class RenameFileClickListener implements DialogInterface.OnClickListener {
    public final EditText nameInput;
    public final File file;
    public final ActivityMain activity;

    public RenameFileClickListener(EditText editText, File file, ActivityMain activityMain) {
        this.nameInput = editText;
        this.file = file;
        this.activity = activityMain;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        EditText nameInput = this.nameInput;
        File file = this.file;
        ActivityMain activity = this.activity;
        // Built from external storage on every click rather than from the file's current folder,
        // so the file is moved there even if it lived elsewhere.
        String folder = Environment.getExternalStorageDirectory().getAbsolutePath() + "/PDF Converter";
        // The typed text becomes the whole file name, extension included; renameTo reports failure
        // by returning false rather than throwing.
        file.renameTo(new File(folder + "/DigitalSignature", nameInput.getText().toString()));
        dialogInterface.dismiss();
        activity.loadFiles();
        activity.adapter.notifyItemRangeRemoved(activity.files.size() - 1, 1);
    }
}
