package app.listener;

import android.graphics.Bitmap;

import java.util.List;

/** Told while the pages of a PDF are rendered for the page editor. */
public interface PdfOperationListener {
    void showReorderingDialog();

    void onFileAccessError();

    void onPagesRendered(List<Bitmap> bitmaps);
}
