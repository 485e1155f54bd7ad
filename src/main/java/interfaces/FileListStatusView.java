package interfaces;

/** The file list's states: loading, loaded, the folder unreadable (empty state) or empty of files. */
public interface FileListStatusView {
    void showProgress();

    void hideProgress();

    /** The save folder cannot be read: the permission view shows. */
    void showEmptyState();

    /** The save folder holds no files: the empty view shows. */
    void hideEmptyState();
}
