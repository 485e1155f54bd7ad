package app.listener;

/** Told when work on a picked PDF starts and when its result file is written (or failed). */
public interface FilePickListener {
    void showLoadingDialog();

    void onPdfProcessed(String path, Boolean success);
}
