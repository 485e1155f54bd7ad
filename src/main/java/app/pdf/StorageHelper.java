/*
 * Locates the app's save directory and scans folder trees for files by suffix. collectFiles sorts
 * each match into one of three static lists on ActivitySplash, and isPdfFile tests names against
 * the pdf extension resource.
 */
package app.pdf;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.util.Log;

import com.app.pdfconverter.compresspdf.mergepdffiles.fillandsign.pdfsigner.docusign.R;
import com.app.pdfconverter.compresspdf.mergepdffiles.fillandsign.pdfsigner.docusign.activities.ActivitySplash;

import java.io.File;
import java.util.List;

public final class StorageHelper {
    public final Context context;
    public final SharedPreferences preferences;

    public StorageHelper(Context context) {
        this.context = context;
        this.preferences = PreferenceManager.getDefaultSharedPreferences(context);
    }

    /**
     * Recurses into every subdirectory and skips any directory for which listFiles returns null. A
     * file matching several suffixes in list is added once per suffix, and nothing is deduplicated
     * across calls.
     */
    public static void collectFiles(File file, List list) {
        File[] listFiles = file.listFiles();
        if (listFiles != null) {
            for (File file2 : listFiles) {
                if (file2.isDirectory()) {
                    collectFiles(file2, list);
                } else {
                    for (String fileType : (List<String>) list) {
                        if (file2.getName().endsWith(fileType)) {
                            (fileType.contains(".pdf") ? ActivitySplash.grantedPermissions : fileType.equals(".txt") ? ActivitySplash.deniedPermissions : ActivitySplash.pendingPermissions).add(file2.getAbsolutePath());
                            Log.e("File", "" + ActivitySplash.pendingPermissions.size());
                        }
                    }
                }
            }
        }
    }

    public final File getSaveDirectory() {
        File file = new File(Environment.getExternalStorageDirectory().getAbsolutePath(), "/PDF Converter/");
        if (!file.exists() && !file.mkdir()) {
            Log.e("Error", "Directory could not be created");
        }
        // A stored storage_location overrides the default folder; mkdir below creates only the
        // last path component, and its result is not checked.
        String string = this.preferences.getString("storage_location", file.getAbsolutePath() + "/");
        File file2 = new File(string);
        if (!file2.exists()) {
            file2.mkdir();
        }
        return file2;
    }

    public final boolean isPdfFile(File file) {
        // Directories never count, and the suffix match is case-sensitive.
        return (file.isDirectory() || !file.getName().endsWith(this.context.getString(R.string.pdf_ext))) ? false : true;
    }
}
