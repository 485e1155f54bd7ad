package interfaces;

/** Told when the file list leaves selection mode. */
public interface FileListCallbacks {
    void onHide();
}
