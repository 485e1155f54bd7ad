/*
 * Click handler that closes an ExcelToPdfFragment dialog and marks that fragment's input as
 * finished, without creating a PDF.
 */
package app.exceltopdf;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.internal.Intrinsics;

public final class DismissClickListener implements View.OnClickListener {
    public final e3.g_2 dialog;
    public final ExcelToPdfFragment fragment;

    public DismissClickListener(e3.g_2 dialog, ExcelToPdfFragment excelToPdfFragment) {
        this.dialog = dialog;
        this.fragment = excelToPdfFragment;
    }

    @Override
    public final void onClick(View view) {
        RecyclerView recyclerView = ExcelToPdfFragment.filesRecyclerView;
        ExcelToPdfFragment fragment = this.fragment;
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        // The dismiss comes first; inputFinished is set even though no name was taken.
        this.dialog.dismiss();
        fragment.inputFinished = true;
    }
}
