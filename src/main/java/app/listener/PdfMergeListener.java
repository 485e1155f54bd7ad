package app.listener;

/** Told when a merge starts and when it has written the merged PDF (or failed). */
public interface PdfMergeListener {
    void onMergeStarted();

    void onPdfMerged(String path, boolean success);
}
