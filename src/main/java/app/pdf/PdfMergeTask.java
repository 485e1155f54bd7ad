/*
 * Concatenates every page of the given PDF files, in argument order, into one new PDF on a
 * background thread. onPreExecute clears succeeded and tells the listener the merge has started.
 * doInBackground builds the output path and copies pages through a PdfCopy, and onPostExecute
 * hands the final path and the success flag to the listener.
 */
package app.pdf;

import android.os.AsyncTask;

import java.io.FileOutputStream;
import java.io.IOException;

import app.listener.PdfMergeListener;
import com.lowagie.text.Document;
import com.lowagie.text.pdf.PdfCopy;
import com.lowagie.text.pdf.PdfReader;
import com.lowagie.text.pdf.PdfWriter;

/** A background task to merge PDF files. */
public final class PdfMergeTask extends AsyncTask<String, Void, Void> {
    public String baseName;
    public String filePath;
    public Boolean succeeded;
    public final PdfMergeListener listener;
    public final boolean encrypt;
    public final String userPassword;
    public final String ownerPassword;

    public PdfMergeTask(final String baseName, final String filePath, final PdfMergeListener listener, final String ownerPassword) {
        this.baseName = baseName;
        this.filePath = filePath;
        this.listener = listener;
        encrypt = false;
        userPassword = null;
        this.ownerPassword = ownerPassword;
    }

    @Override
    public final Void doInBackground(final String... filePaths) {
        FileOutputStream out = null;
        try {
            final Document document = new Document();
            baseName = baseName + ".pdf";
            // No separator is added between directory and name, so filePath must end with one:
            // "out/" and "merged" give "out/merged.pdf". Both fields are overwritten, so
            // onPostExecute sees the full path.
            filePath = filePath + baseName;
            out = new FileOutputStream(filePath);
            final PdfCopy copy = new PdfCopy(document, out);
            if (encrypt) {
                copy.setEncryption(userPassword.getBytes(), ownerPassword.getBytes(), PdfWriter.ALLOW_PRINTING | PdfWriter.ALLOW_COPY, PdfWriter.ENCRYPTION_AES_128);
            }
            document.open();
            for (final String path : filePaths) {
                // Read the file
                final PdfReader reader = new PdfReader(path, null);
                try {
                    int n = reader.getNumberOfPages();
                    // Page numbers passed to getImportedPage start at 1, so a 3-page file copies pages
                    // 1, 2 and 3.
                    for (int i = 1; i <= n; i++) {
                        copy.addPage(copy.getImportedPage(reader, i));
                    }
                } finally {
                    reader.close();
                }

            }
            // succeeded is set before document.close, so a failure while closing still reaches the
            // catch and sets it back to false.
            succeeded = true;
            document.close();
        } catch (final Exception e) {
            succeeded = false;
            e.printStackTrace();
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (final IOException ignored) {
                }
            }
        }
        return null;
    }

    @Override
    public final void onPostExecute(final Void unused) {
        super.onPostExecute(unused);
        // Unboxing cannot meet null here because onPreExecute sets succeeded before doInBackground
        // runs.
        final boolean success = succeeded;
        final String path = filePath;
        listener.onPdfMerged(path, success);

    }

    @Override
    public final void onPreExecute() {
        super.onPreExecute();
        succeeded = false;
        listener.onMergeStarted();
    }
}
