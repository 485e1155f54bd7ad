/*
 * Click handler that hands a path, fixed when the listener is built, to the pdfHelper of a
 * PageRemoveFragment so that file is opened.
 */
package app.exceltopdf;

import android.view.View;

import app.pdf.FileHelper;
import kotlin.jvm.internal.Intrinsics;

public final class FileItemOpenListener implements View.OnClickListener {
    public final PageRemoveFragment fragment;
    public final String path;

    public FileItemOpenListener(PageRemoveFragment pageRemoveFragment, String path) {
        this.fragment = pageRemoveFragment;
        this.path = path;
    }

    @Override
    public final void onClick(View view) {
        PageRemoveFragment fragment = this.fragment;
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        String path = this.path;
        Intrinsics.checkNotNullParameter(path, "$path");
        // The helper is looked up on each click, so it must be set by then; a null one makes
        // checkNotNull throw NullPointerException.
        FileHelper fileHelper = fragment.pdfHelper;
        Intrinsics.checkNotNull(fileHelper);
        fileHelper.openFile(path);
    }
}
