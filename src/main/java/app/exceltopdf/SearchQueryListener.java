package app.exceltopdf;

import androidx.appcompat.widget.SearchView;

/**
 * Holds only the FileViewFragment it was built with.
 */
public final class SearchQueryListener implements SearchView.l_2 {
    public final FileViewFragment fragment;

    public SearchQueryListener(FileViewFragment fileViewFragment) {
        this.fragment = fileViewFragment;
    }
}
