package app.exceltopdf;

import androidx.appcompat.widget.SearchView;

/**
 * Lists every file of the FileViewFragment again when its search is closed.
 */
public final class SearchQueryListener implements SearchView.OnCloseListener {
    public final FileViewFragment fragment;

    public SearchQueryListener(FileViewFragment fileViewFragment) {
        this.fragment = fileViewFragment;
    }

    /** Closing the search lists every file again. */
    @Override
    public boolean onClose() {
        fragment.loadFiles(null);
        return false;
    }
}
