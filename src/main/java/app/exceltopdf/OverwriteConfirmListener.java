/*
 * Starts a PdfMergeTask once the user agrees to overwrite an existing file name. owner is typed as
 * PdfMergeListener so it can hold either a MergeFilesFragment or a MergeHelper. kind records which
 * constructor was used, 0 or 1, and e casts owner back to that type to read its storageLocation.
 * The caller supplies the typed name, output path and source paths, and the merge uses exactly
 * those.
 */
package app.exceltopdf;

import android.os.Handler;
import android.text.Editable;

import app.listener.PdfMergeListener;
import app.pdf.MergeHelper;
import app.pdf.PdfMergeTask;

import java.util.Arrays;
import com.afollestad.materialdialogs.DialogAction;

public final class OverwriteConfirmListener implements e3.g_2.e_2 {
    public final int kind;
    public final CharSequence input;
    public final PdfMergeListener owner;
    public final String path;
    public final String[] pdfPaths;

    public OverwriteConfirmListener(Editable editable, MergeFilesFragment mergeFilesFragment, String str, String[] strArr) {
        this.kind = 0;
        this.input = editable;
        this.owner = mergeFilesFragment;
        this.path = str;
        this.pdfPaths = strArr;
    }

    public OverwriteConfirmListener(MergeHelper mergeHelper, Editable editable, String str, String[] strArr) {
        // Note the argument order differs from the other constructor: the helper comes before the
        // name.
        this.kind = 1;
        this.owner = mergeHelper;
        this.input = editable;
        this.path = str;
        this.pdfPaths = strArr;
    }

    @Override
    public void e(e3.g_2 dialog, DialogAction which) {
        switch (kind) {
            // The fragment path merges a copy of pdfPaths, then marks the fragment ready again after
            // 1500 ms.
            case 0 -> {
                MergeFilesFragment fragment = (MergeFilesFragment) this.owner;
                new PdfMergeTask(this.input.toString(), fragment.storageLocation, fragment, this.path).execute(Arrays.copyOf(this.pdfPaths, this.pdfPaths.length));
                new Handler().postDelayed(new androidx.activity.d_2(2, fragment), 1500L);
            }
            default -> {
                MergeHelper mergeHelper = (MergeHelper) this.owner;
                // The helper path passes pdfPaths itself, not a copy, and schedules no delayed
                // step.
                new PdfMergeTask(this.input.toString(), mergeHelper.storageLocation, mergeHelper, this.path).execute(this.pdfPaths);
            }
        }
    }
}
