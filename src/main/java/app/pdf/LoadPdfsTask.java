/*
 * Finds PDFs off the main thread and then shows the result. doInBackground asks
 * StorageHelper.collectFiles to scan the external storage root for ".pdf" only while the static
 * ActivitySplash.pdfScanStarted flag is false, and returns the static
 * ActivitySplash.grantedPermissions list. onPostExecute passes that list to the FileSystemListener
 * and then hides the loading views of the merge, PDF-to-image and page-remove screens.
 */
package app.pdf;

import android.os.AsyncTask;
import android.os.Environment;
import android.util.Log;
import android.view.View;

import app.exceltopdf.MergeFilesFragment;
import app.exceltopdf.PageRemoveFragment;
import app.exceltopdf.PdfToImageFragment;

import com.app.pdfconverter.compresspdf.mergepdffiles.fillandsign.pdfsigner.docusign.activities.ActivitySplash;

import app.listener.FileSystemListener;

import java.util.ArrayList;
import java.util.Collections;

public final class LoadPdfsTask extends AsyncTask {

    public final StorageHelper finder;

    public final FileSystemListener listener;

    public LoadPdfsTask(FileSystemListener fileSystemListener, StorageHelper storageHelper) {
        this.listener = fileSystemListener;
        this.finder = storageHelper;
    }

    @Override
    public final Object doInBackground(Object[] params) {
        Log.e("tags", "getAllPDFsOnDevice 3");
        // the device is scanned only once, later calls reuse the collected list
        if (!ActivitySplash.pdfScanStarted) {
            Log.e("tags", "getAllPDFsOnDevice 4");
            // The flag is set before the scan runs, so a task that starts during a scan skips it
            // and returns the list as it stands.
            ActivitySplash.pdfScanStarted = true;
            StorageHelper.collectFiles(Environment.getExternalStorageDirectory(), Collections.singletonList(".pdf"));
        }
        // The static list itself is returned, not a copy, so onPostExecute gets whatever it holds
        // when the background work ends.
        ArrayList<String> arrayList = ActivitySplash.grantedPermissions;
        return arrayList;
    }

    @Override
    public final void onPostExecute(Object obj) {
        ArrayList arrayList = (ArrayList) obj;
        super.onPostExecute(arrayList);
        // The listener gets the list before any loading view is hidden.
        this.listener.showFiles(arrayList);

        // hide the loading views of the fragments; a fragment that is not shown is skipped
        try {
            // Each fragment has its own try so one failure does not stop the
            // others.
            MergeFilesFragment.Companion.getBinding().llSemiLoading.setVisibility(View.GONE);
        } catch (Exception unused) {
        }
        try {
            PdfToImageFragment.BindingHolder.getBinding().llSemiLoading.setVisibility(View.GONE);
        } catch (Exception unused2) {
        }


        try {
            PageRemoveFragment.Companion.getRootBinding().llSemiLoading.setVisibility(View.GONE);
        } catch (Exception unused3) {
        }
        Log.e("nacccFile", "++++" + arrayList.size());
    }
}
