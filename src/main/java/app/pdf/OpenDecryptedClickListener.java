/*
 * Snackbar action for a file opened with the master password: on click it asks the dialog helper's
 * FileHelper to open the stored path.
 */
package app.pdf;

import android.view.View;

public final class OpenDecryptedClickListener implements View.OnClickListener {
    public final PasswordDialogHelper dialog;
    public final String filePath;

    public OpenDecryptedClickListener(PasswordDialogHelper passwordDialogHelper, String filePath) {
        this.dialog = passwordDialogHelper;
        this.filePath = filePath;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        this.dialog.fileManager.openFile(this.filePath);
    }
}
