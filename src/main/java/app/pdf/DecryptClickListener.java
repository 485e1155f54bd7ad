/*
 * Opens a password-protected PDF in up to two attempts, writes a copy to a new file and deletes
 * the original. The first attempt opens the file with the master password from preferences and
 * continues only if the document's user password equals passwords[0]. On a mismatch, or if opening
 * fails, the second attempt opens the file with passwords[0] itself. Each successful attempt
 * copies the document through PdfStamper to a unique name, refreshes the optional adapter, posts a
 * saved notification and shows a snackbar with an open action. Whatever the outcome, it navigates
 * back and dismisses the dialog.
 */
package app.pdf;

import android.app.Activity;
import android.view.View;

import com.app.pdfconverter.compresspdf.mergepdffiles.fillandsign.pdfsigner.docusign.R;
import com.app.pdfconverter.compresspdf.mergepdffiles.fillandsign.pdfsigner.docusign.activities.ActivitySplash;
import com.google.android.material.snackbar.Snackbar;

import app.util.SnackbarHelper;
import adapters.FilesAdapter;
import app.history.FileSavedNotifier;
import com.lowagie.text.DocumentException;
import com.lowagie.text.pdf.PdfReader;
import com.lowagie.text.pdf.PdfStamper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Arrays;

public final class DecryptClickListener implements View.OnClickListener {
    public final FilesAdapter callback;
    public final PasswordDialogHelper dialog;
    public final String filePath;
    /**
     * Only index 0 is read; an empty array throws ArrayIndexOutOfBoundsException, which neither
     * catch block handles.
     */
    public final String[] passwords;

    public DecryptClickListener(PasswordDialogHelper passwordDialogHelper, String filePath, FilesAdapter filesAdapter, String[] passwords) {
        this.dialog = passwordDialogHelper;
        this.filePath = filePath;
        this.callback = filesAdapter;
        this.passwords = passwords;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        boolean decrypted;
        String filePath = this.filePath;
        FilesAdapter callback = this.callback;
        String[] passwords = this.passwords;
        PasswordDialogHelper passwordDialogHelper = this.dialog;
        FileHelper defaultViewListener = passwordDialogHelper.fileManager;
        Activity activity = passwordDialogHelper.activity;
        // Open with the stored master password first; fall back to the entered password below.
        try {
            // When no master password is stored, the literal default is used to open the file.
            String masterPassword = passwordDialogHelper.prefs.getString("master_password", "PDF Converter");
            PdfReader reader = new PdfReader(filePath, masterPassword.getBytes());
            // Every occurrence of the pdf extension string in the path is replaced by the
            // decrypted-file string before getUniqueFileName picks the final name.
            String registerFile = defaultViewListener.getUniqueFileName(filePath.replace(activity.getResources().getString(R.string.pdf_ext), activity.getString(R.string.decrypted_file)));
            byte[] filePassword = reader.computeUserPassword();
            // The bytes are compared using the platform default charset; if computeUserPassword
            // returns null, Arrays.equals yields false and control falls through to the second
            // attempt.
            if (Arrays.equals(passwords[0].getBytes(), filePassword)) {
                PdfStamper dataRef = new PdfStamper(reader, new FileOutputStream(registerFile));
                // Closing the stamper writes the output file; the reader is closed only after
                // that.
                dataRef.close();
                reader.close();
                if (callback != null) {
                    callback.refreshList();
                }
                new FileSavedNotifier(activity).notifyFileSaved(registerFile, activity.getString(R.string.decrypted));
                Snackbar snackbar = Snackbar.make(activity.findViewById(android.R.id.content), R.string.snackbar_pdfCreated2, Snackbar.LENGTH_LONG);
                snackbar.setAction(R.string.snackbar_viewAction, new OpenDecryptedClickListener(passwordDialogHelper, registerFile));
                snackbar.show();
                // The source file is deleted only after the copy is written and announced; the
                // result of delete is not checked.
                File file = new File(filePath);
                if (file.exists()) {
                    file.delete();
                }
                decrypted = true;
            } else {
                decrypted = false;
            }
        } catch (DocumentException | IOException e) {
            e.printStackTrace();
            decrypted = false;
        }
        if (!decrypted) {
            try {
                // Reached both on a password mismatch and on any DocumentException or IOException
                // from the first attempt, including one caused by a wrong master password.
                PdfReader reader2 = new PdfReader(filePath, passwords[0].getBytes());
                String registerFile2 = defaultViewListener.getUniqueFileName(filePath.replace(activity.getResources().getString(R.string.pdf_ext), activity.getString(R.string.decrypted_file)));
                PdfStamper dataRef2 = new PdfStamper(reader2, new FileOutputStream(registerFile2));
                dataRef2.close();
                reader2.close();
                if (callback != null) {
                    callback.refreshList();
                }
                new FileSavedNotifier(activity).notifyFileSaved(registerFile2, activity.getString(R.string.decrypted));
                // Uses a different message and OpenFileClickListener, which opens the new file the
                // same way OpenDecryptedClickListener does.
                Snackbar snackbar2 = Snackbar.make(activity.findViewById(android.R.id.content), R.string.snackbar_pdfCreated, Snackbar.LENGTH_LONG);
                snackbar2.setAction(R.string.snackbar_viewAction, new OpenFileClickListener(passwordDialogHelper, registerFile2));
                snackbar2.show();
                File file2 = new File(filePath);
                if (file2.exists()) {
                    file2.delete();
                }
                decrypted = true;
            } catch (DocumentException | IOException e) {
                e.printStackTrace();
            }
            if (!decrypted) {
                SnackbarHelper.show(activity, android.R.id.content, R.string.master_password_changed);
            }
        }
        ActivitySplash.launchCount = 1;
        activity.onBackPressed();
        passwordDialogHelper.dialog.dismiss();
    }
}
