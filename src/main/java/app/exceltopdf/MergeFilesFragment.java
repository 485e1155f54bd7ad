package app.exceltopdf;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.pdfconverter.compresspdf.mergepdffiles.fillandsign.pdfsigner.docusign.R;
import com.google.android.material.snackbar.Snackbar;

import java.util.ArrayList;

import app.listener.FileSystemListener;
import app.listener.PdfMergeListener;
import app.listeners.ActionClickListener;
import app.pdf.FileHelper;
import app.pdf.LoadPdfsTask;
import app.pdf.StorageHelper;
import app.ui.binding.MergeFilesBinding;
import unnamed.MergeFilesAdapter;

/**
 * Merge PDFs: lists the PDF files of the device, the user ticks two or more (in the order of the merged
 * file) and names the result; FileNameInputCallback then runs PdfMergeTask.
 */
public final class MergeFilesFragment extends Fragment implements PdfMergeListener, FileSystemListener {
    public static MergeFilesBinding binding;
    public static RecyclerView recyclerView;

    public static final class Companion {
        public static MergeFilesBinding getBinding() {
            return binding;
        }
    }

    public Activity activity;
    public FileHelper mergeHelper;
    public String storageLocation;
    public boolean clickEnabled = true;
    public boolean isReady = true;
    public final ArrayList<String> pdfPaths = new ArrayList<>();
    public final ArrayList<String> selectedPaths = new ArrayList<>();
    public MergeFilesAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        activity = requireActivity();
        mergeHelper = new FileHelper(activity);
        StorageHelper storage = new StorageHelper(activity);
        storageLocation = storage.getSaveDirectory().getAbsolutePath() + "/";
        binding = MergeFilesBinding.inflate(inflater, container, false);
        recyclerView = binding.recyclerView;
        adapter = new MergeFilesAdapter(requireActivity(), pdfPaths, (path, position) -> toggle(path));
        adapter.showCheckboxes = true;
        adapter.selectedPaths = selectedPaths;
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        recyclerView.setAdapter(adapter);
        binding.mergeButton.setOnClickListener(new ActionClickListener(this, 3));
        showSelection();
        new LoadPdfsTask(this, storage).execute();
        return binding.root;
    }

    private void toggle(String path) {
        if (!selectedPaths.remove(path)) {
            selectedPaths.add(path);
        }
        showSelection();
    }

    private void showSelection() {
        int count = selectedPaths.size();
        binding.selectedCount.setText(getResources().getQuantityString(R.plurals.screens_files_selected, count, count));
    }

    @Override
    public void showFiles(ArrayList<String> paths) {
        pdfPaths.clear();
        pdfPaths.addAll(paths);
        selectedPaths.retainAll(paths);
        adapter.notifyDataSetChanged();
        showSelection();
    }

    /** Asks for the name of the merged file; with fewer than two files ticked it says so instead. */
    public final void askFileNameAndSave() {
        if (selectedPaths.size() < 2) {
            Snackbar.make(activity.findViewById(android.R.id.content), R.string.screens_select_two, Snackbar.LENGTH_LONG).show();
            // Posted: the merge button's listener clears the flag after this returns.
            new Handler(Looper.getMainLooper()).post(new ResumeFlagRunnable(this));
            return;
        }
        e3.g_2.a_2 builder = new e3.g_2.a_2(activity);
        builder.i(R.string.screens_merge);
        builder.input(getString(R.string.example), null, new FileNameInputCallback(this, null, selectedPaths.toArray(new String[0])));
        builder.g(android.R.string.ok);
        builder.f(android.R.string.cancel);
        // Cancel, back and a touch outside cancel the dialog (OK only dismisses it): each leaves the button working.
        builder.cancelListener(dialog -> new ResumeFlagRunnable(this).run());
        builder.h();
    }

    @Override
    public void onMergeStarted() {
        binding.loadingView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onPdfMerged(String path, boolean success) {
        binding.loadingView.setVisibility(View.GONE);
        clickEnabled = true;
        if (!success) {
            Snackbar.make(activity.findViewById(android.R.id.content), R.string.error_pdf_not_created, Snackbar.LENGTH_LONG).show();
            return;
        }
        selectedPaths.clear();
        adapter.notifyDataSetChanged();
        showSelection();
        Snackbar.make(activity.findViewById(android.R.id.content), R.string.snackbar_pdfCreated, Snackbar.LENGTH_LONG)
                .setAction(R.string.snackbar_viewAction, v -> mergeHelper.openFile(path)).show();
    }
}
