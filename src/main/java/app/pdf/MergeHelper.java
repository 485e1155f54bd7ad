package app.pdf;

import android.app.Activity;
import android.content.Context;

import com.app.pdfconverter.compresspdf.mergepdffiles.fillandsign.pdfsigner.docusign.R;
import com.google.android.material.snackbar.Snackbar;

import java.util.ArrayList;

import adapters.FilesAdapter;
import app.listener.PdfMergeListener;
import dialogs.ProgressDialog;

/**
 * Merges files of the saved-file list: the ones selected (all of them when fewer than two are), into a
 * file named in a dialog; SaveNameListener runs the merge.
 */
public final class MergeHelper implements PdfMergeListener {
    public final Activity activity;
    public final Context context;
    public final FilesAdapter listener;
    public final FileHelper fileHelper;
    public final String storageLocation;

    public MergeHelper(Activity activity, FilesAdapter filesAdapter) {
        this.activity = activity;
        this.context = activity;
        this.listener = filesAdapter;
        this.fileHelper = new FileHelper(activity);
        this.storageLocation = new StorageHelper(activity).getSaveDirectory().getAbsolutePath() + "/";
    }

    public final void merge() {
        ArrayList<String> paths = new ArrayList<>();
        for (int position : listener.selectedItems) {
            paths.add(listener.fileList.get(position).getPath());
        }
        if (paths.size() < 2) {
            paths.clear();
            for (int i = 0; i < listener.fileList.size(); i++) {
                paths.add(listener.fileList.get(i).getPath());
            }
        }
        String[] files = paths.toArray(new String[0]);
        ProgressDialog.ProgressDialogBuilder builder = new ProgressDialog.ProgressDialogBuilder(activity);
        builder.title(R.string.screens_merge);
        builder.input(activity.getString(R.string.example), null, new SaveNameListener(this, files, null));
        builder.positiveText(android.R.string.ok);
        builder.negativeText(android.R.string.cancel);
        builder.show();
    }

    /** The merge was called off: the selection is dropped. */
    public final void cancel() {
        listener.selectedItems.clear();
        listener.refresh();
    }

    @Override
    public void onMergeStarted() {
        listener.statusView.showProgress();
    }

    @Override
    public void onPdfMerged(String path, boolean success) {
        listener.refreshList();
        Snackbar snackbar = Snackbar.make(activity.findViewById(android.R.id.content),
                success ? R.string.snackbar_pdfCreated : R.string.error_pdf_not_created, Snackbar.LENGTH_LONG);
        if (success) {
            snackbar.setAction(R.string.snackbar_viewAction, v -> fileHelper.openFile(path));
        }
        snackbar.show();
    }
}
