/*
 * Handles the set button of a password dialog for HomeFragment2. A null or whitespace-only entry
 * shows a snackbar and leaves the dialog open. Otherwise the text becomes pdfOptions.userPassword,
 * encryption is switched on and settings are saved. A toast is then shown, launchCount is set to
 * 1, a back press goes to the activity and the dialog is dismissed.
 */
package app.exceltopdf;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import app.model.ImageToPdfOptions;
import app.util.SnackbarHelper;
import com.app.pdfconverter.compresspdf.mergepdffiles.fillandsign.pdfsigner.docusign.R;
import com.app.pdfconverter.compresspdf.mergepdffiles.fillandsign.pdfsigner.docusign.activities.ActivitySplash;

import java.util.Objects;

public final class PasswordSetClickListener implements View.OnClickListener {
    public final EditText passwordInput;
    public final HomeFragment2 owner;
    public final e3.g_2 dialog;

    public PasswordSetClickListener(EditText editText, HomeFragment2 homeFragment2, e3.g_2 progressDialog) {
        this.passwordInput = editText;
        this.owner = homeFragment2;
        this.dialog = progressDialog;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        HomeFragment2.userInteracted = true;
        EditText password = this.passwordInput;
        // z means "blank"; it starts true so that null text is treated as blank too.
        boolean z = true;
        if (password.getText() != null) {
            if (!password.getText().toString().trim().equals("")) {
                z = false;
            }
        }
        if (z) {
            SnackbarHelper.show(this.owner.activity, android.R.id.content, R.string.snackbar_password_cannot_be_blank);
            return;
        }
        ImageToPdfOptions securityOptions = this.owner.pdfOptions;
        Objects.requireNonNull(securityOptions);
        // Only the blank check trims, so the stored password keeps any surrounding spaces, for
        // example " abc ".
        securityOptions.userPassword = password.getText().toString();
        ImageToPdfOptions securityOptions2 = this.owner.pdfOptions;
        Objects.requireNonNull(securityOptions2);
        securityOptions2.encrypt = true;
        this.owner.saveSettings();
        Context context = this.owner.context1;
        Toast.makeText(context, "Password set successfully", Toast.LENGTH_SHORT).show();
        Log.e("Passwords", "passwordProtectPDF:=== " + ActivitySplash.launchCount + " ");
        // launchCount is changed before onBackPressed, and the two log lines record its value
        // before and after that call.
        ActivitySplash.launchCount = 1;
        this.owner.requireActivity().onBackPressed();
        Log.e("Passwords", "passwordProtectPDF:=== " + ActivitySplash.launchCount + " ");
        this.dialog.dismiss();
    }
}
