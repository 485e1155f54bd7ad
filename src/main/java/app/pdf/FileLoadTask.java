package app.pdf;

import android.os.AsyncTask;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Locale;

import adapters.FilesAdapter;
import interfaces.FileListStatusView;

/**
 * Lists the PDF files of the save folder whose names hold the query (all of them for none), in the
 * order of the sort index: 0 name A-Z, 1 name Z-A, 2 newest first, 3 oldest first.
 */
public final class FileLoadTask extends AsyncTask<Void, Void, ArrayList<File>> {
    public final FilesAdapter adapter;
    public final FileListStatusView statusView;
    public final StorageHelper storage;
    public final int sortIndex;
    public final String query;

    public FileLoadTask(FilesAdapter adapter, FileListStatusView statusView, StorageHelper storage, int sortIndex, String query) {
        this.adapter = adapter;
        this.statusView = statusView;
        this.storage = storage;
        this.sortIndex = sortIndex;
        this.query = query;
    }

    @Override
    protected void onPreExecute() {
        statusView.showProgress();
    }

    @Override
    protected ArrayList<File> doInBackground(Void... params) {
        File[] found = storage.getSaveDirectory().listFiles();
        if (found == null) {
            return null;
        }
        ArrayList<String> paths = new ArrayList<>();
        for (File file : found) {
            if (storage.isPdfFile(file) && (query == null || file.getName().toLowerCase(Locale.ROOT).contains(query.toLowerCase(Locale.ROOT)))) {
                paths.add(file.getPath());
            }
        }
        Comparator order = sortIndex == 1 ? new FileNameDescComparator() : sortIndex == 2 ? new LastModifiedDescComparator()
                : sortIndex == 3 ? new LastModifiedComparator() : new FileNameComparator();
        Collections.sort(paths, order);
        ArrayList<File> files = new ArrayList<>();
        for (String path : paths) {
            files.add(new File(path));
        }
        return files;
    }

    @Override
    protected void onPostExecute(ArrayList<File> files) {
        if (adapter == null) {
            return;
        }
        if (files == null) {
            statusView.showEmptyState();
            return;
        }
        adapter.sortIndex = sortIndex;
        adapter.setData(files);
        if (files.isEmpty()) {
            statusView.hideEmptyState();
        } else {
            statusView.hideProgress();
        }
    }
}
