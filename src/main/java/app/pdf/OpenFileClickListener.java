/*
 * Snackbar action for a file opened with the entered password: on click it passes the stored path
 * to the dialog helper's FileHelper to open.
 */
package app.pdf;

import android.view.View;

public final class OpenFileClickListener implements View.OnClickListener {
    public final PasswordDialogHelper dialog;
    public final String filePath;

    public OpenFileClickListener(PasswordDialogHelper passwordDialogHelper, String filePath) {
        this.dialog = passwordDialogHelper;
        this.filePath = filePath;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        this.dialog.fileManager.openFile(this.filePath);
    }
}
