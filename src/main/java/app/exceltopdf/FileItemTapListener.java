/*
 * Click handler that opens one stored path with the pdfHelper of the PageRemoveFragment it was
 * built with.
 */
package app.exceltopdf;

import android.view.View;

import app.pdf.FileHelper;
import kotlin.jvm.internal.Intrinsics;

public final class FileItemTapListener implements View.OnClickListener {
    public final PageRemoveFragment fragment;
    public final String path;

    public FileItemTapListener(PageRemoveFragment pageRemoveFragment, String path) {
        this.fragment = pageRemoveFragment;
        this.path = path;
    }

    @Override
    public final void onClick(View view) {
        PageRemoveFragment fragment = this.fragment;
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        String path = this.path;
        Intrinsics.checkNotNullParameter(path, "$path");
        // The fragment's helper is fetched when the tap happens; if it is null at that moment,
        // checkNotNull throws NullPointerException.
        FileHelper fileHelper = fragment.pdfHelper;
        Intrinsics.checkNotNull(fileHelper);
        fileHelper.openFile(path);
    }
}
