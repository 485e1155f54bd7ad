/*
 * Dialog choice handler that applies, saves and reloads a new file sort order for a
 * FileViewFragment.
 */
package app.exceltopdf;

import android.content.DialogInterface;
import android.content.SharedPreferences;

import kotlin.jvm.internal.Intrinsics;

public final class SortOrderDialogListener implements DialogInterface.OnClickListener {
    public final FileViewFragment fragment;

    public SortOrderDialogListener(FileViewFragment fileViewFragment) {
        this.fragment = fileViewFragment;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        int baseIndex = FileViewFragment.BASE_INDEX;
        FileViewFragment fragment = this.fragment;
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        // which is the chosen item's position. Setting it before loadFiles makes the reload use
        // the new order, and "SORTING_INDEX" keeps it for later; apply writes it in the
        // background.
        fragment.setSortingIndex(which);
        SharedPreferences preferences = fragment.getPrefs();
        Intrinsics.checkNotNull(preferences);
        preferences.edit().putInt("SORTING_INDEX", which).apply();
        fragment.loadFiles(null);
    }
}
