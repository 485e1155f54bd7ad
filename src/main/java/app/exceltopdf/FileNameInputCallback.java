/*
 * Receives the file name typed for a PDF merge and decides how to continue. A blank name
 * re-enables clicks on the MergeFilesFragment and shows a snackbar. A name with no existing PDF
 * starts a PdfMergeTask at once. An existing name opens a warning dialog: its positive action
 * merges anyway through OverwriteConfirmListener, and its negative action asks for a name again
 * through TaskCallback kind 0.
 */
package app.exceltopdf;

import android.app.Activity;
import android.os.Handler;
import android.text.Editable;

import app.pdf.FileHelper;
import app.pdf.PdfMergeTask;
import app.util.SnackbarHelper;
import com.app.pdfconverter.compresspdf.mergepdffiles.fillandsign.pdfsigner.docusign.R;

import java.util.Arrays;
import java.util.Objects;

public final class FileNameInputCallback implements e3.g_2.c_2 {
    public final MergeFilesFragment owner;
    public final String outputPath;
    public final String[] pdfPaths;

    public FileNameInputCallback(MergeFilesFragment mergeFilesFragment, String str, String[] strArr) {
        this.owner = mergeFilesFragment;
        this.outputPath = str;
        this.pdfPaths = strArr;
    }

    @Override
    public void a(Editable input) {
        // Input made only of whitespace counts as blank.
        if (input.toString().trim().equals("")) {
            this.owner.clickEnabled = true;
            SnackbarHelper.show(this.owner.activity, android.R.id.content, R.string.snackbar_name_not_blank);
            return;
        }
        FileHelper fileHelper = this.owner.mergeHelper;
        Objects.requireNonNull(fileHelper);
        // The existence check appends the pdf extension string to the raw, untrimmed input, so
        // "report " and "report" are checked as different files.
        if (!fileHelper.exists(((Object) input) + this.owner.getString(R.string.pdf_ext))) {
            // The task receives a copy of pdfPaths rather than the array this callback holds.
            new PdfMergeTask(input.toString(), this.owner.storageLocation, this.owner, this.outputPath).execute(Arrays.copyOf(this.pdfPaths, this.pdfPaths.length));
            new Handler().postDelayed(new androidx.activity.d_2(2, this.owner), 1500L);
            return;
        }
        Activity activity = 
                this.owner.activity;
        e3.g_2.a_2 progressDialogBuilder = new e3.g_2.a_2(activity);
        progressDialogBuilder.i(R.string.warning);
        progressDialogBuilder.a(R.string.overwrite_message);
        progressDialogBuilder.g(android.R.string.ok);
        e3.g_2.a_2 negativeText = progressDialogBuilder.f(android.R.string.cancel);
        negativeText.v = new OverwriteConfirmListener(input, this.owner, this.outputPath, this.pdfPaths);
        negativeText.w = new TaskCallback(0, this.owner);
        negativeText.h();
    }
}
