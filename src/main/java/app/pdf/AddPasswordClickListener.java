/*
 * Handles the confirm click of the add-password dialog: it passes filePath and the helper's stored
 * password to encryptFile, then shows a snackbar whose action opens the returned output path
 * through OpenPdfClickListener. On success it also refreshes the optional FilesAdapter, sets
 * ActivitySplash.launchCount to 1 and navigates back. On an IOException or DocumentException it
 * shows a failure snackbar instead and stays on the screen.
 */
package app.pdf;

import android.app.Activity;
import android.view.View;

import com.app.pdfconverter.compresspdf.mergepdffiles.fillandsign.pdfsigner.docusign.R;
import com.app.pdfconverter.compresspdf.mergepdffiles.fillandsign.pdfsigner.docusign.activities.ActivitySplash;
import com.google.android.material.snackbar.Snackbar;

import adapters.FilesAdapter;
import com.lowagie.text.DocumentException;

import java.io.IOException;
import java.util.Objects;

public final class AddPasswordClickListener implements View.OnClickListener {
    /**
     * May be null; the list refresh is skipped then.
     */
    public final FilesAdapter callback;
    public final PasswordDialogHelper dialog;
    public final String filePath;

    public AddPasswordClickListener(PasswordDialogHelper passwordDialogHelper, String filePath, FilesAdapter filesAdapter) {
        this.dialog = passwordDialogHelper;
        this.filePath = filePath;
        this.callback = filesAdapter;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        String fileName = this.filePath;
        PasswordDialogHelper passwordDialogHelper = this.dialog;
        Activity activity = passwordDialogHelper.activity;
        try {
            String outputPath = passwordDialogHelper.encryptFile(fileName, passwordDialogHelper.password);
            // Throws NullPointerException here if the helper has no activity, before any snackbar
            // is built.
            Objects.requireNonNull(activity);
            Snackbar snackbar = Snackbar.make(activity.findViewById(android.R.id.content), R.string.snackbar_pdfCreated1, Snackbar.LENGTH_LONG);
            snackbar.setAction(R.string.snackbar_viewAction, new OpenPdfClickListener(passwordDialogHelper, outputPath));
            snackbar.show();
            FilesAdapter callback = this.callback;
            if (callback != null) {
                callback.refreshList();
            }
            ActivitySplash.launchCount = 1;
            activity.onBackPressed();
        } catch (IOException | DocumentException e) {
            e.printStackTrace();
            Objects.requireNonNull(activity);
            Snackbar.make(activity.findViewById(android.R.id.content), R.string.cannot_add_password, Snackbar.LENGTH_LONG).show();
        }
        // Runs after both the success path and the caught-failure path; any other exception
        // escapes and leaves the dialog open.
        passwordDialogHelper.dialog.dismiss();
    }
}
