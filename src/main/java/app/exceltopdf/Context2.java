package app.exceltopdf;

import android.app.Activity;
import android.os.AsyncTask;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Locale;

import app.listener.FileSystemListener;
import app.pdf.StorageHelper;

/**
 * The file list's type filter: which of its options (file extensions such as "pdf") are ticked, and
 * the task that lists the save folder's files of the ticked types for the list it was made for. An
 * empty choice filters nothing (every file is listed), as "select all" asks.
 */
public class Context2 {
    public final boolean[] mFilterOptionState;
    public final Activity activity;
    public final FileSystemListener list;

    public Context2(Activity activity, String[] options, FileSystemListener list) {
        this.activity = activity;
        this.mFilterOptionState = new boolean[options.length];
        this.list = list;
    }

    public final class FilterTask extends AsyncTask<String[], Void, ArrayList<String>> {
        private final StorageHelper storage;

        public FilterTask(Activity activity) {
            this.storage = new StorageHelper(activity);
        }

        @Override
        protected ArrayList<String> doInBackground(String[]... chosen) {
            ArrayList<String> paths = new ArrayList<>();
            File[] files = storage.getSaveDirectory().listFiles();
            if (files == null) {
                return paths;
            }
            String[] types = chosen[0];
            for (File file : files) {
                if (file.isFile() && (types.length == 0 || isOfType(file.getName(), types))) {
                    paths.add(file.getPath());
                }
            }
            Collections.sort(paths);
            return paths;
        }

        @Override
        protected void onPostExecute(ArrayList<String> paths) {
            list.showFiles(paths);
        }
    }

    static boolean isOfType(String name, String[] types) {
        String lower = name.toLowerCase(Locale.ROOT);
        for (String type : types) {
            if (lower.endsWith("." + type.toLowerCase(Locale.ROOT))) {
                return true;
            }
        }
        return false;
    }
}
