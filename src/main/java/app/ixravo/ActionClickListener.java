/*
 * Routes a view click to one of three screens chosen by kind, casting target and arg to the types
 * that branch expects. Kind 0 launches the system folder picker from ActivityMain with write
 * access and remembers the file to save. Kind 1 opens a path through MergeFilesFragment's helper.
 * Any other kind hands the path to MergeHelper's listener. A mismatched target or arg throws
 * ClassCastException only at click time.
 */
package app.ixravo;

import android.content.Intent;
import android.view.View;

import com.app.pdfconverter.compresspdf.mergepdffiles.fillandsign.pdfsigner.docusign.activities.Sign.ActivityMain;

import java.io.File;

import app.exceltopdf.MergeFilesFragment;

import app.pdf.FileHelper;

import app.pdf.MergeHelper;

public final class ActionClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;
    public final Object arg;

    public ActionClickListener(Object target, int kind, Object arg) {
        this.kind = kind;
        this.target = target;
        this.arg = arg;
    }

    @Override
    public final void onClick(View view) {
        int kind = this.kind;
        Object arg = this.arg;
        Object target = this.target;
        switch (kind) {
            case 0:
                ActivityMain activityMain = (ActivityMain) target;
                File file = (File) arg;
                activityMain.actionClicked = true;
                Intent intent = new Intent("android.intent.action.OPEN_DOCUMENT_TREE");
                // The picked tree is returned under SAVE_TO_FOLDER.
                intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                activityMain.startActivityForResult(intent, ActivityMain.SAVE_TO_FOLDER);
                // The picker's result is delivered later on the main thread, so storing
                // pendingFile after the launch still happens before that result is handled.
                activityMain.pendingFile = file;
                break;
            case 1:
                MergeFilesFragment mergeFilesFragment = (MergeFilesFragment) target;
                String path = (String) arg;
                FileHelper fileHelper = mergeFilesFragment.mergeHelper;
                fileHelper.openFile(path);
                break;
            // Every kind other than 0 and 1 lands here, so a new kind needs its own case above
            // default.
            default:
                MergeHelper mergeHelper = (MergeHelper) target;
                String itemPath = (String) arg;
                mergeHelper.listener.onFileClick(itemPath);
                break;
        }
    }
}
