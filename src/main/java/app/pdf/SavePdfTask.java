/*
 * Saves a workbook read from a path under a new name on a background thread, with or without
 * password protection, and reports the result. onPreExecute sets success to true and shows the
 * listener's loading dialog. doInBackground opens the Workbook, saves it and closes the source
 * package, and any exception clears success. onPostExecute passes the source path and the flag to
 * onPdfCreated.
 */
package app.pdf;

import android.os.AsyncTask;
import android.util.Log;

import app.layout.ParserState;
import app.layout.PdfSecurity;
import app.layout.Workbook;

import app.listener.PdfCreatedListener;

import java.util.Objects;

public final class SavePdfTask extends AsyncTask {

    public final PdfCreatedListener listener;

    public final String path;

    public final String fileName;

    /**
     * When true, the save is password-protected with both passwords set to password and with
     * editing and copying disallowed; when false, a plain save is done.
     */
    public final boolean compress;

    public final String password;

    /**
     * Set true in onPreExecute and cleared only by the catch block.
     */
    public boolean success;

    public SavePdfTask(String mPdf, String mName, PdfCreatedListener mInterfaceCreated, boolean mIsCompress, String pas) {
        this.path = mPdf;
        this.fileName = mName;
        this.listener = mInterfaceCreated;
        this.compress = mIsCompress;
        this.password = pas;
    }

    @Override
    public final Object doInBackground(Object[] params) {
        Workbook document = null;
        try {
            document = new Workbook(this.path);
            boolean z = this.compress;
            String str = this.fileName;
            if (z) {
                ParserState parserState = new ParserState();
                PdfSecurity pdfSecurity = new PdfSecurity();
                parserState.settings.security = pdfSecurity;
                parserState.settings.mode = 0;
                pdfSecurity.ownerPassword = password;
                pdfSecurity.userPassword = password;
                pdfSecurity.allowEdit = false;
                pdfSecurity.allowCopy = false;
                document.saveWithOptions(str, parserState);
            } else {
                document.save(str);
            }
            // The package the workbook was read from stays open for the save to copy from; the save is done with it.
            if (document.backup != null) {
                document.backup.source.file.close();
            }
            // Always returns null; the outcome travels in success instead.
            return null;
        } catch (Exception e) {
            String message = String.valueOf(e.getMessage());
            Objects.requireNonNull(message);
            Log.e("alex", message);
            e.printStackTrace();
            this.success = false;
            // On failure the source package is closed too, and any error from that close is
            // ignored.
            if (document != null && document.backup != null) {
                try {
                    document.backup.source.file.close();
                } catch (Exception ignored) {
                }
            }
            return null;
        }
    }

    @Override
    public final void onPostExecute(Object result) {
        super.onPostExecute(result);
        // The listener gets the input path, not fileName.
        this.listener.onPdfCreated(this.path, this.success);
    }

    @Override
    public final void onPreExecute() {
        super.onPreExecute();
        this.success = true;
        this.listener.showLoadingDialog();
    }
}
