/*
 * Validates a compression value typed into a dialog and applies it to HomeFragment2's PDF options.
 * onClick parses the input as an integer and rejects values outside 0 to 100 with a toast. An
 * accepted value is written as text into pdfOptions.quality and, if the checkbox is ticked, also
 * stored as the default in shared preferences. It then saves settings and dismisses the dialog.
 * Non-numeric input is reported with a snackbar instead, and the dialog stays open in every
 * failure case.
 */
package app.exceltopdf;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Toast;

import app.model.ImageToPdfOptions;
import app.util.SnackbarHelper;
import com.app.pdfconverter.compresspdf.mergepdffiles.fillandsign.pdfsigner.docusign.R;

import java.util.Objects;

public final class CompressionApplyClickListener implements View.OnClickListener {
    public final EditText valueInput;
    public final HomeFragment2 owner;
    public final CheckBox applyDefaultCheckBox;
    public final e3.g_2 dialog;

    public CompressionApplyClickListener(EditText editText, HomeFragment2 homeFragment2, CheckBox checkBox, e3.g_2 progressDialog) {
        this.valueInput = editText;
        this.owner = homeFragment2;
        this.applyDefaultCheckBox = checkBox;
        this.dialog = progressDialog;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        HomeFragment2.userInteracted = true;
        try {
            int targetCompressionValue = Integer.parseInt(this.valueInput.getText().toString());
            // Both bounds are inclusive, so 0 and 100 are accepted while -1 or 101 show the toast
            // and leave the dialog open.
            if (targetCompressionValue > 100 || targetCompressionValue < 0) {
                Context context = this.owner.context1;
                Toast.makeText(context, R.string.invalid_entry, Toast.LENGTH_SHORT).show();
                return;
            }
            ImageToPdfOptions pdfOptions = this.owner.pdfOptions;
            Objects.requireNonNull(pdfOptions);
            // The value is kept as a string, so 75 becomes "75".
            pdfOptions.quality = String.valueOf(targetCompressionValue);
            // "DefaultCompression" is written only when the box is ticked; otherwise the earlier
            // stored default is left as it was.
            if (this.applyDefaultCheckBox.isChecked()) {
                SharedPreferences prefs = this.owner.prefs;
                Objects.requireNonNull(prefs);
                SharedPreferences.Editor edit = prefs.edit();
                edit.putInt("DefaultCompression", targetCompressionValue);
                edit.apply();
            }
            this.owner.saveSettings();
            Context context1 = this.owner.context1;
            Toast.makeText(context1, "Image compression successfully!!", Toast.LENGTH_SHORT).show();
            this.dialog.dismiss();
        } catch (NumberFormatException unused) {
            SnackbarHelper.show(this.owner.activity, android.R.id.content, R.string.invalid_entry);
        }
    }
}
