package app.handlers;

/**
 * A screen that opens the file picker when asked (DelayedActionRunnable2's default kind).
 */
public interface FileSelectListener {
    void selectFile();
}
