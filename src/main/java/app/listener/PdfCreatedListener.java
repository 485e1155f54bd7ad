package app.listener;

/** Told when a PDF is being written and when it is done (path written, or failed). */
public interface PdfCreatedListener {
    void showLoadingDialog();

    void onPdfCreated(String path, boolean success);
}
