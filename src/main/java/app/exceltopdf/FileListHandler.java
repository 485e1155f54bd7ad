/*
 * Receives each file list that FileViewModel's excelFiles emits, delivered through
 * FileListObserver, and brings the fragment's grid in line with it. It hides the loading layout,
 * refills the fragment's shared filePaths list in place, refreshes the adapter and shows the
 * empty-state illustration when no files were found.
 */
package app.exceltopdf;

import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Intrinsics;

public final class FileListHandler extends Lambda implements Function1 {
    private final ExcelToPdfFragment fragment;

    public FileListHandler(ExcelToPdfFragment fragment) {
        // Declares arity 1, matching the single list argument of invoke.
        super(1);
        this.fragment = fragment;
    }

    @Override
    public final Object invoke(Object collection) {
        // The emitted value must be an ArrayList of strings, since String.join below needs
        // CharSequence elements.
        ArrayList files = (ArrayList) collection;
        ExcelToPdfFragment current = fragment;
        current.getBinding().progressLayout.setVisibility(View.GONE);
        ArrayList<String> list = current.filePaths;
        // Clearing and refilling the same list keeps the adapter pointed at the data it was built
        // with.
        list.clear();
        list.addAll(files);
        RecyclerView.Adapter adapter = current.adapter;
        if (adapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("adapter");
            return null;
        }
        adapter.notifyDataSetChanged();
        Intrinsics.checkNotNullExpressionValue(files, "files");

        String str = String.join(", ", files);
        Log.d("ExcelToPdfFragment", "Loaded Excel File Paths: ".concat(str));

        // An empty list shows illustrationNot; any file hides it.
        if (files.isEmpty()) {
            current.getBinding().illustrationNot.setVisibility(View.VISIBLE);
        } else {
            current.getBinding().illustrationNot.setVisibility(View.GONE);
        }

        return Unit.INSTANCE;
    }
}
