/*
 * Handles the file-name entry for a PDF merge; host must be a MergeHelper and files a String[],
 * and both are cast on each call. A blank name shows a snackbar. Otherwise the name plus the
 * pdf_ext string is checked with the helper's FileHelper. A free name starts a PdfMergeTask over
 * the input files, while a taken name opens a warning dialog before anything is written.
 */
package app.pdf;

import android.app.Activity;
import android.text.Editable;

import app.util.SnackbarHelper;

import app.exceltopdf.OverwriteConfirmListener;
import app.exceltopdf.TaskCallback;

import com.app.pdfconverter.compresspdf.mergepdffiles.fillandsign.pdfsigner.docusign.R;

import dialogs.ProgressDialog;

public final class SaveNameListener implements e3.g_2.c_2 {

    /**
     * Typed as Object but cast to MergeHelper in a, so any other type throws ClassCastException on
     * first use.
     */
    public final Object host;

    public final String folder;

    public final Object files;

    public SaveNameListener(Object obj, Object obj2, String str) {

        this.host = obj;
        this.folder = str;
        this.files = obj2;
    }


    @Override
    public final void a(Editable editable) {
        boolean isEmpty;
        MergeHelper mergeHelper3 = (MergeHelper) this.host;
        String[] files = (String[]) this.files;

        String str = this.folder;


        // Null, empty and whitespace-only input all count as empty.
        if (editable == null || editable.toString().trim().equals("")) {
            isEmpty = true;
        } else {
            isEmpty = false;
        }



            if (isEmpty) {
                Activity activity = mergeHelper3.activity;

                SnackbarHelper.show(activity, android.R.id.content, R.string.snackbar_name_not_blank);
                return;
            }

        // The Editable is joined untrimmed with the pdf_ext resource string.
        String outputPath2 = editable + mergeHelper3.context.getResources().getString(R.string.pdf_ext);

        if (!mergeHelper3.fileHelper.exists(outputPath2)) {
                // The merge task gets the raw name, the helper's storage location and the folder,
                // and runs over the input paths.
                new PdfMergeTask(editable.toString(), mergeHelper3.storageLocation, mergeHelper3, str).execute(files);

        } else {
            // The single-type import makes OverwriteConfirmListener here the app.exceltopdf class,
            // which shadows the one in this package.
            ProgressDialog.ProgressDialogBuilder builder = new ProgressDialog.ProgressDialogBuilder(mergeHelper3.activity);
            builder.title(R.string.warning);
            builder.content(R.string.overwrite_message);
            builder.positiveText(android.R.string.ok);
            ProgressDialog.ProgressDialogBuilder negativeText = builder.negativeText(android.R.string.cancel);
            // Asks before overwriting: OK runs OverwriteConfirmListener with the same inputs, and
            // cancel goes to TaskCallback.
            negativeText.onPositive = new OverwriteConfirmListener(mergeHelper3, editable, str, files);
            negativeText.onNegative = new TaskCallback(1, mergeHelper3);
            negativeText.show();
        }
    }
}
