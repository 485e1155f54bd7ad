package app.exceltopdf;

import android.view.View;

import app.pdf.FileHelper;
import pf.Intrinsics;

/**
 * Opens one fixed path through the fragment's FileHelper. The path is set when the listener is
 * built and never changes afterwards.
 */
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
        Intrinsics.f("this$0", fragment);
        String path = this.path;
        Intrinsics.f("$path", path);
        FileHelper fileHelper = fragment.pdfHelper;
        Intrinsics.checkNotNull(fileHelper);
        // fileHelper must be set by click time; checkNotNull throws otherwise.
        fileHelper.openFile(path);
    }
}
