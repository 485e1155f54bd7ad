/*
 * Updates the text-to-PDF screen each time the observed file list changes. It hides the loading
 * bar, replaces the fragment's selectedPaths with the new list and refreshes the grid adapter. It
 * then logs the paths and shows the empty-state illustration only when the list is empty.
 */
package app.exceltopdf;

import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collection;

public final class FileListUpdater extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
   public final TextToPdfFragment fragment;

   @Override
   public final Object invoke(Object p) {
      // The emitted value must be an ArrayList; any other type throws ClassCastException here.
      Collection files = (ArrayList) p;
      TextToPdfFragment fragment = this.fragment;
      View contentBar = fragment.getRootView().contentBar;
      contentBar.setVisibility(View.GONE);
      // Clearing first makes selectedPaths mirror the latest emission instead of growing with each
      // one.
      fragment.selectedPaths.clear();
      fragment.selectedPaths.addAll(files);
      RecyclerView.Adapter listAdapter = fragment.adapter;
      listAdapter.notifyDataSetChanged();
      // A limit of -1 turns truncation off, so every path is logged.
      Log.d("FragmentTextToPdf", "Loaded Text File Paths: " + kotlin.collections.CollectionsKt.joinToString(files, ", ", "", "", -1, "...", null));
      View iconImage = fragment.getRootView().iconImage;
      iconImage.setVisibility(files.isEmpty() ? View.VISIBLE : View.GONE);
      return kotlin.Unit.INSTANCE;
   }

   public FileListUpdater(TextToPdfFragment fragment) {
      super(1);
      this.fragment = fragment;
   }
}
