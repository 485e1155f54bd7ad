/*
 * Runnable that calls loadFiles(null) on a fragment fixed at construction, on whichever thread
 * runs it.
 */
package app.exceltopdf;

import kotlin.jvm.internal.Intrinsics;

/**
 * Lists the fragment's files again once the storage permission is granted.
 */
public final class RefreshRunnable implements Runnable {
    public final FileViewFragment fragment;

    public RefreshRunnable(FileViewFragment fileViewFragment) {
        this.fragment = fileViewFragment;
    }

    @Override
    public final void run() {
        int baseIndex = FileViewFragment.BASE_INDEX;
        FileViewFragment fragment = this.fragment;
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        // Passes null, as SearchQueryListener also does, rather than a search query.
        fragment.loadFiles(null);
    }
}
