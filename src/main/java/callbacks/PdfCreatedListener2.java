package callbacks;

/** Told when a text or Word file is being written as PDF and whether it succeeded. */
public interface PdfCreatedListener2 {
    void showLoadingDialog();

    void onPdfCreated(boolean success);
}
