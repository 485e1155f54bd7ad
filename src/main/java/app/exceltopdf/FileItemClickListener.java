/*
 * Click handler that opens the file at a fixed path through the pdfHelper of a PageRemoveFragment,
 * both captured at construction.
 */
package app.exceltopdf;

import android.view.View;

import app.pdf.FileHelper;
import kotlin.jvm.internal.Intrinsics;

public final class FileItemClickListener implements View.OnClickListener {
    public final PageRemoveFragment fragment;
    public final String path;

    public FileItemClickListener(PageRemoveFragment pageRemoveFragment, String path) {
        this.fragment = pageRemoveFragment;
        this.path = path;
    }

    @Override
    public final void onClick(View view) {
        PageRemoveFragment fragment = this.fragment;
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        String path = this.path;
        Intrinsics.checkNotNullParameter(path, "$path");
        // pdfHelper is read at click time, not at construction; if it is still null then,
        // checkNotNull throws NullPointerException.
        FileHelper fileHelper = fragment.pdfHelper;
        Intrinsics.checkNotNull(fileHelper);
        fileHelper.openFile(path);
    }
}
